/*
 * Maps the basic refine model to the price dropdown state, setting only the text from the selected
 * "to" price with the translated "all" string as fallback.
 */
package nl.brisabex.android.features.search.filter.basic.mapper

import com.evtetec.android.base.StringProvider
import com.evtetec.android.core.utils.BaseUiMapper
import nl.brisabex.android.R
import nl.brisabex.android.features.search.filter.basic.model.SearchRefineBasicModel
import nl.brisabex.android.features.search.filter.basic.model.firstOrDefault
import nl.brisabex.android.features.search.filter.basic.model.getPriceToSelected
import nl.brisabex.android.features.searchrefine.presentation.ui.widget.HzDropdownWidget

class SearchRefinePriceSelectUiMapper(
    private val stringProvider: StringProvider,
) : BaseUiMapper<SearchRefineBasicModel.SearchRefineBasicDataModel, HzDropdownWidget.ViewState>() {

    /**
     * No visibility or enabled rule is computed here, so those fields keep ViewState's defaults on
     * every tab and during loading.
     */
    override fun map(input: SearchRefineBasicModel.SearchRefineBasicDataModel): HzDropdownWidget.ViewState {
        return HzDropdownWidget.ViewState(
            text = input.getPriceToSelected().firstOrDefault(default = stringProvider.getTranslatedString(R.string.all)),
        )
    }
}
