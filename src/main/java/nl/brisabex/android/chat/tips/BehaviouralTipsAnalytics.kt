package nl.brisabex.android.chat.tips

import com.evtetec.android.tracking.analytics.GAEventCategory
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

/**
 * Tracks the user acknowledging the behavioural tips, the first time or again.
 */
internal class BehaviouralTipsAnalytics {

    fun trackFirstTimeAcknowledgement() {
        MpAnalyticsTracker.trackEvent(GAEventCategory.MESSAGING, "BehaviouralTipsAcknowledged", "FirstTime")
    }

    fun trackMultipleTimesAcknowledgement() {
        MpAnalyticsTracker.trackEvent(GAEventCategory.MESSAGING, "BehaviouralTipsAcknowledged", "MultipleTimes")
    }
}
