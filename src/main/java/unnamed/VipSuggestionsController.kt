/*
 * Sends analytics events for the suggestions below an ad: one when they are shown, and one for
 * each suggestion that is opened.
 */
package unnamed

import com.evtetec.android.core.tracking.analytics.AnalyticsTracker
import com.evtetec.android.tracking.analytics.GAEventCategory

import nl.brisabex.android.datamodel.RelevantItem

/**
 * Tracks the suggestions under an ad: that they were seen, and which one was opened.
 */
class VipSuggestionsController(private val analyticsTracker: AnalyticsTracker) {

    private var shownForAdUrn: String? = null

    fun trackSuggestionsShown(adUrn: String?, count: Int) {
        // Only the last ad is remembered, so ads A, B, A send three shown events; a count of 0
        // records nothing, so a later non-zero count for the same ad is still sent.
        if (adUrn == null || shownForAdUrn == adUrn || count == 0) {
            return
        }
        shownForAdUrn = adUrn
        analyticsTracker.sendEvent(GAEventCategory.VIP, "ShowAdmarktBlock", count.toString())
    }

    fun trackSuggestionClick(position: Int, item: RelevantItem) {
        // Positions are zero-based, so the first suggestion of ad x is sent as 1:x.
        analyticsTracker.sendEvent(GAEventCategory.VIP, "RelevantItemClick", "${position + 1}:${item.adUrn}")
    }
}
