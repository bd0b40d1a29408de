/*
 * Feed adapter for the home screen that sends ad rows, loading rows, empty-state rows and
 * collapsed rows to their own view setup, and sends every other row to the shared feed data
 * adapter. An advertising adapter built at init supplies the ad views and receives a search term.
 * That term comes from the most recent stored search, but only when the "for you" feed is selected
 * and the search happened within 24 hours. The search term is refreshed each time the first page
 * of a feed arrives.
 */
package nl.brisabex.android.uielements

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.evtetec.android.tracking.analytics.GAEventCategory
import java.util.Calendar
import nl.brisabex.android.MpApplication
import nl.brisabex.android.R
import nl.brisabex.android.capi.json.JsonDiscoveryMetadata
import nl.brisabex.android.datamodel.MpDataModel
import nl.brisabex.android.features.feeds.BaseFeedsAdapter
import nl.brisabex.android.features.feeds.FeedDataAdapter
import nl.brisabex.android.features.feeds.FeedItemViewHolder
import nl.brisabex.android.features.feeds.OnFeedAdClickedListener
import nl.brisabex.android.features.feeds.advertising.FeedAdvertisingAdapterWithAdsenseForShopping
import nl.brisabex.android.features.feeds.model.FeedPageItems

class HomeScreenAdapter(
    activity: FragmentActivity,
    listener: OnFeedAdClickedListener,
    layoutManager: StaggeredGridLayoutManager,
) : BaseFeedsAdapter(
    activity,
    listener,
    layoutManager,
    FeedDataAdapter(MpApplication.getInstance().imageManager),
) {

    /**
     * Returned by getGaEventCategory so the base adapter reports events for this screen under the
     * HP category.
     */
    private val gaEventCategory = GAEventCategory.HP

    init {
        feedAdvertisingAdapter = FeedAdvertisingAdapterWithAdsenseForShopping(
            0,
            this, activity
        )
    }

    override fun getGaEventCategory(): GAEventCategory = gaEventCategory

    /**
     * Subtracts the limit from the current time and accepts timestamps at or after that cutoff. At
     * 20:00 with a limit of 12 the cutoff is 08:00, so a search made at 09:00 passes.
     */
    private fun searchWasExecutedLastSoManyHours(searchTimestamp: Long, limitInHours: Int): Boolean {
        val calender = Calendar.getInstance()
        calender.add(Calendar.HOUR, -limitInHours)
        return searchTimestamp >= calender.timeInMillis
    }

    private fun updateSearchTermForAdvertising(shouldInvalidateFeedData: Boolean) {
        // The 12-hour window is checked before the 24-hour one, so a search made 18 hours ago
        // fails the first check and is passed on with 24. A search made 30 hours ago, or no stored
        // search at all, falls through to the null term below.
        if (isForYouFeedSelected) {
            // First check most recent search term
            MpDataModel.getInstance().dbAdapter.mostRecentSearchWithSearchTerm?.let { mostRecentSearch ->
                val searchTerm = mostRecentSearch.searchTerm
                val searchTimestamp = mostRecentSearch.searchTimestamp
                if (searchWasExecutedLastSoManyHours(searchTimestamp, 12)) {
                    feedAdvertisingAdapter.updateSearchTerm(searchTerm, 12, shouldInvalidateFeedData)
                    return
                }
                if (searchWasExecutedLastSoManyHours(searchTimestamp, 24)) {
                    feedAdvertisingAdapter.updateSearchTerm(searchTerm, 24, shouldInvalidateFeedData)
                    return
                }
            }
        }

        // Reached when no recent search qualifies or another feed is selected; this clears the ad
        // search term with a window of 0.
        feedAdvertisingAdapter.updateSearchTerm(null, 0, shouldInvalidateFeedData)
    }

    override fun updateFeeds(feedData: JsonDiscoveryMetadata.FeedData, pageItems: FeedPageItems, lastVisiblePos: Int) {
        super.updateFeeds(feedData, pageItems, lastVisiblePos)
        // Only the first page triggers the refresh, and it never invalidates the feed data that
        // was just loaded.
        if (pageItems.page == 0) {
            updateSearchTermForAdvertising(false)
        }
    }

    /**
     * Bind data to viewholder
     */
    override fun onBindViewHolder(holder: FeedItemViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        when (holder.itemViewType) {
            R.id.viewTypeFeedCollapsed -> {}
            // Ad rows are bound by the advertising adapter using the raw adapter position, not a
            // data position. When feedViewHeight is positive they are also forced to the same
            // height as the feed rows.
            R.id.viewTypeFeedCustomBanner, R.id.viewTypeFeedNativeAdsense, R.id.viewTypeFeedNativeAdsenseSecond -> {
                fullSpanner.fullSpan(holder, false)
                feedAdvertisingAdapter.bindViewHolder(
                    holder,
                    position, holder.itemViewType
                )
                if (feedViewHeight > 0) {
                    with(holder.itemView) {
                        layoutParams = layoutParams.apply {
                            height = feedViewHeight
                        }
                    }
                }
            }
            R.id.viewTypeLoadingView -> {
                fullSpanner.fullSpan(holder, false)
            }
            // The empty-request row uses setFullSpan, while every other non-collapsed row calls
            // fullSpan with false.
            R.id.viewTypeEmptyRequestView -> {
                setFullSpan(holder)
                setEmptyView(holder)
            }
            else -> {
                fullSpanner.fullSpan(holder, false)
                // Normal feed items are bound with getDataPositionFor(position), which maps the
                // list position to the index in the feed data rather than using the row position
                // directly.
                feedDataAdapter.bindViewHolder(holder, getDataPositionFor(position), holder.itemViewType)
            }
        }
    }

    /**
     * Create viewholder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            R.id.viewTypeFeedCollapsed -> {
                // Collapsed rows get a NullView and no click listener, and onBindViewHolder does
                // nothing for them beyond the base binding.
                FeedItemViewHolder(BaseFeedsAdapter.NullView(parent.context), null)
            }

            // The ad view is created by the advertising adapter, but it is wrapped with the same
            // click listener as the other rows.
            R.id.viewTypeFeedCustomBanner, R.id.viewTypeFeedNativeAdsense, R.id.viewTypeFeedNativeAdsenseSecond -> {
                FeedItemViewHolder(
                    feedAdvertisingAdapter.createView(parent, viewType),
                    onItemClickedListener
                )
            }

            R.id.viewTypeLoadingView ->
                FeedItemViewHolder(
                    inflater.inflate(
                        R.layout.ad_search_result_list_item_pending,
                        parent,
                        false
                    ), onItemClickedListener
                )

            R.id.viewTypeEmptyRequestView ->
                FeedItemViewHolder(
                    inflater.inflate(
                        R.layout.feeds_empty_layout,
                        parent,
                        false
                    ), onItemClickedListener
                )

            else -> FeedItemViewHolder(
                inflater.inflate(
                    R.layout.feed_item_staggered,
                    parent,
                    false
                ), onItemClickedListener
            )
        }
    }
}
