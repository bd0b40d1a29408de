package nl.brisabex.android.datamodel.chat.payment

import nl.brisabex.android.datamodel.chat.Attachment

/**
 * A payment proposal of the buyer: the attachment that carries it, the ad and the conversation it is sent in.
 */
data class SubmitPaymentProposalRequest(
    val attachment: Attachment? = null,
    val itemId: String? = null,
    val conversationId: String? = null,
)
