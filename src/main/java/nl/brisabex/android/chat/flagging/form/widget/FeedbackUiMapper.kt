/*
 * Derives the feedback field's view state from the selected reason.
 */
package nl.brisabex.android.chat.flagging.form.widget

import com.evtetec.android.core.utils.BaseUiMapper
import nl.brisabex.android.chat.flagging.form.model.ReportUserFormModel

class FeedbackUiMapper : BaseUiMapper<ReportUserFormModel, FeedbackTextBoxWidget.ViewState>() {
    override fun map(input: ReportUserFormModel): FeedbackTextBoxWidget.ViewState {

        val selectedReason = input.listOfReasons.find { it.name == input.selectedReason }
        // The field is optional unless the matching reason requires a description, and no match
        // counts as optional. It is visible whenever a reason is selected, even one missing from
        // the list.
        val isOptional = selectedReason?.isDescriptionRequired?.not() ?: true
        val isVisible = input.selectedReason != null

        return FeedbackTextBoxWidget.ViewState(
            isOptional,
            isVisible
        )
    }
}
