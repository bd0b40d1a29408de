package nl.brisabex.android.themepage.feeds.advertising

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.gms.ads.afsn.AdListener
import com.google.android.gms.ads.afsn.SearchAdController
import com.google.android.gms.ads.afsn.search.SearchAdRequest

import nl.brisabex.android.R
import nl.brisabex.android.capi.json.TargetingConfiguration
import nl.brisabex.android.themepage.feeds.FeedItemViewHolder
import nl.brisabex.android.utils.AdsensePosition
import nl.brisabex.android.utils.BannerTargetingPosition
import nl.brisabex.android.utils.widgets.AdsenseNativeUtils

/**
 * Helper class used for creating an adapter with Adsense banners to be used on the home page.
 * Shows ads when the current search term is not null or empty.
 */
class FeedAdsenseAdapter(
    private var searchTerm: String?,
    private val context: Context,
    private val advertisingPositionData: AdvertisingPositionData,
    private val indexOnPage: Int,
    private val sharedSearchAdControllerHolder: SharedSearchAdControllerHolder
) : FeedAdvertisingAdapterBase() {

    /**
     * Starts true so the first updateSearchTerm loads even when the term has not changed, e.g.
     * null to null.
     */
    private var needsLoadingAdsOnUpdate = true

    private val listener by lazy { AdListener() }

    // Each page gets its own Adsense id. With two Adsense slots on a page (indexOnPage 1 or 2),
    // each page uses two ids, one per slot: 1 2 | 3 4 | 5 6 ...
    // With one slot, the id is the page number: 1 | 2 | 3 ...
    private fun adsenseIdForPosition(position: Int): Int {
        // With PAGE_SIZE 30, position 45 gives 2*1+2 = 4 for indexOnPage 2, 3 for indexOnPage 1,
        // and 1+1 = 2 otherwise.
        return if (indexOnPage == 1 || indexOnPage == 2) {
            2 * (position / FeedAdvertisingAdapterWithAdsenseForShopping.PAGE_SIZE) + indexOnPage
        } else {
            1 + position / FeedAdvertisingAdapterWithAdsenseForShopping.PAGE_SIZE
        }
    }

    /**
     * Zero because the parent adapter computes the total ad count itself.
     */
    override fun getItemCount(): Int {
        // Nothing to do here.
        return 0
    }

    override fun getAdvertisingPositionData(): AdvertisingPositionData {
        return advertisingPositionData
    }

    // Collapsed while there is no search term to show ads for
    override fun getItemViewType(position: Int): Int {
        return if (searchTerm.isNullOrEmpty()) {
            R.id.viewTypeFeedCollapsed
        } else {
            advertisingPositionData.viewType
        }
    }

    override fun onClick(position: Int) {
        // Nothing to do here. This banner does not have any listener.
    }

    override fun getAdvertisingOffsetForAdapterItem(adapterPosition: Int): Int {
        return 0
    }

    override fun updateTargeting(
        targetingConfigurations: Map<BannerTargetingPosition, TargetingConfiguration>?
    ) {
        // Nothing to do here
    }

    override fun notifyItemCountChanged(itemCount: Int) {
        // Nothing to do here, the count will always be 0
    }

    override fun isAdvertisingPosition(position: Int): Boolean {
        // Matches once per page, e.g. index 5 matches positions 5, 35, 65.
        return position % FeedAdvertisingAdapterWithAdsenseForShopping.PAGE_SIZE == advertisingPositionData.index
    }

    override fun onDestroyView() {
        // Force reloading of marketing items on next search term update
        needsLoadingAdsOnUpdate = true
    }

    override fun updateSearchTerm(
        searchTermForAdvertising: String?,
        queryLimitInHours: Int,
        forceRefresh: Boolean
    ) {
        val oldSearchTerm = searchTerm
        // null and "" count as different terms here, so switching between them triggers a load.
        val hasSearchTermChanged = searchTermForAdvertising != oldSearchTerm
        searchTerm = searchTermForAdvertising

        val needsToLoadAds = needsLoadingAdsOnUpdate || hasSearchTermChanged || forceRefresh
        if (needsToLoadAds) {
            // Cleared even when the term is empty, so the same term loads again only after a term
            // change, forceRefresh or onDestroyView.
            needsLoadingAdsOnUpdate = false // clear the flag, because we are going to load the values now
            if (!searchTerm.isNullOrEmpty()) {
                val adsenseChannels = AdsenseNativeUtils.getChannelsForSearchNative(
                    context, queryLimitInHours, context.resources.getBoolean(R.bool.isTabletForAdsense),
                    AdsensePosition.FEED_HP
                )

                val adOptions = AdsenseNativeUtils.getDefaultSearchAdOptionsBuilder()
                    .setChannel(adsenseChannels)
                    .build()

                val request = SearchAdRequest.Builder()
                    .setQuery(searchTerm)
                    .build()

                val publisherId = context.getString(R.string.adsenseForShoppingInFeed)
                val unitId = "YOUR_ADSENSE_UNIT_ID"
                // Both AdSense adapters write into the same holder, so the last one to update
                // replaces the earlier controller, and both slots are then populated from it.
                sharedSearchAdControllerHolder.searchAdController = SearchAdController(context, publisherId, unitId, adOptions, listener)
                sharedSearchAdControllerHolder.searchAdController?.loadAds(request)
            }
        }
    }

    override fun bindViewHolder(holder: FeedItemViewHolder, position: Int, itemViewType: Int) {
        val adsenseId = adsenseIdForPosition(position)
        val container = holder.itemView.findViewById<ViewGroup>(R.id.marketingContainer)
        // The ad view added in createView; it is null if no controller existed when the row was
        // inflated.
        val view = container?.getChildAt(0)
        // The key is "ad" plus the slot id, e.g. "ad3" for the first slot on the second page.
        sharedSearchAdControllerHolder.searchAdController?.populateAdView(view, "ad$adsenseId")
    }

    override fun createView(parent: ViewGroup, viewType: Int): View? {
        val oldView =
            LayoutInflater.from(parent.context).inflate(
                R.layout.adsense_native_staggered_gallery_item,
                parent,
                false
            )

        // Add the ad view of the shared controller, if there is one.
        val view: View? = sharedSearchAdControllerHolder.searchAdController?.createAdView()
        if (view != null) {
            // The ad view is only added when a controller already exists at inflation time.
            oldView.findViewById<ViewGroup>(R.id.marketingContainer)?.addView(view)
        }
        return oldView
    }
}
