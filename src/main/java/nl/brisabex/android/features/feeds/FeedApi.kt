package nl.brisabex.android.features.feeds

import androidx.lifecycle.LiveData
import com.evtetec.android.core.datamodel.Coordinates
import com.evtetec.android.core.datamodel.FeedItem
import com.evtetec.android.core.datamodel.RecommendedItem
import com.evtetec.android.core.datamodel.feeds.FeedData
import com.evtetec.android.core.datamodel.resource.Resource

/**
 * The feeds of the home page and of the category (L1) pages: which feeds there are, one page of a
 * feed's items and a category's recommendations. Pages count from 0.
 */
interface FeedApi {
    fun getAvailableDiscoveryFeeds(maxFeedType: Int): LiveData<Resource<List<FeedData>>>

    fun getAvailableCategoryFeeds(maxFeedType: Int, categoryId: String): LiveData<Resource<List<FeedData>>>

    fun getItemsForHomePageFeed(
        feedId: String,
        location: Coordinates?,
        page: Int,
        pageLocation: String,
    ): LiveData<Resource<List<FeedItem>>>

    fun getItemsForCategoryFeed(
        feedId: String,
        categoryId: String,
        location: Coordinates?,
        page: Int,
        pageLocation: String,
    ): LiveData<Resource<List<FeedItem>>>

    fun getRecommendedItemsForL1(categoryId: Int, limit: Int): LiveData<Resource<List<RecommendedItem>>>
}
