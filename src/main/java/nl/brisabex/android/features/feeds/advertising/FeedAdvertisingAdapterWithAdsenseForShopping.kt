/*
 * Combines advertising sub-adapters into one adapter for the feed list. A custom-banner adapter is
 * always present, and an Adsense adapter is added when enabled. View creation and binding go to
 * the first sub-adapter whose position data has the requested view type, while clicks and item
 * view types go to the first one that claims the position. Lifecycle, targeting and search-term
 * updates go to every sub-adapter. Ad counts and offsets assume pages of PAGE_SIZE positions and
 * are computed from the item count given at construction or through notifyItemCountChanged.
 */
package nl.brisabex.android.features.feeds.advertising

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.evtetec.android.core.datamodel.BannerTargetingPosition
import com.evtetec.android.core.datamodel.TargetingConfiguration
import com.evtetec.android.core.utils.category.CategoryCache
import com.evtetec.android.core.utils.images.ImageManager

import nl.brisabex.android.features.feeds.FeedItemViewHolder

import unnamed.AdsenseTargeting
import unnamed.AdvertisingAdapter
import unnamed.CoreResources.ViewIds
import unnamed.DisplayMetricsUtils
import unnamed.FeedAdvertisingListener

/**
 * FeedAdvertising that is prepared for the Adsense for shopping banners.
 */
class FeedAdvertisingAdapterWithAdsenseForShopping(
    totalCount: Int,
    listener: FeedAdvertisingListener,
    private val context: Context,
    private val categoryCache: CategoryCache,
    adsenseEnabled: Boolean,
    imageManager: ImageManager
) : AdvertisingAdapter() {

    /**
     * Order matters because firstOrNull picks the earliest match, and any Adsense adapter is added
     * before the custom banner.
     */
    private val adapters = mutableListOf<AdvertisingAdapter>()
    private var advertisingCount = 0

    init {
        if (adsenseEnabled) {
            setAdsenseAdsEnable(true)
        }
        adapters.add(FeedCustomBannersAdapter(listener, AdvertisingPositionData.CUSTOM_BANNER, imageManager))
        // The count is computed only after the adapters are added, because it divides by PAGE_SIZE
        // minus adapters.size.
        updateAdvertisingCount(totalCount)
    }

    override fun bindViewHolder(holder: FeedItemViewHolder, position: Int, viewType: Int) {
        adapters.firstOrNull { viewType == it.getAdvertisingPositionData().viewType }
            ?.bindViewHolder(holder, position, viewType)
    }

    override fun onDestroyView() {
        adapters.forEach(AdvertisingAdapter::onDestroyView)
    }

    override fun createView(parent: ViewGroup, viewType: Int): View? {
        return adapters.firstOrNull { viewType == it.getAdvertisingPositionData().viewType }
            ?.createView(parent, viewType)
    }

    override fun onClick(index: Int) {
        adapters.firstOrNull { it.isAdvertisingPosition(index) }?.onClick(index)
    }

    /**
     * A position that no sub-adapter claims falls back to the collapsed feed view type.
     */
    override fun getItemViewType(adapterPosition: Int): Int {
        return adapters.firstOrNull { it.isAdvertisingPosition(adapterPosition) }
            ?.getItemViewType(adapterPosition)
            ?: ViewIds.viewTypeFeedCollapsed
    }

    override fun getItemCount(): Int = advertisingCount

    /**
     * For example, with two sub-adapters and index 85, the two earlier pages give 2 × 2 = 4, and
     * each position from 80 to 85 then adds the number of sub-adapters claiming it.
     */
    override fun getAdvertisingOffsetForAdapterItem(index: Int): Int {
        val totalAdvertisingOnPreviousPage = (index / PAGE_SIZE) * adapters.size
        val advertisingOnCurrentPage = ((index / PAGE_SIZE) * PAGE_SIZE..index).sumBy { position ->
            adapters.filter { it.isAdvertisingPosition(position) }.size
        }
        return totalAdvertisingOnPreviousPage + advertisingOnCurrentPage
    }

    override fun isAdvertisingPosition(index: Int): Boolean {
        return adapters.any { it.isAdvertisingPosition(index) }
    }

    /**
     * The composite has no position data of its own; routing uses each sub-adapter's data instead.
     */
    override fun getAdvertisingPositionData(): Nothing? = null

    override fun updateTargeting(targetingConfigurations: Map<BannerTargetingPosition?, TargetingConfiguration?>) {
        adapters.forEach { it.updateTargeting(targetingConfigurations) }
    }

    override fun updateSearchTerm(searchTerm: String?, integer: Int, b: Boolean) {
        adapters.forEach { it.updateSearchTerm(searchTerm, integer, b) }
    }

    override fun notifyItemCountChanged(count: Int) {
        updateAdvertisingCount(count)
    }

    /**
     * The base count is one ad for each full block of PAGE_SIZE minus adapters.size items.
     */
    private fun updateAdvertisingCount(count: Int) {
        val advertisingPositions = PAGE_SIZE - adapters.size
        advertisingCount = count / advertisingPositions
        val remainder = count % advertisingPositions

        var carryOver = 0
        adapters.forEach { adapter ->
            carryOver = if (carryOver + remainder > adapter.getAdvertisingPositionData().index) 1 else 0
            advertisingCount += carryOver
            // Each sub-adapter receives the raw item count, not the ad count.
            adapter.notifyItemCountChanged(count)
        }
    }

    /**
     * Changing this after construction does not recompute advertisingCount; only init and
     * notifyItemCountChanged do that.
     */
    fun setAdsenseAdsEnable(enabled: Boolean) {
        if (enabled)
            registerAdsenseAdapter()
        else
            adapters.removeAll { it is AdsenseAdapter }
    }

    val isAdsenseAdsEnabled: Boolean get() = adapters.any { it is AdsenseAdapter }

    private fun registerAdsenseAdapter() {
        // This guard stops a second AdsenseAdapter from being added on repeated enables.
        if (isAdsenseAdsEnabled) return

        adapters.add(
            AdsenseAdapter(
                null,
                context,
                AdvertisingPositionData.AFSH_OVER_AFS_ADSENSE,
                0,
                AdsenseTargeting(context, categoryCache),
                DisplayMetricsUtils()
            )
        )
    }

    companion object {
        const val PAGE_SIZE = 40
    }
}
