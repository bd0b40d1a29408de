/*
 * Places search ad views into feed rows whose position modulo 40 equals the configured index,
 * delegating loading and caching to the shared FeedsAdsenseViewLoader. createView inflates the row
 * layout and, once, a hidden copy used as parent for prefetching. bindViewHolder prefetches the
 * slot 40 positions ahead and then shows the current slot's ad, deferring until the container has
 * been laid out. updateSearchTerm forwards the term and query limit to the loader and clears its
 * cache when a reload is due; without a non-empty search term, rows use the collapsed view type.
 */
package nl.brisabex.android.features.feeds.advertising

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.compose.runtime.internal.StabilityInferred

import com.evtetec.android.core.base.BaseApplication
import com.evtetec.android.core.datamodel.BannerTargetingPosition
import com.evtetec.android.core.datamodel.TargetingConfiguration
import com.evtetec.android.core.utils.Utils
import com.evtetec.android.core.utils.inflateView

import nl.brisabex.android.R
import nl.brisabex.android.activity.search.ItemsVisualisation
import nl.brisabex.android.features.feeds.FeedItemViewHolder

import timber.log.Timber

/**
 * Adapter for loading Google Adsense Afsh Over Afs and keep
 * track of which 'page' is being shown related to an Adsense container
 * on the screen or being recycled.
 */
