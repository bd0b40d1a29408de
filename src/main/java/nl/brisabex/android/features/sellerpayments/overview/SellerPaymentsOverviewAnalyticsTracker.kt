/*
 * Sends seller payment overview analytics events under one category: one when the overview page
 * loads, and one when the digital-invoice form entry is clicked.
 */
package nl.brisabex.android.features.sellerPayments.overview

import com.evtetec.android.tracking.analytics.AnalyticsTracker
import com.evtetec.android.tracking.analytics.GAEventCategory

class SellerPaymentsOverviewAnalyticsTracker(
    private val analyticsTracker: AnalyticsTracker
) {

    /**
     * A true editIntent reports the edit action and a false one reports the opt-in action. The
     * ViewModel passes in the user's current opt-in flag.
     */
    fun odiFromEntryClicked(editIntent: Boolean) {
        analyticsTracker.sendEvent(
            GAEventCategory.SELLER_PAYMENT_OVERVIEW,
            if (editIntent) {
                ACTION_ODI_EDIT
            } else {
                ACTION_ODI_OPT_IN
            },
            null
        )
    }

    fun pageLoaded() {
        analyticsTracker.sendEvent(
            GAEventCategory.SELLER_PAYMENT_OVERVIEW,
            ACTION_ODI_PAGE_OPENED,
            null
        )
    }

    companion object {
        private const val ACTION_ODI_PAGE_OPENED = "PaymentOverviewOpened"
        private const val ACTION_ODI_OPT_IN = "OdiOptIn"
        private const val ACTION_ODI_EDIT = "OdiEdit"
    }
}
