/*
 * Home-screen feed adapter for a staggered grid that mixes feed items with ad slots. In init, ad
 * placement and ad binding are handed to an AdSense for Shopping ad adapter, and feed rows go to
 * the FeedDataAdapter at their mapped data position. The ad search term is taken from the most
 * recent stored search when page 0 arrives or when ads are refreshed. onCreateViewHolder and
 * onBindViewHolder branch on the same view-type ids, so a new type needs a branch in both.
 */
package nl.brisabex.android.features.homepage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.evtetec.android.core.appresources.R
import com.evtetec.android.core.tracking.analytics.GAEventCategory
import java.util.Calendar
import nl.brisabex.android.MpApplication
import nl.brisabex.android.capi.json.JsonDiscoveryMetadata
import nl.brisabex.android.datamodel.MpDataModel
import nl.brisabex.android.features.feeds.BaseFeedsAdapter
import nl.brisabex.android.features.feeds.FeedDataAdapter
import nl.brisabex.android.features.feeds.FeedItemViewHolder
import nl.brisabex.android.features.feeds.OnFeedAdClickedListener
import nl.brisabex.android.features.feeds.advertising.FeedAdvertisingAdapterWithAdsenseForShopping
import nl.brisabex.android.features.feeds.model.FeedPageItems
import nl.brisabex.android.utils.CategoryCache

