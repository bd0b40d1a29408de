/*
 * Reports open, accept and close events for the large item delivery modal to analytics. All three
 * use the payments category and no label.
 */
package com.evtetec.android.feature.shipping.largeItems

import com.evtetec.android.core.tracking.analytics.AnalyticsTracker
import com.evtetec.android.core.tracking.analytics.CustomDimension
import com.evtetec.android.core.tracking.analytics.GAEventCategory

class LargeItemsDeliveryAnalyticsHelper(private val tracker: AnalyticsTracker) {
    companion object {
        const val CLOSE_EVENT = "LargeItemModalClosed"
        const val ACCEPT_BUTTON_EVENT = "LargeItemModalButton\u0421licked"
        const val OPEN_EVENT = "LargeItemModalOpened"
    }

    fun trackAcceptButton() {
        tracker.sendEvent(GAEventCategory.PAYMENTS, ACCEPT_BUTTON_EVENT, null)
    }

    fun trackClose() {
        tracker.sendEvent(GAEventCategory.PAYMENTS, CLOSE_EVENT, null)
    }

    /**
     * The flow name is attached to the current page as a custom dimension before the open event is
     * sent. Swapping the two calls would send the event before the flow is set.
     */
    fun trackOpen(flow: String) {
        tracker.setCustomDimensionOnCurrentPage(CustomDimension.P2PPAYMENTS_FLOW_NAME, flow)
        tracker.sendEvent(GAEventCategory.PAYMENTS, OPEN_EVENT, null)
    }
}
