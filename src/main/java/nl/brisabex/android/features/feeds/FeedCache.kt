package nl.brisabex.android.features.feeds

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evtetec.android.core.datamodel.feeds.CategoryFeed

/**
 * In-memory cache of the feeds' items, one live value per feed. Emptied when the language changes.
 */
object FeedCache {

    private val feedItems = HashMap<CategoryFeed, MutableLiveData<Any?>>()

    fun getFeedItems(feed: CategoryFeed): LiveData<Any?> =
            synchronized(feedItems) { feedItems.getOrPut(feed) { MutableLiveData() } }

    fun reset() {
        synchronized(feedItems) { feedItems.clear() }
    }
}
