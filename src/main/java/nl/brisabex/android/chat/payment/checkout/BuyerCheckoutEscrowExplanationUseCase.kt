/*
 * Decides whether to show the escrow explanation dialog, based on the repository's payment
 * properties. The dialog is wanted only for escrow payments whose obpEscrowOnboardingViewed flag
 * is false. Responding marks the dialog accepted and stores the viewed flag in the repo. Seeing
 * the dialog only updates the local dialog state.
 */
package nl.brisabex.android.chat.payment.checkout

import androidx.lifecycle.LiveData
import com.evtetec.android.core.datamodel.resource.Resource
import nl.brisabex.android.chat.payment.PaymentRepo
import nl.brisabex.android.datamodel.chat.payment.PaymentProperties

internal class BuyerCheckoutEscrowExplanationUseCase(
    private val paymentRepo: PaymentRepo,
    isEscrow: Boolean
) {

    val paymentProperties: LiveData<Resource<PaymentProperties>> = paymentRepo.paymentProperties

    private val dialogForResourceState = DialogForResourceState(paymentProperties) { paymentProperties ->
        isEscrow && !paymentProperties.obpEscrowOnboardingViewed
    }

    val escrowExplanationDialogState = dialogForResourceState.dialogState

    fun onEscrowExplanationResponded() {
        dialogForResourceState.onDialogAccepted()
        paymentRepo.setEscrowExplanationViewed()
    }

    fun onEscrowExplanationSeen() {
        dialogForResourceState.onDialogSeen()
    }
}
