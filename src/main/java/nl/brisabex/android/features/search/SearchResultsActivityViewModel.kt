/*
 * Backs the search results screen. It turns each ViewAction passed to perform into calls on the
 * search and native-ad use cases, and publishes sessions, error messages and load-more visibility
 * through LiveData. It keeps the current session id, the item visualisation, a paging flag and the
 * positions of collapsed items between actions. A new search clears ads and collapsed positions,
 * publishes its result and then may fetch native ads. Paging requests the next page with the
 * number of free tiles left in the grid's last row.
 */
package nl.brisabex.android.features.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import com.evtetec.android.core.labs.AbbaTestController
import com.evtetec.android.core.utils.viewmodel.SingleLiveEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import nl.brisabex.android.activity.search.ItemsVisualisation
import nl.brisabex.android.activity.search.SearchParams
import nl.brisabex.android.activity.search.SearchSession
import nl.brisabex.android.features.search.adapter.SearchRecyclerItem
import nl.brisabex.android.features.search.model.FullRowItem
import nl.brisabex.android.features.search.model.IgnoredItem
import nl.brisabex.android.features.search.model.SrpListState
import nl.brisabex.android.features.search.uimapper.SearchErrorMapper
import nl.brisabex.android.features.search.usecase.SearchUseCase
import nl.brisabex.android.nativead.NativeSearchAdsUseCase
import nl.brisabex.android.nativead.model.NativeAdvertisement
import nl.brisabex.android.utils.analytics.AnalyticsSearch

