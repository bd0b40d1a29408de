/*
 * Maps the basic refine model to the fuel dropdown state. The text joins the names of the selected
 * fuels, with the translated "all" string as fallback. The dropdown is hidden on the AUTOS tab.
 */
package nl.brisabex.android.features.search.filter.basic.mapper

import com.evtetec.android.base.StringProvider
import com.evtetec.android.core.utils.BaseUiMapper
import nl.brisabex.android.R
import nl.brisabex.android.features.search.filter.basic.SearchRefineTabEnum
import nl.brisabex.android.features.search.filter.basic.model.SearchRefineBasicModel
import nl.brisabex.android.features.search.filter.basic.model.getFuelSelected
import nl.brisabex.android.features.search.filter.basic.model.joinNamesToString
import nl.brisabex.android.features.searchrefine.presentation.ui.widget.HzDropdownWidget
import nl.brisabex.android.service.AbbaTestController

class SearchRefineFuelSelectUiMapper(
    private val stringProvider: StringProvider,
    private val abbaTestController: AbbaTestController,
) : BaseUiMapper<SearchRefineBasicModel.SearchRefineBasicDataModel, HzDropdownWidget.ViewState>() {

    override fun map(input: SearchRefineBasicModel.SearchRefineBasicDataModel): HzDropdownWidget.ViewState {
        return HzDropdownWidget.ViewState(
            isVisible = isVisible(input),
            text = input.getFuelSelected().joinNamesToString(default = stringProvider.getTranslatedString(R.string.all)),
        )
    }

    /**
     * Visibility depends only on the tab and does not check any test flag, so fuel shows on every
     * tab except AUTOS, whatever the session attributes or brand selection are.
     */
    private fun isVisible(input: SearchRefineBasicModel.SearchRefineBasicDataModel) = input.tabSelected != SearchRefineTabEnum.AUTOS
}
