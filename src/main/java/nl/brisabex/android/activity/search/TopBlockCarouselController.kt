/*
 * Decides whether a search result list opens with a top-block carousel. process() counts the
 * leading admarkt ads, up to a maximum of 5, and shows the carousel only if the test flag is on,
 * the search is not an SOI search, and at least 3 such ads lead the list. While counting, it
 * records whether any counted ad has a car search attribute. Separately, a scroll listener
 * re-enables swiping on the sliding pane most recently passed to resetSearchResultsScrollListener
 * once the list scrolls vertically.
 */
package nl.brisabex.android.activity.search

import androidx.annotation.VisibleForTesting
import androidx.recyclerview.widget.RecyclerView

import nl.brisabex.android.datamodel.MpAd
import nl.brisabex.android.service.AbbaTestController
import nl.brisabex.android.uielements.CarsInfoController
import nl.brisabex.android.uielements.ShouldSwipeSlidingPaneLayout

class TopBlockCarouselController @JvmOverloads constructor(
    private val abbaTestController: AbbaTestController,
    private val carsInfoController: CarsInfoController = CarsInfoController()
) {

    /**
     * Covers only the ads counted into the carousel range, and is reset on every process() call.
     */
    var isAtLeastOneItemWithCarAttribute = false
        private set

    var shouldShowTopBlockCarousel = false
        private set

    /**
     * Stays 0 when the carousel is disabled or the search is an SOI search.
     */
    var topBlockCarouselEndIndex = 0
        private set

    /**
     * Captured by the scroll listener; it is replaced on each reset call and may be null.
     */
    private var slidingPane: ShouldSwipeSlidingPaneLayout? = null

    private val searchResultsScrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(
            recyclerView: RecyclerView,
            dx: Int,
            dy: Int
        ) {
            super.onScrolled(recyclerView, dx, dy)
            // Horizontal-only scrolls are ignored.
            if (dy != 0) {
                // allow swiping the sliding pane again once the results scroll vertically
                slidingPane?.shouldSwipe = true
            }
        }
    }

    private fun updateCarAttribute(mpAd: MpAd) {
        // Once one ad is found, the car attribute check is skipped for the rest.
        if (!isAtLeastOneItemWithCarAttribute) {
            if (carsInfoController.hasCarSearchAttribute(mpAd)) {
                isAtLeastOneItemWithCarAttribute = true
            }
        }
    }

    /**
     * Example: six admarkt ads followed by others stop at 5 and show the carousel; the pattern
     * admarkt, admarkt, other, admarkt stops at 2, which is below 3, so no carousel is shown.
     */
    fun process(listings: List<MpAd>, searchSession: SearchSession) {
        // Count the leading admarkt ads in the listings
        topBlockCarouselEndIndex = 0
        isAtLeastOneItemWithCarAttribute = false

        // Show top block carousel only for non-SOI searches
        shouldShowTopBlockCarousel = if (abbaTestController.isBuyersTopBlockCarouselEnabled
            && !searchSession.searchParams.isSoiSearch
        ) {
            for (listing in listings) {
                // The count stops at the first non-admarkt ad, so admarkt ads further down the
                // list are never counted.
                if (!listing.isAdmarktAd || topBlockCarouselEndIndex >= TOP_BLOCK_CAROUSEL_MAX_ITEMS) {
                    break
                }
                topBlockCarouselEndIndex += 1
                updateCarAttribute(listing)
            }

            topBlockCarouselEndIndex >= TOP_BLOCK_CAROUSEL_MIN_ITEMS
        } else {
            false
        }
    }

    fun removeSearchResultsScrollListener(recyclerView: RecyclerView?) {
        // A null view is ignored.
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(searchResultsScrollListener)
        }
    }

    fun resetSearchResultsScrollListener(
        recyclerView: RecyclerView?,
        slidingPane: ShouldSwipeSlidingPaneLayout?
    ) {
        this.slidingPane = slidingPane
        if (recyclerView != null) {
            // Removing the listener first keeps repeated resets from adding the same listener
            // twice.
            recyclerView.removeOnScrollListener(searchResultsScrollListener)
            recyclerView.addOnScrollListener(searchResultsScrollListener)
        }
    }

    companion object {
        @VisibleForTesting
        const val TOP_BLOCK_CAROUSEL_MIN_ITEMS = 3
        @VisibleForTesting
        const val TOP_BLOCK_CAROUSEL_MAX_ITEMS = 5
    }
}
