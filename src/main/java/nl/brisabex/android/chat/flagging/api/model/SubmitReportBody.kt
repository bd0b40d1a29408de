/*
 * Request body for reporting a conversation; subReason and description default to null.
 */
package nl.brisabex.android.chat.flagging.api.model

data class SubmitReportBody(
    val conversationId: String,
    val reason: String,
    val subReason: String? = null,
    val description: String? = null
)
