/*
 * Sends push-notification analytics events through MpAnalyticsTracker, all under the
 * PUSH_NOTIFICATIONS category. PushNotificationAnalyticsHelper decides whether a delivery delay
 * event is sent, while display, close and deduplication events are sent on every call.
 */
package nl.brisabex.android.firebase.messaging.analytics

import androidx.compose.runtime.internal.StabilityInferred
import com.evtetec.android.tracking.analytics.GAEventCategory
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

@StabilityInferred(parameters = 0)
class PushNotificationAnalytics(private val analyticsTracker: MpAnalyticsTracker, private val helper: PushNotificationAnalyticsHelper) {

    private val category by lazy {
        GAEventCategory.PUSH_NOTIFICATIONS
    }

    /**
     * The time is a millisecond epoch timestamp, and the helper reads the clock once for the check
     * and again for the hour count; a message 90 minutes old passes the 30-minute default and
     * sends label "1".
     */
    fun trackDeliveryDelayIfNeeded(time: Long) {
        if (helper.isDeliveryDelayed(time)) {
            val delayHours = helper.getDeliveryDelayHours(time).toString()
            analyticsTracker.sendEvent(category, ANALYTICS_ACTION_DELIVERY_DELAY, delayHours)
        }
    }

    fun trackDisplay(action: String) {
        analyticsTracker.sendEvent(category, action, ANALYTICS_LABEL_DISPLAYED)
    }

    fun trackClose(action: String, label: String) {
        analyticsTracker.sendEvent(category, action, label)
    }

    fun trackDeduplication() {
        analyticsTracker.sendEvent(category, ANALYTICS_ACTION_DEDUPLICATION, null)
    }

    private companion object {
        const val ANALYTICS_ACTION_DELIVERY_DELAY = "deliveryDelayHours"
        const val ANALYTICS_ACTION_DEDUPLICATION = "Deduplication"
        const val ANALYTICS_LABEL_DISPLAYED = "Displayed"
    }
}