@StabilityInferred(parameters = 0)
class FeedsAfshOverAfsAdsenseAdapter(
    private var searchTerm: String?,
    private val context: Context,
    override val advertisingPositionData: AdvertisingPositionData,
    private val indexOnPage: Int,
    private val feedsAdsenseViewLoader: FeedsAdsenseViewLoader,
    private val utils: Utils,
) : FeedAdvertisingAdapterBase() {
    /**
     * Off-screen row inflated once in createView; its marketing container is the parent for
     * prefetched ads, which the loader detaches again when the real row asks for them.
     */
    private var adsensePrefetchView: View? = null
    /**
     * True initially and after onDestroyView, forcing the next updateSearchTerm to push values to
     * the loader even if the term is unchanged.
     */
    private var needsLoadingAdsOnUpdate = true

    override fun getItemViewType(position: Int): Int =
        if (searchTerm?.isNotEmpty() == true) {
            advertisingPositionData.viewType
        } else {
            com.evtetec.android.core.appresources.R.id.viewTypeFeedCollapsed
        }

    override fun getAdvertisingOffsetForAdapterItem(adapterPosition: Int): Int = 0

    /**
     * Returns zero, so this adapter counts no items of its own.
     */
    override fun getItemCount(): Int = 0

    override fun notifyItemCountChanged(itemCount: Int) {
    }

    override fun bindViewHolder(
        holder: FeedItemViewHolder,
        position: Int,
        itemViewType: Int,
    ) {
        val marketingContainer = holder.itemView.findViewById<ViewGroup>(R.id.marketingContainer)

        // Adding 40 keeps the same remainder modulo 40, so this targets the next ad slot of this
        // adapter; with index 5, row 45 prefetches row 85.
        prefetchAdsense(position + 40, position)

        bind(marketingContainer!!, position)
    }

    override fun isAdvertisingPosition(position: Int): Boolean = position % 40 == advertisingPositionData.index

    private fun adsenseIdForPosition(position: Int): Int =
        when (indexOnPage) {
            // Integer division by 30 gives a page number; for indexOnPage 1 or 2, ids interleave
            // per page, e.g. position 65 with indexOnPage 2 gives 2 + 2*2 = 6, while the else
            // branch gives 1 + 2 = 3.
            1, 2 -> indexOnPage + position / PAGE_SIZE_FOR_COMMERCIAL_CONTENT * 2
            else -> 1 + position / PAGE_SIZE_FOR_COMMERCIAL_CONTENT
        }

    @Suppress("UNUSED_EXPRESSION")
    private fun bind(
        marketingContainer: ViewGroup,
        position: Int,
    ): Any {
        // Clears any ad left from a previous binding of this recycled row.
        marketingContainer.removeAllViews()
        // A container with zero size has not been laid out yet, so display is posted to the view's
        // queue instead of running now.
        return if (marketingContainer.width > 0 && marketingContainer.height > 0) {
            displayAdsense(marketingContainer, position)
        } else {
            marketingContainer.post {
                displayAdsense(marketingContainer, position)
            }
        }
    }

    override fun createView(
        parent: ViewGroup,
        viewType: Int,
    ): View? {
        preparePrefetch(parent)
        val layoutId = R.layout.adsense_afsh_over_afs_gallery_item

        return LayoutInflater.from(parent.context)
            .inflate(layoutId, parent, false)
    }

    override fun onClick(position: Int) {
        if (BaseApplication.isDebug()) {
            Toast.makeText(context, "Clicked${adsenseIdForPosition(position)}", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDestroyView() {
        needsLoadingAdsOnUpdate = true
    }

    /**
     * Pushes values only on the first call after creation or onDestroyView, on a changed term, or
     * when forced; the loader cache is cleared only for a non-empty term, so an empty term keeps
     * old ads.
     */
    override fun updateSearchTerm(
        searchTermForAdvertising: String?,
        queryLimitInHours: Int,
        forceRefresh: Boolean,
    ) {
        val prevSearchTerm = searchTerm
        val termIsSame = searchTermForAdvertising == prevSearchTerm
        searchTerm = searchTermForAdvertising
        if (needsLoadingAdsOnUpdate || !termIsSame || forceRefresh) {
            needsLoadingAdsOnUpdate = false
            feedsAdsenseViewLoader.updateSearchTerm(searchTerm)
            feedsAdsenseViewLoader.updateQueryLimitInHours(queryLimitInHours)
            if (searchTerm?.isNotEmpty() == true) {
                feedsAdsenseViewLoader.clear()
            }
        }
    }

    /**
     * Screen width in dp minus both paddings converted by utils.convertPxToDp, e.g. 360 minus 16
     * and 16 gives 328.
     */
    private fun calculateAvailableWidth(container: ViewGroup): Int =
        container.resources.configuration.screenWidthDp -
            (
                utils.convertPxToDp(container.paddingLeft).toInt() +
                    utils.convertPxToDp(container.paddingRight).toInt()
            )

    private fun displayAdsense(
        marketingContainer: ViewGroup,
        position: Int,
    ) {
        val afsAdsenseView = fetchAdsenseView(position, marketingContainer)
        // Adds only a view without a parent; the loader already detaches reused views, so this
        // skips a view still attached elsewhere.
        if (afsAdsenseView != null && afsAdsenseView.parent == null) {
            marketingContainer.addView(afsAdsenseView)
        }
    }

    private fun fetchAdsenseView(
        position: Int,
        marketingContainer: ViewGroup,
    ): View? {
        val uniqueIndex = adsenseIdForPosition(position)
        val availableWidth = calculateAvailableWidth(marketingContainer)
        return feedsAdsenseViewLoader.getCachedAdsenseView(
            marketingContainer,
            position,
            uniqueIndex,
            ItemsVisualisation.GALLERY,
            availableWidth,
        )
    }

    private fun prefetchAdsense(
        adsensePosition: Int,
        currentPosition: Int,
    ) {
        // Does nothing but log until createView has built the hidden row.
        adsensePrefetchView?.let { view ->
            val marketingContainer = view.findViewById<ViewGroup>(R.id.marketingContainer)
            if (marketingContainer != null) {
                val uniqueIndex = adsenseIdForPosition(adsensePosition)
                val availableWidth = calculateAvailableWidth(marketingContainer)

                val prefetchView =
                    feedsAdsenseViewLoader.prefetchAdsense(
                        marketingContainer,
                        adsensePosition,
                        uniqueIndex,
                        ItemsVisualisation.GALLERY,
                        availableWidth,
                    )

                // The loader returns null when it has no context or loadAd threw; nothing is added
                // then.
                if (prefetchView != null) {
                    marketingContainer.addView(prefetchView)
                }
            }
        }
        Timber.d("Ads: Prefetching adsense for position $adsensePosition from position $currentPosition")
    }

    private fun preparePrefetch(parent: ViewGroup) {
        if (adsensePrefetchView == null) {
            val layoutId = R.layout.adsense_afsh_over_afs_gallery_item
            adsensePrefetchView = parent.inflateView(layoutId)
        }
    }

    override fun updateTargeting(targetingConfigurations: Map<BannerTargetingPosition, TargetingConfiguration?>?) {
        // no targeting needed
    }

    companion object {
        /**
         * Page size used by adsenseIdForPosition, separate from the modulo 40 that picks ad slots.
         */
        private const val PAGE_SIZE_FOR_COMMERCIAL_CONTENT = 30
    }
}
