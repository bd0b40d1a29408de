/*
 * Groups the eight mappers behind the basic search refine screen into one value, one for each
 * filter field plus the search button, so they can be passed around together.
 */
package nl.brisabex.android.features.search.filter.basic.mapper

data class SearchRefineBasicUiMappers(
    val brandSelectUiMapper: SearchRefineBrandSelectUiMapper,
    val modelSelectUiMapper: SearchRefineModelSelectUiMapper,
    val priceSelectUiMapper: SearchRefinePriceSelectUiMapper,
    val constructionYearUiMapper: SearchRefineConstructionYearSelectUiMapper,
    val fuelSelectUiMapper: SearchRefineFuelSelectUiMapper,
    val mileageUiMapper: SearchRefineMileageSelectUiMapper,
    val bodyUiMapper: SearchRefineBodyTypeSelectUiMapper,
    val searchButtonUiMapper: SearchButtonUiMapper,
)
