package nl.brisabex.android.features.vip.feeds

import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap

import com.evtetec.android.core.datamodel.Coordinates
import com.evtetec.android.core.datamodel.MpAd
import com.evtetec.android.core.datamodel.feeds.CategoryFeed

import nl.brisabex.android.features.feeds.FeedRepo

import unnamed.AbsentLiveData
import unnamed.MutableLiveValue

/**
 * This viewmodel exposes [feedItems] for observing the actual feed.
 */
class VipFeedsPagerViewModel(
    private val feedLocation: Coordinates?,
    private val feedRepo: FeedRepo,
    private val categoryId: String,
) : ViewModel() {

    // used to avoid fetching the last page repeatedly
    private class LoadMoreRequest(
        val feedId: String,
        val requestTime: Long,
        val page: Int,
    )

    // trigger to load more items
    // if it's not null, we'll fetch more items from that page
    private val loadMoreItems = MutableLiveValue<LoadMoreRequest>()

    @Suppress("MemberVisibilityCanBePrivate")
    val feedItems = loadMoreItems.switchMap { request ->
        request?.let {
            // Each new request replaces the previous source, and a null value yields
            // AbsentLiveData instead of fetching.
            feedRepo.getFeedItems(
                feed = CategoryFeed(
                    id = request.feedId,
                    categoryId = categoryId,
                ),
                page = request.page,
                feedLocation = feedLocation,
                iterateRepeated = request.requestTime,
                refreshCriteria = FeedRepo.RefreshCriteria.Default,
            )
        } ?: AbsentLiveData.create()
    }

    /**
     * Holds INVALID_POS (-1) until a position is set.
     */
    var itemIndex: Int = INVALID_POS

    fun getCachedItem(itemUrn: String): MpAd? {
        return feedRepo.getCachedItem(
            id = itemUrn,
            feedSource = feedRepo.getCachedFeedSource(categoryId),
        )
    }

    fun loadMoreItems(
        feedId: String,
        iterateRepeated: Long,
        nextPage: Int,
    ) {
        // load new page, but not if it is the one that has been requested before.
        if (loadMoreItems.value?.page != nextPage) {
            // Only the page is compared, so a request for the same page with a different feedId or
            // iterateRepeated is dropped. A new value makes switchMap swap to a fresh getFeedItems
            // source.
            loadMoreItems.value = LoadMoreRequest(feedId, iterateRepeated, nextPage)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Drops this category's cached items, so getCachedItem stops finding them once the
        // ViewModel is cleared.
        feedRepo.clearCachedItems(categoryId)
    }

    companion object {
        const val INVALID_POS = -1
    }
}
