/*
 * Serves category and home-page feed data by pairing the in-memory FeedCache with API calls
 * through NetworkBoundInMemoryResource subclasses. getFeedItems builds a FeedItemsResource whose
 * shouldFetch decides, from the RefreshCriteria, whether the network is hit, and fetched items are
 * favourite-marked and written back into the cache. getFeedMetaDataList builds a similar resource
 * that requests a fetch whatever is cached and stores the list per category id. The page and
 * staleness checks read the cache LiveData's current value synchronously, so they only see values
 * already set on it.
 */
package nl.brisabex.android.features.feeds

import android.location.Location
import androidx.lifecycle.LiveData
import com.evtetec.android.base.BaseApplication
import com.evtetec.android.base.settings.HzUserSettings
import com.evtetec.android.core.datamodel.Coordinates
import com.evtetec.android.core.datamodel.FeedItem
import com.evtetec.android.core.datamodel.RecommendedItem
import com.evtetec.android.core.datamodel.feeds.CategoryFeed
import com.evtetec.android.core.datamodel.feeds.FeedData
import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.networking.mpapi.NetworkBoundInMemoryResource
import nl.brisabex.android.datamodel.MpAd
import nl.brisabex.android.features.vip.FeedItemsCacheStore
import nl.brisabex.android.features.vip.VipItemCache
import nl.brisabex.android.persistence.PersistenceStore
import kotlin.math.abs

