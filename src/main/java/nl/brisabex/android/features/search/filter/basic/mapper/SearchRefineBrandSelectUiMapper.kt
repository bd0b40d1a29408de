/*
 * Maps the basic refine model to the brand dropdown state, setting only the text from the selected
 * brand with the translated "all" string as fallback.
 */
package nl.brisabex.android.features.search.filter.basic.mapper

import com.evtetec.android.base.StringProvider
import com.evtetec.android.core.utils.BaseUiMapper
import nl.brisabex.android.R
import nl.brisabex.android.features.search.filter.basic.model.SearchRefineBasicModel
import nl.brisabex.android.features.search.filter.basic.model.firstOrDefault
import nl.brisabex.android.features.search.filter.basic.model.getBrandSelected
import nl.brisabex.android.features.searchrefine.presentation.ui.widget.HzDropdownWidget

class SearchRefineBrandSelectUiMapper(
    private val stringProvider: StringProvider,
) : BaseUiMapper<SearchRefineBasicModel.SearchRefineBasicDataModel, HzDropdownWidget.ViewState>() {

    /**
     * Visibility, enabled state and title are not passed, so they take whatever defaults ViewState
     * declares. The loading flag and the tab have no effect on this dropdown.
     */
    override fun map(input: SearchRefineBasicModel.SearchRefineBasicDataModel): HzDropdownWidget.ViewState {
        return HzDropdownWidget.ViewState(
            text = input.getBrandSelected().firstOrDefault(default = stringProvider.getTranslatedString(R.string.all)),
        )
    }
}
