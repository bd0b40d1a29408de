/*
 * Sends analytics events for the sponsored content page under one fixed category, with one method
 * per user action, each passing the page id given at construction.
 */
package nl.brisabex.android.nativead.sponsored

import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

class SponsoredContentAnalyticsTracker(
        private val sponsoredPageId: String,
        private val tracker: MpAnalyticsTracker
) {

    fun trackImagePageChanged() {
        tracker.trackEventOnInstance(EVENT_CATEGORY, "ImagePageChanged", sponsoredPageId)
    }

    fun trackVideoPlayed() {
        tracker.trackEventOnInstance(EVENT_CATEGORY, "VideoPlayed", sponsoredPageId)
    }

    companion object {
        private const val EVENT_CATEGORY = "SponsoredContentPage"
    }
}
