/*
 * Builds the send-feedback button panel, showing the primary button only when the validator
 * accepts the current model.
 */
package nl.brisabex.android.chat.flagging.form.widget

import com.evtetec.android.base.StringProvider
import com.evtetec.android.core.utils.BaseUiMapper
import com.evtetec.core.designsystem.ButtonsPanel
import com.evtetec.core.designsystem.ButtonsPanel.ViewState.ButtonViewState
import nl.brisabex.android.R
import nl.brisabex.android.chat.flagging.form.model.ReportUserFormModel

class ReportButtonUiMapper(
    private val stringProvider: StringProvider,
    private val validator: Validator
) : BaseUiMapper<ReportUserFormModel, ButtonsPanel.ViewState>() {

    override fun map(input: ReportUserFormModel): ButtonsPanel.ViewState {
        // Validation decides visibility, so an invalid form shows no send button. The label is the
        // same translated text in every state.
        return ButtonsPanel.ViewState(
            primaryButton = ButtonViewState(
                isVisible = validator.validate(input),
                text = stringProvider.getTranslatedString(
                    R.string.reportUserActionSendFeedback
                )
            )
        )
    }
}
