/*
 * Keeps the state of a basic search-refine pager screen in a shared SearchRefineBasicModel and
 * exposes that state as LiveData. Each UI mapper turns the state into a widget ViewState.
 * Attribute getters ask SearchRefineUseCase for search attributes, most of them keyed by the
 * session id taken from the latest model value. The screen sends every user or result event
 * through perform() as a ViewAction. The private handlers then write to the model, tell the use
 * case about the new selection and send analytics events. Because the getters and handlers read
 * dataModelLiveData.value, what they return depends on the model having already emitted a value.
 */
package nl.brisabex.android.features.search.filter.basic.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.evtetec.android.base.StringProvider
import com.evtetec.android.core.utils.mapWithUiMapper
import com.evtetec.android.core.tracking.analytics.CustomDimension
import com.evtetec.android.tracking.analytics.GAEventCategory
import nl.brisabex.android.R
import nl.brisabex.android.activity.search.SearchParams
import nl.brisabex.android.activity.search.SearchSession
import nl.brisabex.android.capi.json.JsonSearchResult
import nl.brisabex.android.event.SearchResultsReceivedEvent
import nl.brisabex.android.features.search.filter.basic.SearchRefineTabEnum
import nl.brisabex.android.features.search.filter.basic.mapper.SearchRefineBasicUiMappers
import nl.brisabex.android.features.searchrefine.data.SearchAttributeSelection
import nl.brisabex.android.features.searchrefine.data.SearchHeaderAttributeSelection
import nl.brisabex.android.features.search.filter.basic.model.SearchRefineBasicModel
import nl.brisabex.android.features.search.filter.basic.model.firstOrDefault
import nl.brisabex.android.features.search.filter.basic.model.getBodyTypeSelected
import nl.brisabex.android.features.search.filter.basic.model.getBrandSelected
import nl.brisabex.android.features.search.filter.basic.model.getConstructionYearFrom
import nl.brisabex.android.features.search.filter.basic.model.getFuelSelected
import nl.brisabex.android.features.search.filter.basic.model.getMileageToSelected
import nl.brisabex.android.features.search.filter.basic.model.getModelSelected
import nl.brisabex.android.features.search.filter.basic.model.getPriceToSelected
import nl.brisabex.android.features.searchrefine.data.toSearchItemAttributeSelection
import nl.brisabex.android.features.searchrefine.data.toSearchItemAttributeSelectionList
import nl.brisabex.android.features.searchrefine.presentation.ui.widget.HzDropdownWidget
import nl.brisabex.android.features.searchrefine.presentation.ui.widget.SearchRefineBasicButtonWidget
import nl.brisabex.android.features.search.filter.model.SearchRefineUseCase
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

/**
 * In this ViewModel, we create subscriptions for all UI Mappers.
 */
