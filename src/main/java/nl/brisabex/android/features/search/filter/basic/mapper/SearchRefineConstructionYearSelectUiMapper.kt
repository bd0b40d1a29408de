/*
 * Maps the basic refine model to the construction-year dropdown state. The text is the selected
 * "from" year, with the translated "all" string as fallback. Visibility depends on the tab and the
 * GroupC flag.
 */
package nl.brisabex.android.features.search.filter.basic.mapper

import com.evtetec.android.base.StringProvider
import com.evtetec.android.core.utils.BaseUiMapper
import nl.brisabex.android.R
import nl.brisabex.android.features.search.filter.basic.SearchRefineTabEnum
import nl.brisabex.android.features.search.filter.basic.model.SearchRefineBasicModel
import nl.brisabex.android.features.search.filter.basic.model.firstOrDefault
import nl.brisabex.android.features.search.filter.basic.model.getConstructionYearFrom
import nl.brisabex.android.features.searchrefine.presentation.ui.widget.HzDropdownWidget
import nl.brisabex.android.service.AbbaTestController

class SearchRefineConstructionYearSelectUiMapper(
    private val stringProvider: StringProvider,
    private val abbaTestController: AbbaTestController,
) : BaseUiMapper<SearchRefineBasicModel.SearchRefineBasicDataModel, HzDropdownWidget.ViewState>() {

    override fun map(input: SearchRefineBasicModel.SearchRefineBasicDataModel): HzDropdownWidget.ViewState {
        return HzDropdownWidget.ViewState(
            isVisible = isVisible(input),
            text = input.getConstructionYearFrom().firstOrDefault(default = stringProvider.getTranslatedString(R.string.all)),
        )
    }

    /**
     * The year dropdown shows on every tab other than AUTOS, and on AUTOS only while the GroupC
     * flag is off. The mileage mapper uses the same flag the opposite way, so on AUTOS with the
     * flag on, mileage is shown in place of construction year.
     */
    private fun isVisible(input: SearchRefineBasicModel.SearchRefineBasicDataModel) = input.tabSelected != SearchRefineTabEnum.AUTOS ||
            !abbaTestController.isVerticalsSearchExperienceBasicFilterL1GroupCEnabled()
}
