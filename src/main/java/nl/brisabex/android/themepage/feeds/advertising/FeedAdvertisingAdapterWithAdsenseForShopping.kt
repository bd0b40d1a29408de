package nl.brisabex.android.themepage.feeds.advertising

import android.content.Context
import android.view.View
import android.view.ViewGroup

import nl.brisabex.android.MpApplication
import nl.brisabex.android.R
import nl.brisabex.android.capi.json.TargetingConfiguration
import nl.brisabex.android.themepage.feeds.FeedItemViewHolder
import nl.brisabex.android.utils.BannerTargetingPosition

/**
 * Helper class used to create an adapter with:
 *  -   banners for onboarding (one for the first page, another for every page)
 *  -   default AdSense banners
 *  -   custom banners
 *  -   (Second) AdSense with Adapter for the A/B tests
 */
class FeedAdvertisingAdapterWithAdsenseForShopping(
    dataItemsCount: Int,
    listener: AdvertisingAdapterContentsChangedListener,
    context: Context,
    showOnboardingBanners: Boolean
) : FeedAdvertisingAdapterBase() {
    /**
     * Number of positions on each page
     */
    companion object {
        /**
         * Counts ad and data positions together.
         */
        const val PAGE_SIZE = 30
    }

    /**
     * Number of ads in the list
     */
    private var advertisingCount = 0

    /**
     * List of adapters with marketing features
     */
    private val adapters = arrayListOf<FeedAdvertisingAdapterBase>()

    override fun getAdvertisingPositionData(): Nothing? {
        return null
    }

    override fun getItemCount(): Int {
        return advertisingCount
    }

    override fun getItemViewType(position: Int): Int {
        // The first child adapter claiming the position wins, so list order decides overlaps;
        // non-ad positions fall back to the collapsed type.
        return adapters.find { it.isAdvertisingPosition(position) }?.getItemViewType(position)
            ?: R.id.viewTypeFeedCollapsed
    }

    override fun onClick(position: Int) {
        adapters.find { it.isAdvertisingPosition(position) }?.onClick(position)
    }

    override fun getAdvertisingOffsetForAdapterItem(adapterPosition: Int): Int {
        // Each full page adds one offset per child adapter, e.g. with 4 adapters position 65
        // starts at 8.
        var offset = adapters.size * (adapterPosition / PAGE_SIZE)
        val offsetOnPage = adapterPosition % PAGE_SIZE
        var previous = 0
        // Every child adapter is checked, and previous holds the running total of slots passed so
        // far on this page. The slot indexes are adapter positions, so they compare with
        // offsetOnPage as it is.
        for (i in 0 until adapters.size) {
            if (offsetOnPage > adapters[i].getAdvertisingPositionData().index) previous++
        }
        offset += previous
        return offset
    }

    override fun updateTargeting(
        targetingConfigurations: Map<BannerTargetingPosition, TargetingConfiguration>
    ) {
        adapters.forEach { it.updateTargeting(targetingConfigurations) }
    }

    override fun notifyItemCountChanged(itemCount: Int) {
        updateAdvertisingCount(itemCount)
    }

    /**
     * Called to validate whether the given position is an advertising position.
     * @param position Position to check.
     * @return True if it's an advertising position, false otherwise.
     */
    override fun isAdvertisingPosition(position: Int): Boolean {
        return adapters.any { it.isAdvertisingPosition(position) }
    }

    override fun bindViewHolder(holder: FeedItemViewHolder, position: Int, viewType: Int) {
        val adapter = adapters.find {
            // Chooses the child by view type, so each child needs a distinct view type.
            viewType == it.getAdvertisingPositionData().viewType
        }
        adapter?.bindViewHolder(holder, position, viewType)
    }

    override fun createView(parent: ViewGroup, viewType: Int): View? {
        val adapter = adapters.find {
            viewType == it.getAdvertisingPositionData().viewType
        }
        return adapter?.createView(parent, viewType)
    }

    override fun onDestroyView() {
        adapters.forEach { it.onDestroyView() }
    }

    override fun updateSearchTerm(
        searchTermForAdvertising: String?,
        queryLimitInHours: Int,
        forceRefresh: Boolean
    ) {
        adapters.forEach {
            it.updateSearchTerm(searchTermForAdvertising, queryLimitInHours, forceRefresh)
        }
    }

    private fun updateAdvertisingCount(itemCount: Int) {
        // Data items per page, e.g. 5 ad slots leave 25; 60 items then give pagesCount 2 and
        // partOfPage 10.
        val onPageAdsCount = PAGE_SIZE - this@FeedAdvertisingAdapterWithAdsenseForShopping.adapters.size
        val pagesCount = itemCount / onPageAdsCount
        val partOfPage = itemCount % onPageAdsCount

        var advertisingCount = pagesCount

        // an ad before the current one shifts the remaining part of the page by one
        var offset = 0
        adapters.forEach {
            // A slot counts when the leftover items, shifted by the slots counted so far, pass
            // its index.
            if (partOfPage + offset > it.getAdvertisingPositionData().index) offset++
        }
        advertisingCount += offset

        this.advertisingCount = advertisingCount
    }

    /**
     * The order of the adds matters: lookups return the first match and the count loops walk the
     * list in this order.
     */
    init {
        // Add onboarding banners.
        if (showOnboardingBanners) {
            adapters.add(
                FeedCustomBannersAdapter(
                    listener,
                    AdvertisingPositionData.ONBOARDING_BANNER_FIRST_PAGE_FIRST_POS
                )
            )
            adapters.add(
                FeedCustomBannersAdapter(
                    listener,
                    AdvertisingPositionData.ONBOARDING_BANNER_EVERY_PAGE_6TH_POS
                )
            )
        }

        // Picks indexOnPage 1 (two-slot id scheme) or 0 (one-slot) for the primary AdSense
        // adapter.
        val addAdsenseForShoppingForSecondPosition =
            MpApplication.getAbbaTestController().secondAdsenseForShoppingInFeedExpEnabled()

        // A single holder shared by both AdSense adapters.
        val sharedAdControllerHolder = SharedSearchAdControllerHolder()

        // Add primary AdSenseForShopping banner.
        adapters.add(
            FeedAdsenseAdapter(
                context = context,
                searchTerm = null,
                indexOnPage = if (addAdsenseForShoppingForSecondPosition) 1 else 0,
                advertisingPositionData = AdvertisingPositionData.NATIVE_ADSENSE_FOR_SHOPPING,
                sharedSearchAdControllerHolder = sharedAdControllerHolder
            )
        )

        // Add custom banner.
        adapters.add(
            FeedCustomBannersAdapter(
                listener = listener,
                advertisingPositionData = AdvertisingPositionData.CUSTOM_BANNER
            )
        )

        if (addAdsenseForShoppingForSecondPosition) {
            // Add second AdSenseForShopping banner.
            adapters.add(
                FeedAdsenseAdapter(
                    context = context,
                    searchTerm = null,
                    indexOnPage = 2,
                    advertisingPositionData = AdvertisingPositionData.NATIVE_ADSENSE_FOR_SHOPPING_SECOND_POSITION,
                    sharedSearchAdControllerHolder = sharedAdControllerHolder
                )
            )
        }

        // Must run after all adds because the count depends on adapters.size.
        updateAdvertisingCount(dataItemsCount)
    }
}