class FeedRepo(
        private val api: FeedApi,
        private val hzUserSettings: HzUserSettings,
        private val dbAdapter: PersistenceStore,
        private val cache: FeedCache,
        private val feedItemsCache: FeedItemsCacheStore,
        private val pageLocation: String) {

    // Update after 1 min on debug build, else after = 30 minutes
    val contentTooOld = (if (BaseApplication.isDebug()) 1 else 30) * 60 * 1000


    /**
     * Gives INVALID_PAGE (-1) when the cache has no current value or an empty item list; otherwise
     * the lastPage the cache recorded.
     */
    private fun getLastCachedPage(feed: CategoryFeed): Int {
        val feedItems = cache.getFeedItems(feed).value as CachedFeedItems?
        return if (feedItems == null || feedItems.feedItems.isNullOrEmpty()) INVALID_PAGE else feedItems.lastPage
    }

    /**
     * A page counts as absent when nothing valid is cached or it lies past the cached lastPage;
     * with lastPage 2, page 2 is present and page 3 is absent.
     */
    private fun isCachedFeedAbsent(feed: CategoryFeed, page: Int): Boolean =
            if (getLastCachedPage(feed) != INVALID_PAGE) {
                val cachedFeedItems = cache.getFeedItems(feed).value
                        as CachedFeedItems? ?: return true

                page > cachedFeedItems.lastPage
            } else true

    /**
     * A null new location never counts as a change, while a first location with nothing stored
     * always does.
     */
    fun isLocationChanged(location: Coordinates?, storedLocation: Coordinates?): Boolean = when {
        location == null -> false
        storedLocation == null -> true
        else -> {
            // distanceBetween writes the distance in metres into results[0]; with the 1500
            // threshold, a move of 1600 m returns true and 1000 m returns false.
            val results = FloatArray(1)
            Location.distanceBetween(storedLocation.latitude, storedLocation.longitude,
                    location.latitude, location.longitude, results)
            abs(results[0]) > LOCATION_CHANGE_THRESHOLD
        }
    }

    /**
     * Only logged-out users get favourites flagged from the local store, by matching urn; for
     * logged-in users the list is returned unchanged.
     */
    private fun markFeedItemAsFavorite(feedItems: List<FeedItem>): List<FeedItem> {
        if (!hzUserSettings.isUserLoggedIn()) {
            val allSavedUrns: List<String> = dbAdapter.allFavorites.map { it.urn }
            return feedItems.map {
                it.copy(isFavorite = allSavedUrns.contains(it.urn))
            }
        }
        return feedItems
    }

    fun getFeedItems(categoryFeed: CategoryFeed, page: Int, coOrdinates: Coordinates?, requestTime: Long, refreshCriteria: RefreshCriteria): LiveData<Resource<CachedFeedItems>> {
        return FeedItemsResource(page, categoryFeed, requestTime, refreshCriteria, coOrdinates).asLiveData
    }

    /**
     * Stale when the page is absent or the cache's lastUpdatedTime is older than contentTooOld; in
     * a release build with lastUpdatedTime 0 and requestTime 2,000,000, the 2,000,000 ms gap
     * exceeds 1,800,000, so it is stale.
     */
    fun areFeedsStale(categoryFeed: CategoryFeed, page: Int, requestTime: Long): Boolean {
        val feedAbsent = isCachedFeedAbsent(categoryFeed, page)
        if (feedAbsent) return true

        val cachedFeedItems = cache.getFeedItems(categoryFeed).value as CachedFeedItems?
                ?: return true

        val timeSinceLastCachedFeedItems: Long = requestTime - cachedFeedItems.lastUpdatedTime

        return timeSinceLastCachedFeedItems > contentTooOld
    }

    fun getFeedMetaDataList(categoryId: String, maxFeedType: Int): LiveData<Resource<List<FeedData>>> =
            object : NetworkBoundInMemoryResource<List<FeedData>, List<FeedData>>() {

                // Returns true for any cached data, so every metadata resource asks for a network
                // call.
                override fun shouldFetch(data: List<FeedData>?): Boolean = true

                override fun saveCallResult(item: List<FeedData>) {
                    cache.setMetaDataValue(item, categoryId)
                }

                // The home-page id selects the discovery endpoint; every other id goes to the
                // category endpoint with that id.
                override fun createCall(): LiveData<Resource<List<FeedData>>> =
                        if (categoryId == CATEGORY_HOME_PAGE) api.getAvailableDiscoveryFeeds(maxFeedType) else api.getAvailableCategoryFeeds(maxFeedType, categoryId)

                override fun loadFromLocalStorage(): LiveData<List<FeedData>?> =
                        cache.getFeedMetaData(categoryId)
            }.asLiveData

    fun clearCachedItems(categoryId: String) {
        feedItemsCache.clearCachedItem(getCachedFeedSource(categoryId))
    }

    fun clearCategoryRecommendations(categoryId: Int) {
        cache.clearCategoryRecommendations(categoryId.toString())
    }

    /**
     * Any id other than CATEGORY_HOME_PAGE maps to the Category source, which clearCachedItems
     * also relies on.
     */
    fun getCachedFeedSource(categoryId: String): VipItemCache.Source =
            if (categoryId == CATEGORY_HOME_PAGE) VipItemCache.Source.Homepage
            else VipItemCache.Source.Category


    fun getCachedItem(itemUrn: String, source: VipItemCache.Source): MpAd? = feedItemsCache.getCachedItem(itemUrn, source)

    fun getRecommendationsForCategory(categoryId: Int, limit: Int): LiveData<Resource<List<RecommendedItem>>> =
           api.getRecommendedItemsForL1(categoryId, limit)

    private inner class FeedItemsResource(private val page: Int,
                                          private val categoryFeed: CategoryFeed,
                                          private val requestTime: Long,
                                          private val refreshCriteria: RefreshCriteria,
                                          private val location: Coordinates?)
        : NetworkBoundInMemoryResource<CachedFeedItems, List<FeedItem>>() {

        // Page 0 goes through updateFeedItems and every other page through insertFeedItems, both
        // after favourite marking and with the request time passed along.
        override fun saveCallResult(item: List<FeedItem>) =
                if (page == 0)
                    cache.updateFeedItems(categoryFeed, markFeedItemAsFavorite(item), page, requestTime)
                else cache.insertFeedItems(categoryFeed, markFeedItemAsFavorite(item), page, requestTime)

        // The cachedFeedItems argument is ignored; each branch re-reads the cache itself, and
        // Default fetches only when the page is not cached.
        override fun shouldFetch(cachedFeedItems: CachedFeedItems?): Boolean =
                when (refreshCriteria) {
                    RefreshCriteria.ForceRefresh -> true
                    RefreshCriteria.RefreshOnStale -> areFeedsStale(categoryFeed, page, requestTime)
                    RefreshCriteria.Default -> isCachedFeedAbsent(categoryFeed, page)
                }

        // The location is forwarded unchanged and may be null.
        override fun createCall(): LiveData<Resource<List<FeedItem>>> =
                if (categoryFeed.categoryId == CATEGORY_HOME_PAGE) api.getItemsForHomePageFeed(categoryFeed.feedId, location, page, pageLocation)
                else api.getItemsForCategoryFeed(categoryFeed.feedId, categoryFeed.categoryId, location, page, pageLocation)

        override fun loadFromLocalStorage(): LiveData<CachedFeedItems?> =
                cache.getFeedItems(categoryFeed)
    }

    companion object {
        /**
         * Metres, as it is compared with the distanceBetween result.
         */
        private const val LOCATION_CHANGE_THRESHOLD = 1500
        const val INVALID_PAGE = -1
        const val CATEGORY_HOME_PAGE = "HomePage"
        const val L1_PAGE_LOCATION = "L1_CATEGORY_FEED"
        const val HP_PAGE_LOCATION = "HOMEPAGE_DISCOVERY"
        const val MAX_FEED_TYPE = 3
    }

    enum class RefreshCriteria {
        ForceRefresh, RefreshOnStale, Default
    }
}
