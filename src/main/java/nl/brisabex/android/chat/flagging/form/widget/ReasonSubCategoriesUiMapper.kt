/*
 * Builds the sub-reason pill section from the sub-reasons of whichever reason is currently
 * selected.
 */
package nl.brisabex.android.chat.flagging.form.widget

import com.evtetec.android.base.StringProvider
import com.evtetec.android.core.utils.BaseUiMapper
import com.evtetec.android.core.designsystem.view.HzChoicePillsWidget
import com.evtetec.android.core.designsystem.view.HzChoicePillsWidget.ViewState.Pill
import nl.brisabex.android.R
import nl.brisabex.android.chat.flagging.form.model.ReportUserFormModel

class ReasonSubCategoriesUiMapper(private val stringProvider: StringProvider) :
    BaseUiMapper<ReportUserFormModel, ReportUserFlagsWidget.ViewState>() {

    override fun map(input: ReportUserFormModel): ReportUserFlagsWidget.ViewState {
        // The first reason whose name equals the selection; null when nothing is selected or no
        // name matches.
        val selectedReason = input.listOfReasons.firstOrNull { it.name == input.selectedReason }
        // Falling back to an empty list hides both the pills and the section, so sub-reasons
        // appear only once a reason that has sub-reasons is picked.
        val subReasons = selectedReason?.subReasons ?: emptyList()
        val widgetTitle = stringProvider.getTranslatedString(R.string.reportUserSubReasonSectionTitle)
        val choicesViewState = HzChoicePillsWidget.ViewState(
            visible = subReasons.isNotEmpty(),
            pills = subReasons.map { subReason -> Pill(subReason.name, subReason.label) },
            selectedId = null
        )

        return ReportUserFlagsWidget.ViewState(
            widgetTitle,
            choicesViewState,
            isVisible = subReasons.isNotEmpty()
        )
    }
}
