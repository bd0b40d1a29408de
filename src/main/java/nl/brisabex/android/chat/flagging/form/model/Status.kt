/*
 * Stages of the report-user form. Submitted and Error have mutable fields, which the status mapper
 * overwrites on the instance it reads.
 */
package nl.brisabex.android.chat.flagging.form.model

sealed class Status {

    object Opened : Status()

    object LoadingData : Status()

    object ContentsLoaded : Status()

    data class Submitted(
        var reason: String,
        var subReason: String? = null
    ) : Status()

    class Error(
        var displayErrorMessage: String,
        var httpErrorCode: Int? = null,
        var bffErrorCode: String? = null
    ) : Status()
}
