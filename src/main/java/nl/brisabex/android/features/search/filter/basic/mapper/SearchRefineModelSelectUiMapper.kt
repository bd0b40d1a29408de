/*
 * Maps the basic refine model to the model dropdown state. The text joins the names of the
 * selected models, with the translated "all" string as fallback. The dropdown is disabled while
 * loading, and it is visible only once a brand is chosen on the AUTOS tab.
 */
package nl.brisabex.android.features.search.filter.basic.mapper

import com.evtetec.android.base.StringProvider
import com.evtetec.android.core.utils.BaseUiMapper
import nl.brisabex.android.R
import nl.brisabex.android.features.search.filter.basic.SearchRefineTabEnum
import nl.brisabex.android.features.search.filter.basic.model.SearchRefineBasicModel
import nl.brisabex.android.features.search.filter.basic.model.getBrandSelected
import nl.brisabex.android.features.search.filter.basic.model.getModelSelected
import nl.brisabex.android.features.search.filter.basic.model.joinNamesToString
import nl.brisabex.android.features.searchrefine.presentation.ui.widget.HzDropdownWidget
import nl.brisabex.android.features.search.filter.model.SearchRefineUseCase

class SearchRefineModelSelectUiMapper(
    private val stringProvider: StringProvider,
) : BaseUiMapper<SearchRefineBasicModel.SearchRefineBasicDataModel, HzDropdownWidget.ViewState>() {

    override fun map(input: SearchRefineBasicModel.SearchRefineBasicDataModel): HzDropdownWidget.ViewState {
        return HzDropdownWidget.ViewState(
            isVisible = isVisible(input),
            isEnabled = !input.isLoading,
            text = input.getModelSelected().joinNamesToString(default = stringProvider.getTranslatedString(R.string.all)),
        )
    }

    /**
     * Three conditions must all hold: the search session has an attribute with the MODEL key, the
     * tab is AUTOS, and the brand selection has at least one value. A null session or attribute
     * list makes the find yield null, so the result is false. With no brand selected, the check
     * gives false through `== true`.
     */
    private fun isVisible(input: SearchRefineBasicModel.SearchRefineBasicDataModel): Boolean {
        return input.searchSession
            ?.attributes
            ?.find { it.key == SearchRefineUseCase.SearchAttributeKeyEnum.MODEL.key } != null &&
                input.tabSelected == SearchRefineTabEnum.AUTOS &&
                input.getBrandSelected()?.values?.isNotEmpty() == true
    }
}
