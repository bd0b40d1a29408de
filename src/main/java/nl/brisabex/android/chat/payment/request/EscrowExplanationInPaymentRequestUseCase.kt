/*
 * Decides whether the escrow explanation should be shown by combining the user's escrow choice
 * with the loaded payment properties. A MediatorLiveData recomputes the flag each time either
 * source emits, so it turns true only once escrow is selected and the properties have loaded with
 * the onboarding-viewed flag false. Loading starts as soon as the use case is constructed.
 */
package nl.brisabex.android.chat.payment.request

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.core.datamodel.resource.ResourceStatus

import nl.brisabex.android.chat.payment.LoadPaymentPropertiesUseCase
import nl.brisabex.android.chat.payment.PaymentRepo
import nl.brisabex.android.datamodel.chat.payment.PaymentProperties

class EscrowExplanationInPaymentRequestUseCase(
        private val paymentRepo: PaymentRepo,
        loadPaymentPropertiesUseCase: LoadPaymentPropertiesUseCase
    ) {

    private val escrowTurnedOn: MutableLiveData<Boolean?> = MutableLiveData()
    val paymentProperties: LiveData<Resource<PaymentProperties>> = loadPaymentPropertiesUseCase.paymentProperties

    /**
     * A MediatorLiveData only forwards source changes while it has an active observer, so the flag
     * stays stale until the UI observes isEscrowExplanationNeeded.
     */
    private val _isEscrowExplanationNeeded = MediatorLiveData<Boolean?>().apply {
        addSource(escrowTurnedOn) {
            value = shouldShowEscrowExplanation(it, paymentProperties.value)
        }
        addSource(paymentProperties) {
            value = shouldShowEscrowExplanation(escrowTurnedOn.value, it)
        }
    }
    val isEscrowExplanationNeeded: LiveData<Boolean?> = _isEscrowExplanationNeeded

    /**
     * The init block runs after the mediator above has been built, so a result that arrives during
     * loading still reaches a source that is already wired.
     */
    init {
        loadPaymentPropertiesUseCase.loadPaymentProperties()
    }

    private fun isEscrowExplanationNotSeen(paymentPropertiesRes: Resource<PaymentProperties>?): Boolean {
        // A null resource, a loading or error status, or null data all yield false.
        return paymentPropertiesRes?.status == ResourceStatus.SUCCESS &&
                paymentPropertiesRes.data?.obpEscrowOnboardingViewed == false
    }

    private fun shouldShowEscrowExplanation(isEscrowSelected: Boolean?, paymentPropertiesRes: Resource<PaymentProperties>?): Boolean {
        return isEscrowSelected == true &&
                isEscrowExplanationNotSeen(paymentPropertiesRes)
    }

    fun setEscrowExplanationSeen() {
        // Clearing the selection first means a later properties emission recomputes false; escrow
        // must be selected again through setEscrowOn before the flag can turn true.
        escrowTurnedOn.value = null
        // Set after the line above, so the final emitted value is null rather than the false
        // computed from the cleared selection.
        _isEscrowExplanationNeeded.value = null

        paymentRepo.setEscrowExplanationViewed()
    }

    fun setEscrowOn(isEscrowSelected: Boolean) {
        escrowTurnedOn.value = isEscrowSelected
    }

}
