package nl.brisabex.android.features.search

import android.content.Context
import nl.brisabex.android.R
import nl.brisabex.android.activity.search.ItemsVisualisation

/**
 * Provides commercial ads positions for search results with [ItemsVisualisation.LIST] (listview)
 * and [ItemsVisualisation.GALLERY] (gridview) layouts
 */
class SearchViewPage(
    private val context: Context,
    visualisation: ItemsVisualisation,
    private val defaultPageSize: Int,
    private val isBottomAdsenseEnabled: Boolean,
) {
    private val isRegularGrid = visualisation == ItemsVisualisation.GALLERY

    /**
     * Lazy, so the resource is read only when a grid value is first needed.
     */
    private val smallGridSpanCount by lazy { context.resources.getInteger(R.integer.staggered_column_count) }

    private val bannerCountPerPage: Int = 1
    private val afshCountPerPage: Int = 2
    val commercialContentSize = bannerCountPerPage + afshCountPerPage

    private fun isLastContentPosition(contentPosition: Int, listingCount: Int): Boolean {
        return when {
            // From the banner index onward the banner takes a slot, so the position after the last
            // listing moves one further. Example: 15 listings with banner 12 gives 16.
            contentPosition >= bannerIndex -> contentPosition == listingCount + 1
            else -> contentPosition == listingCount
        }
    }

    /**
     * Provides the banner position in a page for both [ItemsVisualisation.LIST] and [ItemsVisualisation.GALLERY] layouts
     */
    val bannerIndex: Int
        get() = if (isRegularGrid) RegularGridBannerIndex(smallGridSpanCount).get() else BANNER_POSITION_OFFSET

    val commercialAdIndexesInAscendingOrder: List<Int>
        get() = listOf(
            bannerIndex,
            firstAdSenseIndex,
            secondAdSenseIndex,
        )

    /**
     * Provides the page size for both [ItemsVisualisation.LIST] and [ItemsVisualisation.GALLERY] layouts
     */
    val pageSize: Int
        get() = if (isRegularGrid) RegularGridPageSize(smallGridSpanCount).get() else defaultPageSize

    private inner class RegularGridBannerIndex(val spanCount: Int) {
        fun get(): Int {
            return when (spanCount) {
                2, 3, 4 -> BANNER_POSITION_OFFSET
                5 -> 15
                else -> error("We support atm only grids with 2, 3, 4 or 5 tiles per row, check R.integer.staggered_column_count values")
            }
        }
    }

    private inner class RegularGridPageSize(val spanCount: Int) {
        fun get(): Int {
            return when (spanCount) {
                2 -> 35
                3 -> 34
                4 -> 37
                5 -> 36
                else -> error("We support atm only grids with 2, 3, 4 or 5 tiles per row, check R.integer.staggered_column_count values")
            }
        }
    }

    val firstAdSenseIndex: Int
        get() = ADSENSE_POSITION_OFFSET

    val secondAdSenseIndex: Int
        get() = SECOND_ADSENSE_POSITION_OFFSET

    fun hasAdsenseBottomPosition(listingCount: Int): Boolean {
        // A bottom AdSense slot is only used when the listings end before the first regular
        // AdSense index.
        return isBottomAdsenseEnabled && listingCount < firstAdSenseIndex
    }

    fun isAdSensePosition(contentPosition: Int, listingCount: Int): Boolean {
        // Negative content positions belong to headers and never hold AdSense.
        if (contentPosition < 0) return false

        // && binds tighter than ||. This reads as (bottom slot and last position) or a per-page
        // AdSense index. Example: pageSize 35 gives 22, 30, 57, 65.
        return hasAdsenseBottomPosition(listingCount) &&
            isLastContentPosition(contentPosition, listingCount) ||
            contentPosition % pageSize in listOf(firstAdSenseIndex, secondAdSenseIndex)
    }

    /**
     * Only on the first page; later pages use a banner at the same index.
     */
    fun isNativeAdPosition(contentPosition: Int) = contentPosition in 0 until pageSize && contentPosition == bannerIndex

    /**
     * Repeats every page. Example: pageSize 35, banner 12 gives 12, 47, 82.
     */
    fun isBannerPosition(contentPosition: Int) = contentPosition >= 0 && contentPosition % pageSize == bannerIndex

    fun isCommercialAdvertisingPosition(contentPosition: Int, listingCount: Int): Boolean {
        return isBannerPosition(contentPosition) ||
            isAdSensePosition(contentPosition, listingCount) ||
            isNativeAdPosition(contentPosition)
    }

    companion object {
        /**
         * Location of banner within the page of ads, only 1 banner per page, _i_ is offset, e.g. position #_i_
         * @see [pageSize]
         */
        private const val BANNER_POSITION_OFFSET = 12

        /**
         * Location of ad sense within the ad page, only 1 ad sense per page, _i_ is offset, e.g. position #_i_
         * @see [pageSize]
         */
        private const val ADSENSE_POSITION_OFFSET = 22

        /**
         * Location of 2nd ad sense within the ad page, only 1 2nd ad sense per page, _i_ is offset, e.g. position #_i_
         * @see [pageSize]
         */
        private const val SECOND_ADSENSE_POSITION_OFFSET = 30

        private const val INVALID_POS = -1
    }
}
