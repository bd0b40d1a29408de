package unnamed

import com.evtetec.android.tracking.analytics.AnalyticsTracker
import com.evtetec.android.tracking.analytics.GAEventCategory

/**
 * The seller's sold modal's analytics events (category Payments). Each modal counts the pages the seller moves to
 * from [initialize] on; a page event carries the page and that count as its label.
 */
class SoldModalTracker(private val tracker: AnalyticsTracker) {

    private var pageMoves = 0

    fun initialize() {
        pageMoves = 0
    }

    fun sendSoldModalStartEvent() = tracker.sendEvent(GAEventCategory.PAYMENTS, "BuyNowSoldModalShown", null)

    fun sendSoldModalPageEvent(page: Int) {
        pageMoves++
        tracker.sendEvent(GAEventCategory.PAYMENTS, "BuyNowSoldModalPage", "$page/$pageMoves")
    }
}