@StabilityInferred(parameters = 0)
class HomeScreenAdapter(
    activity: FragmentActivity,
    listener: OnFeedAdClickedListener,
    layoutManager: StaggeredGridLayoutManager,
    categoryCache: CategoryCache,
    canShowAdsense: Boolean,
    isAfshOverAfsEnabled: Boolean
) : BaseFeedsAdapter(
    activity,
    listener,
    layoutManager,
    FeedDataAdapter(MpApplication.getInstance().imageManager)
) {

    /**
     * Analytics events from this adapter are reported under the HP category.
     */
    override val gaEventCategory: GAEventCategory = GAEventCategory.HP

    /**
     * Each later feedAdvertisingAdapter!! access depends on this assignment. The first ad slot is
     * placed at ITEM_POS_FIRST_AD.
     */
    init {
        feedAdvertisingAdapter = FeedAdvertisingAdapterWithAdsenseForShopping(
            HomeScreenAdapter.ITEM_POS_FIRST_AD,
            this,
            activity,
            categoryCache,
            canShowAdsense,
            isAfshOverAfsEnabled
        )
    }

    /**
     * Returns true when the search timestamp, in epoch millis, is at or after now minus the given
     * hours. Example: at 20:00 with hours = 12 the cutoff is 08:00, so a search at 09:00 passes
     * and one at 07:00 fails.
     */
    private fun searchWasExecutedLastSoManyHours(timestampSearch: Long, hours: Int): Boolean {
        val compare = Calendar.getInstance()
        compare.add(Calendar.HOUR, 0 - hours)
        return timestampSearch >= compare.timeInMillis
    }

    /**
     * The windows are checked from narrowest to widest. A search made 18 hours ago fails the
     * 12-hour check, passes the 24-hour one and is sent with 24. Searches older than that, a
     * missing search, or any feed other than "for you" all clear the term with 0 hours.
     */
    private fun updateSearchTermForAdvertising(forceRefresh: Boolean) {
        if (isForYouFeedSelected) {
            // This can be null when no stored search has a search term, and in that case the code
            // falls through to clearing the term.
            val searchParams = MpDataModel.getInstance().dbAdapter.mostRecentSearchWithSearchTerm
            if (searchParams != null) {
                val searchTerm = searchParams.searchTerm
                val timestampSearch = searchParams.searchTimestamp

                if (searchWasExecutedLastSoManyHours(timestampSearch, 12)) {
                    feedAdvertisingAdapter!!.updateSearchTerm(searchTerm, 12, forceRefresh)
                    return
                } else if (searchWasExecutedLastSoManyHours(timestampSearch, 24)) {
                    feedAdvertisingAdapter!!.updateSearchTerm(searchTerm, 24, forceRefresh)
                    return
                }
            }
        }
        // in all other cases just set the search term to null
        feedAdvertisingAdapter!!.updateSearchTerm(null, 0, forceRefresh)
    }

    /**
     * Returns false whenever the ad adapter is some other kind, whatever that adapter's own ad
     * state is.
     */
    val isAdsenseForAdsEnable: Boolean
        get() = (feedAdvertisingAdapter is FeedAdvertisingAdapterWithAdsenseForShopping) && (feedAdvertisingAdapter as FeedAdvertisingAdapterWithAdsenseForShopping).isAdsenseAdsEnabled

    /**
     * Gives the ad adapter the current feed item count before re-applying the search term, without
     * forcing a refresh.
     */
    fun refreshAdapterAds() {
        feedAdvertisingAdapter!!.notifyItemCountChanged(feedDataAdapter.feedPageItems.getFeedItems().size)
        updateSearchTermForAdvertising(false)
    }

    /**
     * Does nothing when the ad adapter is not the AdSense for Shopping kind.
     */
    fun setAdsenseForAdsEnable(isAdsenseForAdsEnable: Boolean) {
        if (feedAdvertisingAdapter is FeedAdvertisingAdapterWithAdsenseForShopping) {
            (feedAdvertisingAdapter as FeedAdvertisingAdapterWithAdsenseForShopping).setAdsenseAdsEnable(
                isAdsenseForAdsEnable
            )
        }
    }

    override fun updateFeeds(
        feedData: JsonDiscoveryMetadata.FeedData,
        pageItems: FeedPageItems,
        lastVisiblePos: Int
    ) {
        super.updateFeeds(feedData, pageItems, lastVisiblePos)
        // Only the first page refreshes the ad search term; later pages keep the term that is
        // already set.
        if (pageItems.page == 0) {
            updateSearchTermForAdvertising(false)
        }
    }

    /**
     * The base binding runs first, and each view type then gets its own span and content binding.
     */
    override fun onBindViewHolder(holder: FeedItemViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        when (holder.itemViewType) {
            R.id.viewTypeFeedCollapsed -> {}
            // These ad slots take a single column, not the full width. When feedViewHeight is
            // positive, their height is forced to it so they line up with the feed cells.
            R.id.viewTypeFeedCustomBanner, R.id.viewTypeFeedNativeAdsense, R.id.viewTypeFeedNativeAdsenseSecond -> {
                fullSpanner.fullSpan(holder, false)
                feedAdvertisingAdapter!!.bindViewHolder(holder, position, holder.itemViewType)
                if (feedViewHeight > 0) {
                    val lp = holder.itemView.layoutParams
                    lp.height = feedViewHeight
                    holder.itemView.layoutParams = lp
                }
            }
            // This ad type spans the full width and keeps its own height.
            R.id.viewTypeAfshOverAfsAdsense -> {
                fullSpanner.fullSpan(holder, true)
                feedAdvertisingAdapter!!.bindViewHolder(holder, position, holder.itemViewType)
            }
            R.id.viewTypeLoadingView -> {
                fullSpanner.fullSpan(holder, false)
            }
            // The empty view uses setFullSpan rather than fullSpanner before its content is set.
            R.id.viewTypeEmptyRequestView -> {
                setFullSpan(holder)
                setEmptyView(holder)
            }
            else -> {
                fullSpanner.fullSpan(holder, false)
                // The adapter position is mapped through getDataPositionFor, so ad rows do not
                // shift the feed data index.
                feedDataAdapter.bindViewHolder(
                    holder,
                    getDataPositionFor(position),
                    holder.itemViewType
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedItemViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view: View
        return when (viewType) {
            // Collapsed rows get a NullView and no click listener.
            R.id.viewTypeFeedCollapsed -> FeedItemViewHolder(
                BaseFeedsAdapter.NullView(parent.context),
                null
            )

            R.id.viewTypeFeedCustomBanner, R.id.viewTypeFeedNativeAdsense, R.id.viewTypeFeedNativeAdsenseSecond -> {
                view = feedAdvertisingAdapter!!.createView(parent, viewType)
                FeedItemViewHolder(view, onItemClickedListener)
            }

            R.id.viewTypeAfshOverAfsAdsense -> {
                view = feedAdvertisingAdapter!!.createView(parent, viewType)
                FeedItemViewHolder(view, onItemClickedListener)
            }

            R.id.viewTypeLoadingView -> FeedItemViewHolder(
                layoutInflater.inflate(
                    nl.brisabex.android.R.layout.ad_search_result_list_item_pending,
                    parent, false
                ), onItemClickedListener
            )

            R.id.viewTypeEmptyRequestView -> FeedItemViewHolder(
                layoutInflater.inflate(
                    nl.brisabex.android.R.layout.feeds_empty_layout,
                    parent, false
                ), onItemClickedListener
            )

            else -> FeedItemViewHolder(
                layoutInflater.inflate(
                    nl.brisabex.android.R.layout.feed_item_staggered,
                    parent,
                    false
                ), onItemClickedListener
            )
        }
    }

    companion object {
        /**
         * Passed in init as the position of the first ad slot.
         */
        private const val ITEM_POS_FIRST_AD = 0
    }
}
