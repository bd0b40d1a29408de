/*
 * Sends analytics events for shipping label taps. Each call goes through one helper that supplies
 * the payments category and a null label.
 */
package com.evtetec.android.feature.shipping.label

import com.evtetec.android.core.tracking.analytics.AnalyticsTracker
import com.evtetec.android.tracking.analytics.GAEventCategory

class ShippingLabelTracker(private val tracker: AnalyticsTracker) {
    fun trackBarcodeClick() {
        sendEvent(action = "P2PShippingLabelBarcodeClick")
    }

    fun trackServicePointsClick() {
        sendEvent(action = "P2PShippingLabelServicePointsClick")
    }

    /**
     * Defaults let callers pass only the action, while a category or label can still be given
     * explicitly.
     */
    private fun sendEvent(
        category: GAEventCategory = GAEventCategory.PAYMENTS,
        action: String,
        label: String? = null,
    ) {
        tracker.sendEvent(category, action, label)
    }
}
