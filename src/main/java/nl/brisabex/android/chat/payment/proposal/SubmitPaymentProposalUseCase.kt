/*
 * Turns a user's payment proposal input into a request to the payment repo and reports the result.
 * submit stores a PaymentProposalInput in a MutableLiveData, and switchMap starts a new
 * sendPaymentProposalMessage call for each input. map passes each response through
 * onPaymentRequestSent before emitting it. A successful response with a message is added to the
 * conversation whose id onPaymentRequestSent reads back from the same MutableLiveData.
 */
package nl.brisabex.android.chat.payment.proposal

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import com.evtetec.android.core.datamodel.shipping.ShippingService
import nl.brisabex.android.chat.ConversationRepo
import nl.brisabex.android.chat.payment.PaymentRepo
import nl.brisabex.android.datamodel.chat.Message

/**
 * Handle user inputs to submit a new payment proposal
 */
class SubmitPaymentProposalUseCase(
    private val paymentRepo: PaymentRepo,
    private val conversationRepo: ConversationRepo,
    private val submitPaymentProposal: MutableLiveData<PaymentProposalInput> = MutableLiveData(),
) {
    /**
     * When a new input arrives, switchMap stops observing the previous request's LiveData, so only
     * responses for the latest proposal are emitted.
     */
    private val submitPaymentProposalResponse: LiveData<Resource<Message>> = submitPaymentProposal.switchMap {
        paymentRepo.sendPaymentProposalMessage(
            it.conversationId,
            it.itemCost,
            it.shippingService,
            it.isEscrowFeatureAvailable,
            it.isEscrowEnabled,
            it.isBuyerProtection,
        )
    }

    /**
     * Emits the response to a submitted payment proposal; a successful message is added to the conversation
     */
    val paymentProposalMessage: LiveData<Resource<Message>> = submitPaymentProposalResponse.map {
        // This side effect runs once for each emitted value, and only while paymentProposalMessage
        // has an active observer; if nothing observes it, nothing is added to the conversation.
        onPaymentRequestSent(it)
        it
    }

    private fun onPaymentRequestSent(paymentMessage: Resource<Message>?) {
        val conversationId = submitPaymentProposal.value?.conversationId ?: return
        val message = paymentMessage?.data
        // Loading and error responses, and a success without data, are still emitted but are not
        // added to the conversation.
        if (paymentMessage?.status == ResourceStatus.SUCCESS && message != null) {
            conversationRepo.addPaymentMessageToConversation(conversationId, message)
        }
    }

    /**
     * Uses setValue, so it must be called on the main thread.
     */
    fun submit(
        conversationId: String,
        itemCost: Long,
        shippingService: ShippingService?,
        isEscrowFeatureAvailable: Boolean,
        isEscrowEnabled: Boolean,
        isBuyerProtectionEnabled: Boolean,
    ) {
        submitPaymentProposal.value = PaymentProposalInput(
            conversationId = conversationId,
            itemCost = itemCost,
            shippingService = shippingService,
            isEscrowFeatureAvailable = isEscrowFeatureAvailable,
            isEscrowEnabled = isEscrowEnabled,
            isBuyerProtection = isBuyerProtectionEnabled,
        )
    }

    data class PaymentProposalInput(
        val conversationId: String,
        val itemCost: Long,
        val shippingService: ShippingService?,
        val isEscrowFeatureAvailable: Boolean,
        val isEscrowEnabled: Boolean,
        val isBuyerProtection: Boolean,
    )
}
