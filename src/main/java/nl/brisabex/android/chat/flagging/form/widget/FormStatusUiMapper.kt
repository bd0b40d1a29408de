/*
 * Prepares the form status for display, filling in Error's message and Submitted's reason fields
 * from the model.
 */
package nl.brisabex.android.chat.flagging.form.widget

import com.evtetec.android.base.StringProvider
import com.evtetec.android.core.utils.BaseUiMapper
import nl.brisabex.android.R
import nl.brisabex.android.chat.flagging.form.model.ReportUserFormModel
import nl.brisabex.android.chat.flagging.form.model.Status

class FormStatusUiMapper(
    private val stringProvider: StringProvider
) :
    BaseUiMapper<ReportUserFormModel, Status>() {
    override fun map(input: ReportUserFormModel): Status {
        val status = input.status
        when (status) {
            is Status.Error -> {
                // Any message already set is replaced by the same translated offline, try-again
                // text.
                status.displayErrorMessage = stringProvider.getTranslatedString(
                    R.string.networkStatusOfflineTryAgain
                )
            }
            is Status.Submitted -> {
                // Submitted requires a selected reason; a null one throws here.
                status.reason = input.selectedReason!!
                status.subReason = input.selectedSubReason
            }
            else -> {}
        }
        // This is the same instance as the model's status, now updated in place.
        return input.status
    }
}
