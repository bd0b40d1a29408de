/*
 * Holds the state of the report-user form for one conversation. formOpened builds the starting
 * state, with only the conversation id set, status Opened and every selection empty.
 */
package nl.brisabex.android.chat.flagging.form.model

import nl.brisabex.android.chat.flagging.api.model.Reason

data class ReportUserFormModel(
    val conversationId: String,
    val selectedReason: String? = null,
    val selectedSubReason: String? = null,
    val listOfReasons: List<Reason> = emptyList(),
    val feedback: String? = null,
    val status: Status = Status.Opened
) {
    companion object {
        fun formOpened(conversationId: String): ReportUserFormModel {
            return ReportUserFormModel(conversationId = conversationId)
        }
    }
}
