/*
 * Places AdSense for Search native ads into a feed list whose rows are handled through the hm4
 * base. updateSearchTerm builds a SearchAdController, stores it in the shared holder a5d and
 * starts loading ads. createView then adds a view made by that controller to each row, and
 * bindViewHolder fills it with the ad named "ad" plus a number derived from the position. Views
 * and binding do nothing while the holder has no controller. The flag needsLoadingAdsOnUpdate
 * forces a reload on the first update and after onDestroyView.
 */
package nl.brisabex.android.features.feeds.advertising

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.evtetec.android.core.appresources.R as AppResourcesR
import com.evtetec.android.core.base.BaseApplication
import com.evtetec.android.core.datamodel.BannerTargetingPosition
import com.evtetec.android.core.datamodel.TargetingConfiguration
import com.google.android.gms.ads.afsn.AdListener
import com.google.android.gms.ads.afsn.SearchAdController
import com.google.android.gms.ads.afsn.search.SearchAdRequest
import nl.brisabex.android.R
import nl.brisabex.android.features.feeds.b
import nl.brisabex.android.utils.AdsensePosition
import nl.brisabex.android.utils.widgets.AdsenseNativeUtils
import unnamed.a5d
import unnamed.hm4

class FeedAdsenseAdapter(
    private var searchTerm: String?,
    private val context: Context,
    override val advertisingPositionData: AdvertisingPositionData,
    private val indexOnPage: Int,
    private val sharedSearchAdControllerHolder: a5d,
) : hm4() {

    private var needsLoadingAdsOnUpdate = true
    private val listener: AdListener by lazy { AdListener() }

    override val itemCount: Int
        get() = 0

    override fun notifyItemCountChanged(size: Int) {
    }

    override fun getAdvertisingOffsetForAdapterItem(position: Int) = 0

    /**
     * A row is an ad slot when its position modulo 40 equals the configured index, so with index 5
     * the slots are 5, 45, 85 and so on.
     */
    override fun isAdvertisingPosition(position: Int) = (position % 40 == advertisingPositionData.index)

    /**
     * Numbers ads per block of 30 positions: for indexOnPage 1 or 2 two ads share a block, so
     * position 65 with indexOnPage 2 gives 65/30*2+2 = 6; any other indexOnPage gives one per
     * block, so 65/30+1 = 3.
     */
    private fun adsenseIdForPosition(position: Int): Int {
        return when (indexOnPage) {
            1, 2 -> position / PAGE_SIZE_FOR_COMMERCIAL_CONTENT * 2 + indexOnPage
            else -> position / PAGE_SIZE_FOR_COMMERCIAL_CONTENT + 1
        }
    }

    /**
     * Without a search term the row takes the collapsed feed view type, matching the fact that
     * updateSearchTerm loads nothing then.
     */
    override fun getItemViewType(position: Int) = if (searchTerm == null || searchTerm!!.isEmpty()) {
        AppResourcesR.id.viewTypeFeedCollapsed
    } else {
        advertisingPositionData.viewType
    }

    override fun updateTargeting(map: Map<BannerTargetingPosition, TargetingConfiguration?>?) {}

    /**
     * Fills the native ad view of the row with the ad for this position.
     */
    override fun bindViewHolder(holder: b, position: Int, viewType: Int) {
        // Nothing is drawn if the row has no marketingContainer, the container has no child, or no
        // controller has been created yet.
        val adsenseId = adsenseIdForPosition(position)
        holder.itemView
            .findViewById<ViewGroup>(R.id.marketingContainer)
            ?.getChildAt(0)
            ?.let { adView ->
                sharedSearchAdControllerHolder.searchAdController?.populateAdView(adView, "ad$adsenseId")
            }
    }

    override fun createView(parent: ViewGroup, viewType: Int): View? {
        val inflater = LayoutInflater.from(parent.context)
        val itemView = inflater.inflate(R.layout.adsense_native_staggered_gallery_item, parent, false)
        // The ad view is added only when a controller exists, so rows created before the first
        // load have an empty container and bindViewHolder finds no child for them.
        sharedSearchAdControllerHolder.searchAdController?.createAdView()?.also {
            itemView.findViewById<ViewGroup>(R.id.marketingContainer)?.addView(it)
        }
        return itemView
    }

    override fun onClick(position: Int) {
        if (BaseApplication.isDebug()) {
            Toast.makeText(context, "Clicked" + adsenseIdForPosition(position), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDestroyView() {
        // ads are loaded again on the next update
        needsLoadingAdsOnUpdate = true
    }

    override fun updateSearchTerm(newSearchTerm: String?, startIndex: Int, wasAppInBackground: Boolean) {
        val searchTermChanged = newSearchTerm != searchTerm
        searchTerm = newSearchTerm

        // Reloads when a reload is pending, when the term differs from the last one (null and
        // empty count as different), or when the app returns from background; otherwise the
        // current controller is kept.
        if (needsLoadingAdsOnUpdate || searchTermChanged || wasAppInBackground) {
            needsLoadingAdsOnUpdate = false

            var searchTermWithEncoding = newSearchTerm
            // An empty term is treated like null; since the pending flag is already cleared, a
            // later update with the same empty term and no return from background loads nothing.
            if ((searchTermWithEncoding?.length ?: 0) == 0) {
                searchTermWithEncoding = null
            }

            // ads are only loaded for a non-empty search term
            searchTermWithEncoding?.let {
                val customChannels: String = AdsenseNativeUtils.getChannelsForSearchNative(AdsensePosition.FEED_HP, startIndex = startIndex)
                val searchAdOptions = AdsenseNativeUtils.getDefaultSearchAdOptionsBuilder()
                    .setChannel(customChannels)
                    .build()
                val searchRequest = SearchAdRequest.Builder().setQuery(it).build()

                // Each reload replaces the controller in the shared holder, so rows created or
                // bound afterwards use the new one, while the lazily created listener is reused
                // across reloads.
                sharedSearchAdControllerHolder.searchAdController = SearchAdController(
                    context,
                    context.getString(AppResourcesR.string.adsenseForShoppingInFeed),
                    adsenseNativeStyleId,
                    searchAdOptions,
                    listener,
                )

                sharedSearchAdControllerHolder.searchAdController?.loadAds(searchRequest)
            }
        }
    }

    companion object {
        /**
         * Size of the position block that adsenseIdForPosition counts ads in.
         */
        private const val PAGE_SIZE_FOR_COMMERCIAL_CONTENT = 30

        private const val adsenseNativeStyleId = "YOUR_ADSENSE_STYLE_ID"
    }
}
