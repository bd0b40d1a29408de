/*
 * Turns the basic refine data model into the search button's view state, choosing the label's
 * plural form from the total result count.
 */
package nl.brisabex.android.features.search.filter.basic.mapper

import com.evtetec.android.base.StringProvider
import com.evtetec.android.core.utils.BaseUiMapper

import nl.brisabex.android.features.search.filter.basic.model.SearchRefineBasicModel
import nl.brisabex.android.features.searchrefine.presentation.ui.widget.SearchRefineBasicButtonWidget

class SearchButtonUiMapper(
    private val stringProvider: StringProvider,
) : BaseUiMapper<SearchRefineBasicModel.SearchRefineBasicDataModel, SearchRefineBasicButtonWidget.ViewState>() {
    /**
     * With VANS selected and 12 results, the text is the delivery-vans plural for quantity 12;
     * with no tab selected, -1 is passed as the resource id.
     */
    override fun map(input: SearchRefineBasicModel.SearchRefineBasicDataModel): SearchRefineBasicButtonWidget.ViewState {
        return SearchRefineBasicButtonWidget.ViewState(
            text = stringProvider.getTranslatedQuantityString(
                id = input.tabSelected?.titleQuantityRes ?: -1,
                quantity = input.totalSearchResults,
            ),
        )
    }
}
