package nl.brisabex.android.chat.payment.request

import nl.brisabex.android.datamodel.chat.payment.PaymentProposal
import java.io.Serializable

/**
 * How a payment request is started in a conversation: from a message action (a smart suggestion or a
 * proposal, which skips the forced explanation) or from the regular payment button.
 */
class PaymentRequestType private constructor(
    val conversationId: String,
    val initPaymentProposal: PaymentProposal,
    val skipForceExplanation: Boolean,
) : Serializable {

    companion object {
        @JvmStatic
        fun getMessageActionPaymentRequestType(conversationId: String, initPaymentProposal: PaymentProposal?): PaymentRequestType =
            PaymentRequestType(conversationId, initPaymentProposal ?: PaymentProposal(), true)

        @JvmStatic
        fun getRegularPaymentRequestType(conversationId: String, initPaymentProposal: PaymentProposal?): PaymentRequestType =
            PaymentRequestType(conversationId, initPaymentProposal ?: PaymentProposal(), false)
    }
}
