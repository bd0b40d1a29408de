/*
 * Sets the payment custom dimensions on the shared analytics tracker before it sends a payment
 * event. Subclasses can reuse setCustomDimensions for their own events.
 */
package nl.brisabex.android.chat.payment

import com.evtetec.android.core.datamodel.PriceType
import com.evtetec.android.core.tracking.analytics.CustomDimension
import com.evtetec.android.tracking.analytics.GAEventCategory
import com.evtetec.android.tracking.analytics.GoogleAnalyticsEvents
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

/**
 * General utility for analytics for payment and navigation payment.
 */
open class PaymentAnalyticsTracker {

    protected fun setCustomDimensions(isEscrow: Boolean, isBin: Boolean) {
        // The escrow flag is sent as "1" or "0".
        MpAnalyticsTracker.setCustomDimension(CustomDimension.PAYMENT_REQUEST_WITH_ESCROW, if (isEscrow) "1" else "0")
        // Only buy-it-now is named here. Every other case is reported as "Unknown".
        MpAnalyticsTracker.setCustomDimension(CustomDimension.AD_PRICE_TYPE, if (isBin) PriceType.BUY_IT_NOW.name else "Unknown")
    }

    /**
     * Event for seeing the seller page.
     */
    internal fun trackSeeSellerPage(isEscrow: Boolean, label: SeeSellerPageEventLabel) {
        // isBin is always true here, so this event always carries BUY_IT_NOW as the ad price type.
        setCustomDimensions(isEscrow, true)
        MpAnalyticsTracker.trackEvent(GAEventCategory.PAYMENTS, GoogleAnalyticsEvents.P2P_SEE_SELLER_PAGE.value, label.name)
    }
}