abstract class SearchRefineBasicPagerFragmentViewModel(
    private val dataModel: SearchRefineBasicModel,
    private val searchRefineUseCase: SearchRefineUseCase,
    private val stringProvider: StringProvider,
    private val analyticsTracker: MpAnalyticsTracker,
    uiMappers: SearchRefineBasicUiMappers,
) : ViewModel() {

    // Model
    val dataModelLiveData: LiveData<SearchRefineBasicModel.SearchRefineBasicDataModel> = dataModel.asLiveData()

    // UI Mappers
    val brandSelectUiMapperLiveData: LiveData<HzDropdownWidget.ViewState> = dataModelLiveData.mapWithUiMapper(
        uiMappers.brandSelectUiMapper
    )

    /**
     * Every mapper LiveData below is derived from the same model, so one model change can refresh
     * several widgets at once.
     */
    val modelSelectUiMapperLiveData: LiveData<HzDropdownWidget.ViewState> = dataModelLiveData.mapWithUiMapper(
        uiMappers.modelSelectUiMapper
    )

    val priceSelectUiMapperLiveData: LiveData<HzDropdownWidget.ViewState> = dataModel.asLiveData().mapWithUiMapper(
        uiMappers.priceSelectUiMapper
    )

    val fuelSelectUiMapperLiveData: LiveData<HzDropdownWidget.ViewState> = dataModelLiveData.mapWithUiMapper(
        uiMappers.fuelSelectUiMapper
    )

    val constructionYearUiMapperLiveData: LiveData<HzDropdownWidget.ViewState> = dataModelLiveData.mapWithUiMapper(
        uiMappers.constructionYearUiMapper
    )

    val mileageSelectUiMapperLiveData: LiveData<HzDropdownWidget.ViewState> = dataModel.asLiveData().mapWithUiMapper(
        uiMappers.mileageUiMapper
    )

    val bodyTypeUiMapperLiveData: LiveData<HzDropdownWidget.ViewState> = dataModel.asLiveData().mapWithUiMapper(
        uiMappers.bodyUiMapper
    )

    val searchButtonUiMapperLiveData: LiveData<SearchRefineBasicButtonWidget.ViewState> = dataModelLiveData.mapWithUiMapper(
        uiMappers.searchButtonUiMapper
    )

    // Attributes

    val bodyTypeAttribute: JsonSearchResult.SearchAttribute?
        get() = searchRefineUseCase.getSearchAttributeByKey(searchSessionId(), SearchRefineUseCase.SearchAttributeKeyEnum.BODY.key)

    /**
     * The selected-value getters read the current LiveData value and return null until the model
     * has emitted one.
     */
    val bodyTypeSelected: JsonSearchResult.SearchAttribute?
        get() = dataModelLiveData.value?.getBodyTypeSelected()

    /**
     * Unlike the body, fuel and model getters, this one is non-null, so brandList can rely on it
     * without a null check.
     */
    val brandAttribute: JsonSearchResult.SearchAttribute
        get() = searchRefineUseCase.getBrandAttribute(searchSessionId())

    /**
     * Generates a list with :
     * - A header and simple items for recent search brands
     * - A header and simple items for the popular brands
     * - A header and simple items for the rest of brands
     */
    val brandList: List<SearchAttributeSelection>
        get() {
            // Uses searchSessionId(), which is -1 while the model has no value yet.
            val brandAttribute = searchRefineUseCase.getBrandAttribute(searchSessionId())

            // Recent brands
            val recentBrands = searchRefineUseCase.getRecentSearchBrands()
                .map { it.toSearchItemAttributeSelection() }
                .take(NUM_MAX_OF_RECENT_BRANDS)

            // Popular brands
            val popularBrands = searchRefineUseCase.getPopularBrands(brandAttribute)
                .map { it.toSearchItemAttributeSelection() }
                .take(NUM_MAX_OF_POPULAR_BRANDS)

            // Combine all
            val list = ArrayList<SearchAttributeSelection>().apply {
                // Recent Brands
                add(SearchHeaderAttributeSelection(stringProvider.getTranslatedString(R.string.vehicleSearchSectionHeaderRecentlyUsedBrands)))
                // For example, 5 recent brands are cut to 2 and 10 popular brands to 6, giving
                // header, 2 recents, header, 6 popular, header, then every brand.
                addAll(recentBrands)

                // Popular Brands
                add(SearchHeaderAttributeSelection(stringProvider.getTranslatedString(R.string.vehicleSearchSectionHeaderPopularBrands)))
                addAll(popularBrands)

                // All Brands
                add(SearchHeaderAttributeSelection(stringProvider.getTranslatedString(R.string.vehicleSearchSectionHeaderAllBrands)))
                // A null conversion result still leaves the "all brands" header in place, with no
                // items under it.
                addAll(brandAttribute.toSearchItemAttributeSelectionList() ?: emptyList())
            }

            return list
        }

    val brandSelected: JsonSearchResult.SearchAttribute?
        get() = dataModelLiveData.value?.getBrandSelected()

    /**
     * The construction year, mileage and price attributes are fetched without a session id, unlike
     * the brand, fuel, model and body attributes.
     */
    val constructionYearAttribute: JsonSearchResult.SearchAttribute
        get() = searchRefineUseCase.getConstructionYearAttribute()

    val constructionYearFromSelected: JsonSearchResult.SearchAttribute?
        get() = dataModelLiveData.value?.getConstructionYearFrom()

    val fuelAttribute: JsonSearchResult.SearchAttribute?
        get() = searchRefineUseCase.getFuelAttribute(searchSessionId())

    val fuelSelected: JsonSearchResult.SearchAttribute?
        get() = dataModelLiveData.value?.getFuelSelected()

    val mileageAttribute: JsonSearchResult.SearchAttribute
        get() = searchRefineUseCase.getMileageAttribute()

    val mileageToSelected: JsonSearchResult.SearchAttribute?
        get() = dataModelLiveData.value?.getMileageToSelected()

    val modelAttribute: JsonSearchResult.SearchAttribute?
        get() = searchRefineUseCase.getModelAttribute(searchSessionId())

    val modelSelected: JsonSearchResult.SearchAttribute?
        get() = dataModelLiveData.value?.getModelSelected()

    val priceAttribute: JsonSearchResult.SearchAttribute
        get() = searchRefineUseCase.getPriceToAttribute()

    val priceToSelected: JsonSearchResult.SearchAttribute?
        get() = dataModelLiveData.value?.getPriceToSelected()

    /**
     * Reflects whatever the use case holds for the current session id, so it changes after a new
     * search or a results event.
     */
    val searchParams: SearchParams
        get() = searchRefineUseCase.getCurrentSearchParams(searchSessionId())

    /**
     * With no model value yet, this asks the use case for session -1.
     */
    fun searchSession(): SearchSession {
        return searchRefineUseCase.getSearchSession(searchSessionId())
    }

    /**
     * Current search session id, or -1 when no data is available yet.
     */
    fun searchSessionId(): Int {
        return dataModelLiveData.value?.searchSessionId ?: -1
    }

    /**
     * Maps a list position to an analytics label, where null falls through to "all".
     */
    private fun getBrandSelectedAnalyticsLabel(listIndex: Int?): String {
        // Both ranges start at 0, so "recents" is tested first: index 2 gives "recents", index 5
        // misses 0..3 but falls in 0..10 and gives "popular", and index 11 gives "all".
        val labelRecents = 0..3
        val labelPopular = 0..10

        return when (listIndex) {
            in labelRecents -> "recents"
            in labelPopular -> "popular"
            else -> "all"
        }
    }

    private fun onMoreFiltersClicked() {
        // The label is null when no model value or no tab is set, and it is passed on to the
        // tracker as is.
        val label = dataModelLiveData.value?.tabSelected?.gaEventLabel
        trackAnalyticsEvent("advancedFormShown", label)
    }

    private fun onSearchAdvancedSubmitClicked() {
        // Passes the session id as nullable straight from the model, instead of the -1 fallback of
        // searchSessionId().
        val totalFilters = searchRefineUseCase.getNumOfSelectedFilters(dataModelLiveData.value?.searchSessionId)
        val label = dataModelLiveData.value?.tabSelected?.gaEventLabel
        trackAnalyticsEvent("formSubmittedAdvanced", label, totalFilters)
    }

    /**
     * Matches the advanced submit handler except for the event name.
     */
    private fun onSearchBasicSubmitClicked() {
        val totalFilters = searchRefineUseCase.getNumOfSelectedFilters(dataModelLiveData.value?.searchSessionId)
        val label = dataModelLiveData.value?.tabSelected?.gaEventLabel
        trackAnalyticsEvent("formSubmittedSimple", label, totalFilters)
    }

    private fun onSearchResultsReceivedEvent(data: SearchResultsReceivedEvent) {
        // Drops results meant for any other session, so only the session this model currently
        // tracks can clear loading or change the totals.
        if (data.sessionId != dataModelLiveData.value?.searchSessionId) return

        // Clears the loading flag that setBrandSelected sets before the category update.
        dataModel.setLoading(false)
        val session = searchRefineUseCase.getSearchSession(data.sessionId)
        dataModel.setSearchSessionId(data.sessionId)
        // Fetches the session again instead of reusing the one read above.
        dataModel.setSearchSession(searchRefineUseCase.getSearchSession(data.sessionId))
        // A null numFound is stored as 0 results.
        dataModel.setTotalResults(session.numFound ?: 0)
    }

    /**
     * Order matters: loading is set first, the brand is stored, and the model is cleared so no
     * model from the old brand stays selected.
     */
    private fun setBrandSelected(brandSelected: JsonSearchResult.SearchAttribute?, listIndex: Int?) {
        dataModel.setLoading(true)
        dataModel.setBrandSelected(brandSelected)
        // reset model when brand changes
        dataModel.setModelSelected(null)

        // Get category id for brand selected
        val brandCategoryId = brandSelected?.values?.firstOrNull()?.id?.toInt() ?: dataModelLiveData.value?.tabSelected?.subCategoryId
        // Without a brand value id, the category falls back to the selected tab's sub-category id,
        // and it may still be null if no tab is set. The id string is converted with toInt(),
        // which throws on a non-numeric id.
        searchRefineUseCase.updateCategorySelected(searchSessionId(), brandCategoryId)
        // Sends the brand's first value, with an empty default when there is none, as the
        // search-attributes dimension.
        analyticsTracker.setCustomDimensionOnInstance(CustomDimension.SEARCH_ATTRIBUTES, brandSelected?.firstOrDefault(""))
        // The label comes from the list position, so the same brand can be tracked as "recents",
        // "popular" or "all" depending on where it was tapped.
        trackAnalyticsEvent("brandSelected", getBrandSelectedAnalyticsLabel(listIndex))
    }

    /**
     * Only the model and analytics change here; the use case is not told about the new tab.
     */
    private fun setTabSelected(tab: SearchRefineTabEnum) {
        dataModel.setTabSelected(tab)

        // Tag event as vehicle
        analyticsTracker.setCustomDimensionOnInstance(CustomDimension.CATEGORY_ID_L1, "91")
        // Tracks the tab click directly instead of through trackAnalyticsEvent, so it carries no
        // value argument.
        analyticsTracker.trackEventOnInstance(GAEventCategory.L1_PAGE_FEED, "tabClicked", tab.gaEventLabel)
    }

    private fun startNewSearch() {
        // Needs the model to have emitted a value; with none, the !! throws a
        // NullPointerException. The returned id becomes the session that later results events are
        // matched against.
        val searchSessionId = searchRefineUseCase.startNewSearch(dataModelLiveData.value!!)
        dataModel.setSearchSessionId(searchSessionId)
    }

    /**
     * Every event sent through here is preceded by the same CATEGORY_ID_L1 dimension call; value
     * defaults to null for events without a count.
     */
    private fun trackAnalyticsEvent(event: String, what: String?, value: Int? = null) {
        // Tag event as vehicle
        analyticsTracker.setCustomDimensionOnInstance(CustomDimension.CATEGORY_ID_L1, "91")
        analyticsTracker.trackEventOnInstance(GAEventCategory.L1_PAGE_FEED, event, what, value)
    }

    /**
     * The model is updated even for a null attribute, but the use case only hears about non-null
     * ones, keyed by the current session id.
     */
    private fun updateAttribute(attribute: JsonSearchResult.SearchAttribute?) {
        dataModel.updateAttribute(attribute)
        if (attribute != null) {
            searchRefineUseCase.updateAttributeSelected(searchSessionId(), attribute.key, attribute.values)
        }
    }

    /**
     * The single public entry point for screen events: each ViewAction subtype is sent to exactly
     * one private handler.
     */
    fun perform(action: ViewAction) {
        when (action) {
            is ViewAction.OnNewSearchRequested -> startNewSearch()
            is ViewAction.OnTabSelected -> setTabSelected(action.tab)
            is ViewAction.OnBrandSelected -> setBrandSelected(action.selected, action.position)
            is ViewAction.OnSearchResultsReceived -> onSearchResultsReceivedEvent(action.data)
            is ViewAction.OnUpdateAttribute -> updateAttribute(action.attribute)
            is ViewAction.OnBtnBasicFilterSubmitClicked -> onSearchBasicSubmitClicked()
            is ViewAction.OnBtnAdvancedFilterSubmitClicked -> onSearchAdvancedSubmitClicked()
            is ViewAction.OnBtnMoreFiltersClicked -> onMoreFiltersClicked()
        }
    }

    /**
     * Actions with no data are singletons, while those carrying a tab, brand, result event or
     * attribute are data classes.
     */
    sealed class ViewAction {
        object OnNewSearchRequested : ViewAction()
        object OnBtnBasicFilterSubmitClicked : ViewAction()
        object OnBtnAdvancedFilterSubmitClicked : ViewAction()
        object OnBtnMoreFiltersClicked : ViewAction()
        data class OnTabSelected(val tab: SearchRefineTabEnum) : ViewAction()
        /**
         * position is the tapped index in brandList and feeds the recents, popular or all
         * analytics label; null is labelled "all".
         */
        data class OnBrandSelected(val selected: JsonSearchResult.SearchAttribute?, val position: Int?) : ViewAction()
        data class OnSearchResultsReceived(val data: SearchResultsReceivedEvent) : ViewAction()
        data class OnUpdateAttribute(val attribute: JsonSearchResult.SearchAttribute?) : ViewAction()
    }

    /**
     * These caps bound how many recent and popular brands brandList shows before the full brand
     * section.
     */
    companion object {
        private const val NUM_MAX_OF_RECENT_BRANDS = 2
        private const val NUM_MAX_OF_POPULAR_BRANDS = 6
    }
}
