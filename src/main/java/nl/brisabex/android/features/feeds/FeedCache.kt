package nl.brisabex.android.features.feeds

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evtetec.android.core.datamodel.FeedItem
import com.evtetec.android.core.datamodel.feeds.CategoryFeed
import com.evtetec.android.core.datamodel.feeds.FeedData

/**
 * The items of one feed loaded so far: the pages up to [lastPage], and when the last one came.
 */
data class CachedFeedItems(
    val feedItems: List<FeedItem>?,
    val lastPage: Int,
    val lastUpdatedTime: Long,
)

/**
 * In-memory cache of the feeds' items, one live value per feed, and of the feeds each page (home page or
 * category) has. Emptied when the language changes.
 */
object FeedCache {

    private val feedItems = HashMap<CategoryFeed, MutableLiveData<CachedFeedItems?>>()
    private val metaData = HashMap<String, MutableLiveData<List<FeedData>?>>()

    fun getFeedItems(feed: CategoryFeed): LiveData<CachedFeedItems?> =
            synchronized(feedItems) { feedItems.getOrPut(feed) { MutableLiveData() } }

    /**
     * The first page replaces what the feed held.
     */
    fun updateFeedItems(feed: CategoryFeed, items: List<FeedItem>, page: Int, requestTime: Long) {
        setFeedItems(feed, CachedFeedItems(items, page, requestTime))
    }

    /**
     * A later page is added after the pages the feed holds.
     */
    fun insertFeedItems(feed: CategoryFeed, items: List<FeedItem>, page: Int, requestTime: Long) {
        val cached = getFeedItems(feed).value?.feedItems.orEmpty()
        setFeedItems(feed, CachedFeedItems(cached + items, page, requestTime))
    }

    private fun setFeedItems(feed: CategoryFeed, items: CachedFeedItems) {
        (getFeedItems(feed) as MutableLiveData<CachedFeedItems?>).postValue(items)
    }

    fun getFeedMetaData(categoryId: String): LiveData<List<FeedData>?> =
            synchronized(metaData) { metaData.getOrPut(categoryId) { MutableLiveData() } }

    fun setMetaDataValue(feeds: List<FeedData>, categoryId: String) {
        (getFeedMetaData(categoryId) as MutableLiveData<List<FeedData>?>).postValue(feeds)
    }

    /**
     * Drops what the category's page keeps (its feeds), so that the page loads them again.
     */
    fun clearCategoryRecommendations(categoryId: String) {
        synchronized(metaData) { metaData.remove(categoryId) }
    }

    fun reset() {
        synchronized(feedItems) { feedItems.clear() }
        synchronized(metaData) { metaData.clear() }
    }
}
