/*
 * Sends one Payments-category analytics event when a service point is chosen, with the carrier,
 * which may be null, as its label.
 */
package unnamed

import com.evtetec.android.core.tracking.analytics.AnalyticsTracker
import com.evtetec.android.tracking.analytics.GAEventCategory

/** Tracks the shipping choices a buyer makes. */
class ShippingEventTracker(private val trackingClient: AnalyticsTracker) {
    fun trackServicePointSelected(carrier: String?) {
        trackingClient.sendEvent(GAEventCategory.PAYMENTS, "ServicePointSelected", carrier)
    }
}
