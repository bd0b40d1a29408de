/*
 * Builds the body-type dropdown state from the basic refine data model. The BODY attribute found
 * in the search session supplies the title and also acts as one of the conditions for visibility.
 * The text comes from the selected body types, and the control is disabled while the model is
 * loading.
 */
package nl.brisabex.android.features.search.filter.basic.mapper

import com.evtetec.android.base.StringProvider
import com.evtetec.android.core.utils.BaseUiMapper
import nl.brisabex.android.R
import nl.brisabex.android.capi.json.JsonSearchResult
import nl.brisabex.android.features.search.filter.basic.SearchRefineTabEnum
import nl.brisabex.android.features.search.filter.basic.model.SearchRefineBasicModel
import nl.brisabex.android.features.search.filter.basic.model.getBodyTypeSelected
import nl.brisabex.android.features.search.filter.basic.model.getBrandSelected
import nl.brisabex.android.features.search.filter.basic.model.joinNamesToString
import nl.brisabex.android.features.searchrefine.presentation.ui.widget.HzDropdownWidget
import nl.brisabex.android.features.search.filter.model.SearchRefineUseCase
import nl.brisabex.android.service.AbbaTestController

class SearchRefineBodyTypeSelectUiMapper(
    private val stringProvider: StringProvider,
    private val abbaTestController: AbbaTestController,
) : BaseUiMapper<SearchRefineBasicModel.SearchRefineBasicDataModel, HzDropdownWidget.ViewState>() {

    override fun map(input: SearchRefineBasicModel.SearchRefineBasicDataModel): HzDropdownWidget.ViewState {
        // A null session, a null attribute list or no entry with the BODY key all give null, which
        // hides the dropdown and leaves the title null.
        val bodyAttribute = input.searchSession
            ?.attributes
            ?.find { it.key == SearchRefineUseCase.SearchAttributeKeyEnum.BODY.key }

        return HzDropdownWidget.ViewState(
            isVisible = isVisible(input, bodyAttribute),
            isEnabled = !input.isLoading,
            title = bodyAttribute?.name,
            text = input.getBodyTypeSelected().joinNamesToString(default = stringProvider.getTranslatedString(R.string.all)),
        )
    }

    /**
     * All four conditions must hold. For example, on the AUTOS tab with a body attribute but no
     * brand values, the dropdown stays hidden. The `== true` check turns a null brand selection
     * into false.
     */
    private fun isVisible(
        input: SearchRefineBasicModel.SearchRefineBasicDataModel,
        bodyAttribute: JsonSearchResult.SearchAttribute?,
    ) =
        input.tabSelected == SearchRefineTabEnum.AUTOS &&
            bodyAttribute != null &&
            input.getBrandSelected()?.values?.isNotEmpty() == true &&
            abbaTestController.isVerticalsSearchExperienceBasicFilterL1GroupDEnabled()
}