class SearchResultsActivityViewModel(
    private val searchUseCase: SearchUseCase,
    private val nativeSearchAdsUseCase: NativeSearchAdsUseCase,
    private val errorMapper: SearchErrorMapper,
    private val abbaTestController: AbbaTestController,
) : ViewModel() {

    /**
     * Every input from the screen; perform routes each subclass to one private handler.
     */
    sealed class ViewAction {
        data class OnNewSearch(
            val searchParams: SearchParams,
            val searchSessionId: Int,
        ) : ViewAction()
        /**
         * When srpListState is null, the next-page request reports zero available tiles.
         */
        data class EndOfListReached(
            val sessionId: Int,
            val srpListState: SrpListState? = null
        ) : ViewAction()
        object OnResume : ViewAction()
        object OnSearchRefined : ViewAction()
        data class UpdateItemsVisualisation(
            val itemsVisualisation: ItemsVisualisation,
        ) : ViewAction()
        data class SearchSessionIdUpdated(
            val searchSessionId: Int,
        ) : ViewAction()
        data class NativeAdViewed(
            val adUnitId: String
        ) : ViewAction()
        data class NativeAdClicked(
            val adUnitId: String
        ) : ViewAction()
        data class NativeAdVideoCompleted(
            val adUnitId: String
        ) : ViewAction()
    }

    /**
     * Set before the paging coroutine starts and cleared after its result is handled, so
     * end-of-list actions that arrive during a page load are dropped.
     */
    private var isLoadingMoreResults = false
    /**
     * Stays null until a new search or SearchSessionIdUpdated sets it; while it is null, onResume
     * and onSearchRefined do nothing.
     */
    private var searchSessionId: Int? = null

    /**
     * Sent with every ad event and ad fetch, so those calls report the layout in force when they
     * run.
     */
    private var itemsVisualisation: ItemsVisualisation = ItemsVisualisation.LIST

    /**
     * Both ad streams are taken once, at construction, from the ad use case.
     */
    val headerNativeAdLiveData: LiveData<NativeAdvertisement> = nativeSearchAdsUseCase.getSrpHeaderNativeAd()
    val listingNativeAdLiveData: LiveData<NativeAdvertisement> = nativeSearchAdsUseCase.getListingNativeAd()

    private val _searchResultsLiveData = MutableLiveData<SearchSession>()
    val searchResultsLiveData: LiveData<SearchSession> = _searchResultsLiveData

    /**
     * A SingleLiveEvent, so an error message is meant for one-time display rather than redelivery
     * like the other streams.
     */
    private val _errorEvent = SingleLiveEvent<String>()
    val errorEvent: LiveData<String> = _errorEvent

    private val _loadMoreVisibilityLiveData = MutableLiveData<Boolean>()
    val loadMoreVisibilityLiveData: LiveData<Boolean> = _loadMoreVisibilityLiveData

    /**
     * Adapter positions the user collapsed, indexed like srpListState.currentItems; a new search
     * clears them because positions from the old list no longer apply.
     */
    private var collapsedItems = hashSetOf<Int>()

    fun onListItemCollapse(itemPosition: Int) {
        collapsedItems.add(itemPosition)
    }

    fun perform(action: ViewAction) {
        when (action) {
            is ViewAction.OnNewSearch -> onNewSearch(viewAction = action)
            is ViewAction.EndOfListReached -> endOfListReached(viewAction = action)
            is ViewAction.OnResume -> onResume()
            is ViewAction.OnSearchRefined -> onSearchRefined()
            is ViewAction.NativeAdViewed -> onNativeAdViewed(adUnitId = action.adUnitId)
            is ViewAction.NativeAdVideoCompleted -> onNativeAdVideoCompleted(adUnitId = action.adUnitId)
            is ViewAction.NativeAdClicked -> onNativeAdClicked(adUnitId = action.adUnitId)
            is ViewAction.UpdateItemsVisualisation -> updateItemsVisualisation(action.itemsVisualisation)
            is ViewAction.SearchSessionIdUpdated -> searchSessionIdUpdated(searchSessionId = action.searchSessionId)
        }
    }

    /**
     * Each ad event runs in viewModelScope, so it is cancelled if the ViewModel is cleared.
     */
    private fun onNativeAdViewed(adUnitId: String): Job {
        return viewModelScope.launch {
            nativeSearchAdsUseCase.postNativeAdViewedEvent(
                adUnitId = adUnitId,
                itemsVisualisation = itemsVisualisation,
            )
        }
    }

    private fun onNativeAdVideoCompleted(adUnitId: String): Job {
        return viewModelScope.launch {
            nativeSearchAdsUseCase.postNativeAdVideoCompletedEvent(
                adUnitId = adUnitId,
                itemsVisualisation = itemsVisualisation,
            )
        }
    }

    private fun onNativeAdClicked(adUnitId: String): Job {
        return viewModelScope.launch {
            nativeSearchAdsUseCase.postNativeAdClickedEvent(
                adUnitId = adUnitId,
                itemsVisualisation = itemsVisualisation,
            )
        }
    }

    /**
     * Old ads and collapsed positions are dropped before the search, so they cannot mix with the
     * new results.
     */
    private fun onNewSearch(viewAction: ViewAction.OnNewSearch) = viewModelScope.launch {
        nativeSearchAdsUseCase.clearNativeAds()
        collapsedItems.clear()

        searchSessionId = viewAction.searchSessionId

        val searchSession = searchUseCase.newSearch(
            sessionId = viewAction.searchSessionId,
            searchParams = viewAction.searchParams,
        )

        // Results are published before any ad fetch, so the list shows without waiting for ads.
        handleSearchResults(searchSession)

        // Ads are fetched only when the flexible-search test is off, the search returned data and
        // that session has ads; an error result fetches none.
        if (!abbaTestController.isBuyersFlexibleSearchEnabled()) {
            searchSession.data?.let {
                if (it.hasAds()) {
                    val nativeAdRequest = viewAction.searchParams.nativeAdvertisementRequest
                    nativeSearchAdsUseCase.fetchNativeAdvertisements(
                        nativeAdRequest,
                        itemsVisualisation
                    )
                }
            }
        }
    }

    private fun updateItemsVisualisation(newItemsVisualisation: ItemsVisualisation) {
        itemsVisualisation = newItemsVisualisation
        // Also records the layout as an analytics custom dimension.
        AnalyticsSearch.setVisualisationCustomDimension(newItemsVisualisation)
    }

    // Ignores repeated end-of-list actions while a next page is still loading
    private fun endOfListReached(viewAction: ViewAction.EndOfListReached) {
        if (isLoadingMoreResults) return

        val sessionId = viewAction.sessionId
        // This also passes when the session has no cached data, because hasSessionIdMoreResult
        // then returns true.
        if (!hasSessionIdMoreResult(sessionId = sessionId)) return

        // Both the flag and the spinner are set synchronously, so a second call made before the
        // coroutine runs already sees the flag.
        isLoadingMoreResults = true
        _loadMoreVisibilityLiveData.value = true
        viewModelScope.launch {
            val availableTilesInLastRow = calculateAvailableTilesInLastRow(viewAction.srpListState)
            val searchSessionNextPage = searchUseCase.loadMoreSearchResults(
                sessionId = sessionId,
                availableTilesInLastRow = availableTilesInLastRow,
            )

            // The spinner is hidden before the result is handled, whether the page succeeded or
            // failed.
            _loadMoreVisibilityLiveData.postValue(false)
            handleSearchResults(searchSessionNextPage)
            isLoadingMoreResults = false
        }
    }

    /**
     * Returns 0 for a missing list state, a single-column list, or a list that is empty once
     * collapsed items are removed.
     */
    private fun calculateAvailableTilesInLastRow(srpListState: SrpListState?): Int {
        // Collapsed items no longer take up a tile
        val currentItems = srpListState?.currentItems
            ?.filterIndexed { index, _ -> index !in collapsedItems }
        return if (srpListState == null || srpListState.spanCount == 1 || currentItems.isNullOrEmpty()) {
            0
        } else {
            getTotalUsedTilesByItems(currentItems, srpListState.spanCount)
        }
    }

    /**
     * Items are summed as tiles: a FullRowItem fills spanCount, an IgnoredItem counts 0, any other
     * item counts 1. The result is the free tiles in the last row. For spanCount 3 with one
     * FullRowItem and four plain items, the sum is 7, 7 % 3 = 1, and 3 - 1 = 2 free. A sum of 6
     * gives 3 - 0 = 3, which the final step maps to 0.
     */
    private fun getTotalUsedTilesByItems(shownItems: List<SearchRecyclerItem>, spanCount: Int): Int =
        (spanCount - shownItems.sumOf { item ->
            when (item) {
                is FullRowItem -> spanCount
                is IgnoredItem -> 0
                else -> 1
            }
        } % spanCount).let { if (it == spanCount) 0 else it }

    /**
     * Only SUCCESS and ERROR are acted on; any other status, such as loading, leaves every stream
     * unchanged.
     */
    private fun handleSearchResults(searchSession: Resource<out SearchSession>) {
        when (searchSession.status) {
            ResourceStatus.SUCCESS -> _searchResultsLiveData.value = searchSession.data
            ResourceStatus.ERROR -> _errorEvent.value = errorMapper.map(searchSession)
            else -> Unit
        }
    }

    /**
     * A session with no cached data counts as having more results.
     */
    private fun hasSessionIdMoreResult(sessionId: Int): Boolean =
        searchUseCase.getCachedResults(sessionId = sessionId).data?.hasMoreResults() ?: true

    /**
     * On resume, the cached session is republished only when no search for it is running and it
     * has ads.
     */
    private fun onResume() {
        searchSessionId?.let { id ->
            if (!searchUseCase.isSearchInProgress(sessionId = id)) {
                val searchSession = searchUseCase.getCachedResults(sessionId = id)
                searchSession.data?.let {
                    if (it.hasAds()) {
                        _searchResultsLiveData.value = searchSession.data
                    }
                }
            }
        }
    }

    /**
     * Unlike onResume, this republishes any cached data, with or without ads.
     */
    private fun onSearchRefined() {
        searchSessionId?.let { id ->
            searchUseCase.getCachedResults(sessionId = id).data?.let {
                _searchResultsLiveData.value = it
            }
        }
    }

    /**
     * Lets the screen switch to another session without starting a search, which affects later
     * resume and refine actions.
     */
    private fun searchSessionIdUpdated(searchSessionId: Int) {
        this.searchSessionId = searchSessionId
    }

    private companion object {
        const val ITEM_FULL_SPACE_VALUE = 0
    }
}
