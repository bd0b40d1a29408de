/*
 * Builds the body-type dropdown of the basic refine screen from the basic data model. It looks up
 * the body attribute in the current search session, and both the label and the enabled state
 * depend on finding it.
 */
package nl.brisabex.android.features.searchrefine.presentation.mapper

import com.evtetec.android.base.StringProvider
import com.evtetec.android.core.utils.BaseUiMapper

import nl.brisabex.android.R
import nl.brisabex.android.capi.json.JsonSearchResult.SearchAttribute
import nl.brisabex.android.features.searchrefine.data.SearchAttributeKeyEnum
import nl.brisabex.android.features.searchrefine.data.SearchRefineTabEnum
import nl.brisabex.android.features.searchrefine.presentation.datamodel.SearchRefineBasicModel.SearchRefineBasicDataModel
import nl.brisabex.android.features.searchrefine.presentation.datamodel.getBodyTypeSelected
import nl.brisabex.android.features.searchrefine.presentation.datamodel.joinNamesToString
import nl.brisabex.android.features.searchrefine.presentation.ui.widget.HzDropdownWidget

class SearchRefineBodyTypeSelectUiMapper(
    private val stringProvider: StringProvider
) : BaseUiMapper<SearchRefineBasicDataModel, HzDropdownWidget.ViewState>() {
    /**
     * Disabled while loading or when the session has no body attribute.
     */
    private fun SearchRefineBasicDataModel.isEnabled(attribute: SearchAttribute?): Boolean = !isLoading && attribute != null

    /**
     * Shown only on the AUTOS tab.
     */
    private fun SearchRefineBasicDataModel.isVisible(): Boolean = tabSelected == SearchRefineTabEnum.AUTOS

    override fun map(input: SearchRefineBasicDataModel): HzDropdownWidget.ViewState = with(input) {
        // Takes the first attribute with the body key. A null session, a null attribute list or no
        // match leaves attribute null, so the label is null and the dropdown is disabled.
        val attribute = searchSession?.attributes?.firstOrNull {
            it.key == SearchAttributeKeyEnum.BODY.key
        }

        // The value is built from the selected body types' names, with the translated "all" string
        // handed to joinNamesToString.
        HzDropdownWidget.ViewState(
            isVisible = input.isVisible(),
            isEnabled = input.isEnabled(attribute),
            label = attribute?.name,
            value = getBodyTypeSelected().joinNamesToString(stringProvider.getTranslatedString(R.string.all))
        )
    }
}
