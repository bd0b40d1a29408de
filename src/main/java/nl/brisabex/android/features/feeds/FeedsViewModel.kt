package nl.brisabex.android.features.feeds

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.evtetec.android.base.settings.HzUserSettings
import com.evtetec.android.core.datamodel.Coordinates
import com.evtetec.android.core.datamodel.FeedItem
import com.evtetec.android.core.datamodel.feeds.FeedData
import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import nl.brisabex.android.persistence.PersistenceStore

/**
 * The feeds of the home screen (no category) or of one category: the list of feeds, the selected
 * feed and its items, page by page, near the user's location when it is known.
 */
class FeedsViewModel(
    private val feedApi: FeedApi,
    private val hzUserSettings: HzUserSettings,
    private val persistenceStore: PersistenceStore,
    private val categoryId: String? = null,
    private val pageLocation: String = PAGE_LOCATION_HOMEPAGE,
    private val maxFeedType: Int = MAX_FEED_TYPE,
) : ViewModel() {

    /**
     * The feed a deep link asked for; selected once the feeds are known.
     */
    val feedIdToSelectFromIntent = MutableLiveData<String>()

    private var location: Coordinates? = null
    private var isLoggedIn: Boolean = hzUserSettings.isUserLoggedIn()

    private val feedMetaDataRequest = MutableLiveData<Long>()

    val feedMetaData: LiveData<Resource<List<FeedData>>> = feedMetaDataRequest.switchMap {
        if (categoryId == null) {
            feedApi.getAvailableDiscoveryFeeds(maxFeedType)
        } else {
            feedApi.getAvailableCategoryFeeds(maxFeedType, categoryId)
        }
    }

    private val selectedFeedData = MutableLiveData<FeedData>()

    /**
     * The page asked for last; the first page is 1.
     */
    val requestedFeedPage = MutableLiveData<Int>()

    private val feedItemsRequest = MutableLiveData<FeedItemsRequest>()

    val feedItems: LiveData<Resource<List<FeedItem>>> = feedItemsRequest.switchMap { request ->
        val items = if (categoryId == null) {
            feedApi.getItemsForHomePageFeed(request.feed.feedId, request.location, request.page, pageLocation)
        } else {
            feedApi.getItemsForCategoryFeed(request.feed.feedId, categoryId, request.location, request.page, pageLocation)
        }
        items.map { resource -> collect(request, resource) }
    }

    /**
     * The items of the selected feed shown so far, over all loaded pages.
     */
    var selectedFeedItems: List<FeedItem> = emptyList()
        private set

    fun getSelectedFeedData(): LiveData<FeedData> = selectedFeedData

    fun loadFeedMetaData(requestTime: Long) {
        feedMetaDataRequest.value = requestTime
    }

    /**
     * Selects the feed of that id when the feeds are known, and loads its first page.
     */
    fun selectFeed(feedId: String) {
        val feed = feedMetaData.value?.data?.firstOrNull { it.feedId == feedId } ?: return
        selectedFeedData.value = feed
        selectedFeedItems = emptyList()
        setFeedPage(1, System.currentTimeMillis())
    }

    fun setFeedPage(page: Int, requestTime: Long) {
        val feed = selectedFeedData.value ?: return
        requestedFeedPage.value = page
        feedItemsRequest.value = FeedItemsRequest(feed, page, location, requestTime)
    }

    fun loadFeedItems(requestTime: Long) {
        setFeedPage(1, requestTime)
    }

    /**
     * A new location reloads the selected feed from its first page.
     */
    fun setLocation(coordinates: Coordinates, requestTime: Long) {
        if (coordinates == location) {
            return
        }
        location = coordinates
        if (selectedFeedData.value != null) {
            selectedFeedItems = emptyList()
            setFeedPage(1, requestTime)
        }
    }

    /**
     * Logging in or out changes what personal feeds hold, so the feeds are loaded again.
     */
    fun setLoginStateChanged(isLoggedIn: Boolean, requestTime: Long) {
        if (this.isLoggedIn != isLoggedIn) {
            this.isLoggedIn = isLoggedIn
            loadFeedMetaData(requestTime)
        }
    }

    private fun collect(request: FeedItemsRequest, resource: Resource<List<FeedItem>>): Resource<List<FeedItem>> {
        if (resource.status != ResourceStatus.SUCCESS) {
            return resource
        }
        val favoriteUrns = persistenceStore.allFavorites.map { it.urn }.toSet()
        val pageItems = resource.data.orEmpty().map { item ->
            if (item.urn in favoriteUrns) item.copy(isFavorite = true) else item
        }
        selectedFeedItems = if (request.page <= 1) pageItems else selectedFeedItems + pageItems
        return Resource.success(selectedFeedItems)
    }

    private data class FeedItemsRequest(
        val feed: FeedData,
        val page: Int,
        val location: Coordinates?,
        val requestTime: Long,
    )

    companion object {
        const val PAGE_LOCATION_HOMEPAGE = "homepage"
        const val MAX_FEED_TYPE = 10
    }
}
