/*
 * Maps the basic refine model to the mileage dropdown state. The text is the selected "to"
 * mileage, with the translated "all" string as fallback. Visibility is tied to the AUTOS tab and
 * the GroupC flag.
 */
package nl.brisabex.android.features.search.filter.basic.mapper

import com.evtetec.android.base.StringProvider
import com.evtetec.android.core.utils.BaseUiMapper
import nl.brisabex.android.R
import nl.brisabex.android.features.search.filter.basic.SearchRefineTabEnum
import nl.brisabex.android.features.search.filter.basic.model.SearchRefineBasicModel
import nl.brisabex.android.features.search.filter.basic.model.firstOrDefault
import nl.brisabex.android.features.search.filter.basic.model.getMileageToSelected
import nl.brisabex.android.features.searchrefine.presentation.ui.widget.HzDropdownWidget
import nl.brisabex.android.service.AbbaTestController

class SearchRefineMileageSelectUiMapper(
    private val stringProvider: StringProvider,
    private val abbaTestController: AbbaTestController,
) : BaseUiMapper<SearchRefineBasicModel.SearchRefineBasicDataModel, HzDropdownWidget.ViewState>() {

    override fun map(input: SearchRefineBasicModel.SearchRefineBasicDataModel): HzDropdownWidget.ViewState {
        return HzDropdownWidget.ViewState(
            isVisible = isVisible(input),
            text = input.getMileageToSelected().firstOrDefault(default = stringProvider.getTranslatedString(R.string.all)),
        )
    }

    /**
     * Mileage is the opposite of the construction-year dropdown: it shows only on AUTOS with the
     * GroupC flag on. Every other tab returns false without checking the flag.
     */
    private fun isVisible(input: SearchRefineBasicModel.SearchRefineBasicDataModel) =
        if (input.tabSelected == SearchRefineTabEnum.AUTOS) {
            abbaTestController.isVerticalsSearchExperienceBasicFilterL1GroupCEnabled()
        } else {
            false
        }

}
