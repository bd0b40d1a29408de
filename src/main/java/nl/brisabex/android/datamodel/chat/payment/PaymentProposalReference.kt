package nl.brisabex.android.datamodel.chat.payment

/**
 * The server's answer to a payment proposal: the id of the message that carries it, the proposal's id
 * and the conversation it was sent in.
 */
data class PaymentProposalReference(
    private val id: String? = null,
    private val paymentProposalId: String = "",
    private val conversationId: String? = null,
) {
    fun getId(): String? = id

    fun getPaymentProposalId(): String = paymentProposalId

    fun getConversationId(): String? = conversationId
}
