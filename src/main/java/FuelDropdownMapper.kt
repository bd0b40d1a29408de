/*
 * Turns the search-refine data model into the state of a dropdown widget. Its visibility depends
 * on the selected top-level tab. Its text comes from joining the names of the selected fuels, with
 * a translated fuel-search string passed to the join as the placeholder.
 */
import com.evtetec.android.feature.search.widget.HzDropdownWidget
import nl.brisabex.android.features.searchrefine.data.L1TabId
import nl.brisabex.android.features.searchrefine.presentation.datamodel.SearchRefineBasicModel
import nl.brisabex.android.features.searchrefine.presentation.datamodel.getFuelSelected
import nl.brisabex.android.features.searchrefine.presentation.datamodel.joinNamesToString

internal class FuelDropdownMapper(
    private val stringProvider: StringProvider,
) : DataMapper<SearchRefineBasicModel.SearchRefineBasicDataModel, HzDropdownWidget.b>() {

    /**
     * Builds a new widget state on each call, reading only tabSelected and the selected fuels from
     * the input.
     */
    override fun map(input: SearchRefineBasicModel.SearchRefineBasicDataModel) =
        HzDropdownWidget.b(
            visible = input.isVisible(),
            valueText = input.getFuelSelected().joinNamesToString(
                placeHolder = stringProvider.getTranslatedString(ResourceIds.StringIds.searchFuel),
            ),
        )

    /**
     * Only the AUTOS tab hides the dropdown; every other L1TabId leaves it visible.
     */
    private fun SearchRefineBasicModel.SearchRefineBasicDataModel.isVisible() = tabSelected.l1TabId != L1TabId.AUTOS
}
