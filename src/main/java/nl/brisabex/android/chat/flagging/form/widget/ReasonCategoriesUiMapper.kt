/*
 * Turns the model's reason list into the titled pill section for choosing a report reason.
 */
package nl.brisabex.android.chat.flagging.form.widget

import com.evtetec.android.base.StringProvider
import com.evtetec.android.core.utils.BaseUiMapper
import com.evtetec.android.core.designsystem.view.HzChoicePillsWidget
import com.evtetec.android.core.designsystem.view.HzChoicePillsWidget.ViewState.Pill
import nl.brisabex.android.R
import nl.brisabex.android.chat.flagging.form.model.ReportUserFormModel

class ReasonCategoriesUiMapper(
    private val stringProvider: StringProvider
) : BaseUiMapper<ReportUserFormModel, ReportUserFlagsWidget.ViewState>() {
    override fun map(input: ReportUserFormModel): ReportUserFlagsWidget.ViewState {

        val reasons = input.listOfReasons
        val widgetTitle = stringProvider.getTranslatedString(R.string.reportUserReasonSectionTitle)
        // Each pill uses the reason name as its id and the label as its text. selectedId is always
        // null, so this mapper never marks a chosen pill; for example, two reasons give two
        // unselected pills.
        val choicesViewState = HzChoicePillsWidget.ViewState(
            visible = reasons.isNotEmpty(),
            pills = reasons.map { reason -> Pill(reason.name, reason.label) },
            selectedId = null
        )

        // With an empty reason list the whole section is hidden, its pills too.
        return ReportUserFlagsWidget.ViewState(
            widgetTitle,
            choicesViewState,
            isVisible = reasons.isNotEmpty()
        )
    }
}
