/*
 * Merges the terms-and-conditions and escrow-explanation dialog states into one launch state that
 * tells the screen which dialog to show first. A MediatorLiveData recomputes from the current
 * values of both sources whenever either one emits. The dialog callbacks only forward to the use
 * case that owns each dialog. The resulting state change then flows back through the mediator.
 */
package nl.brisabex.android.chat.payment.checkout

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.evtetec.android.core.datamodel.resource.Resource
import nl.brisabex.android.datamodel.chat.payment.PaymentProperties

internal class BuyerCheckoutLaunchUseCase(
    private val termsAndConditionsUseCase: BuyerCheckoutTermsAndConditionsUseCase,
    private val escrowExplanationUseCase: BuyerCheckoutEscrowExplanationUseCase
) {
    enum class DialogOnLaunchState {
        None,
        Loading,
        Error,
        ShowTermsAndConditions,
        ShowEscrowExplanation
    }

    private val termsAndConditionsDialogState = termsAndConditionsUseCase.termsAndConditionsDialogState
    val shouldShowPaymentSignUpCheckBox = termsAndConditionsUseCase.shouldShowPaymentSignUpCheckBox
    val paymentProperties = escrowExplanationUseCase.paymentProperties

    private val escrowExplanationDialogState = escrowExplanationUseCase.escrowExplanationDialogState

    /**
     * These helpers compare only the current value. A source that has not emitted yet matches none
     * of them, so it counts as neither loading nor error.
     */
    private fun LiveData<DialogForResourceState.State>.isError() = value == DialogForResourceState.State.Error

    private fun LiveData<DialogForResourceState.State>.isLoading() = value == DialogForResourceState.State.Loading

    /**
     * Seen counts as the dialog being on screen. computeDialogOnLaunchState uses it to hold back
     * the escrow dialog.
     */
    private fun LiveData<DialogForResourceState.State>.isVisible() = value == DialogForResourceState.State.Seen

    private fun LiveData<DialogForResourceState.State>.shouldShow() = value == DialogForResourceState.State.Show

    private val dialogOnLaunchState = MediatorLiveData<DialogOnLaunchState>()
    val checkoutDialogOnLaunchState: LiveData<DialogOnLaunchState> = dialogOnLaunchState

    /**
     * Both sources trigger the same full recomputation, so the result does not depend on which one
     * emitted last.
     */
    init {
        dialogOnLaunchState.addSource(termsAndConditionsDialogState) {
            dialogOnLaunchState.value = computeDialogOnLaunchState()
        }
        dialogOnLaunchState.addSource(escrowExplanationDialogState) {
            dialogOnLaunchState.value = computeDialogOnLaunchState()
        }
    }

    fun onEscrowExplanationResponded() {
        escrowExplanationUseCase.onEscrowExplanationResponded()
    }

    fun onEscrowExplanationSeen() {
        escrowExplanationUseCase.onEscrowExplanationSeen()
    }

    fun onTermsAndConditionSeen() {
        termsAndConditionsUseCase.onTermsAndConditionSeen()
    }

    fun onTermsAndConditionsDialogResponded(accept: Boolean) {
        termsAndConditionsUseCase.onTermsAndConditionsDialogResponded(accept)
    }

    /**
     * Checks run in priority order: Loading in either source beats Error in either, then terms
     * comes before escrow. Escrow waits while terms is Seen. Example: terms Seen with escrow Show
     * gives None. Once terms becomes Accepted, which matches none of the helpers, escrow Show
     * yields ShowEscrowExplanation.
     */
    private fun computeDialogOnLaunchState(): DialogOnLaunchState {
        return if (termsAndConditionsDialogState.isLoading() || escrowExplanationDialogState.isLoading()) {
            DialogOnLaunchState.Loading
        } else if (termsAndConditionsDialogState.isError() || escrowExplanationDialogState.isError()) {
            DialogOnLaunchState.Error
        } else if (termsAndConditionsDialogState.shouldShow()) {
            DialogOnLaunchState.ShowTermsAndConditions
        } else if (escrowExplanationDialogState.shouldShow() && !termsAndConditionsDialogState.isVisible()) {
            DialogOnLaunchState.ShowEscrowExplanation
        } else {
            DialogOnLaunchState.None
        }
    }
}
