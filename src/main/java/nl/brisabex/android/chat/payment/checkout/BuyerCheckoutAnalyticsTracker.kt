/*
 * Sends buyer checkout payment events to analytics. Each method first calls setCustomDimensions
 * with the cost info's escrow and buy-it-now flags. It then logs one event in the PAYMENTS
 * category, tied to the cost info's adId. Callers need no setup of their own, because each method
 * sets the dimensions itself right before its event.
 */
package nl.brisabex.android.chat.payment.checkout

import com.evtetec.android.tracking.analytics.GAEventCategory
import com.evtetec.android.tracking.analytics.GoogleAnalyticsEvents
import nl.brisabex.android.chat.payment.PaymentAnalyticsTracker
import nl.brisabex.android.datamodel.chat.payment.PaymentCostInfoForBuyer
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

class BuyerCheckoutAnalyticsTracker : PaymentAnalyticsTracker() {

    /**
     * Logs with an empty label. Only the event action tells it apart from the other calls.
     */
    fun trackSeeSellerTermsAndConditions(paymentCostInfoForBuyer: PaymentCostInfoForBuyer) {
        setCustomDimensions(paymentCostInfoForBuyer.isEscrow, paymentCostInfoForBuyer.isBuyItNow)
        MpAnalyticsTracker.trackEventForAd(
            GAEventCategory.PAYMENTS,
            GoogleAnalyticsEvents.P2P_SEE_SELLER_TERMS_AND_CONDITIONS.value,
            "", paymentCostInfoForBuyer.adId
        )
    }

    /**
     * This is the only event here with a non-empty label, "SelectBank", sent under the general
     * navigation action.
     */
    fun trackIssuerSelected(paymentCostInfoForBuyer: PaymentCostInfoForBuyer) {
        setCustomDimensions(paymentCostInfoForBuyer.isEscrow, paymentCostInfoForBuyer.isBuyItNow)
        MpAnalyticsTracker.trackEventForAd(
            GAEventCategory.PAYMENTS,
            GoogleAnalyticsEvents.PAYMENT_NAVIGATION.value,
            "SelectBank", paymentCostInfoForBuyer.adId
        )
    }

    /**
     * This call and trackIssuerPaymentLinkActionFail form a pair. They send identical data and
     * differ only in the attempt or fail action.
     */
    fun trackIssuerPaymentLinkActionAttempt(paymentCostInfoForBuyer: PaymentCostInfoForBuyer) {
        setCustomDimensions(paymentCostInfoForBuyer.isEscrow, paymentCostInfoForBuyer.isBuyItNow)
        MpAnalyticsTracker.trackEventForAd(
            GAEventCategory.PAYMENTS,
            GoogleAnalyticsEvents.PAYMENT_ATTEMPT.value,
            "", paymentCostInfoForBuyer.adId
        )
    }

    fun trackIssuerPaymentLinkActionFail(paymentCostInfoForBuyer: PaymentCostInfoForBuyer) {
        setCustomDimensions(paymentCostInfoForBuyer.isEscrow, paymentCostInfoForBuyer.isBuyItNow)
        MpAnalyticsTracker.trackEventForAd(
            GAEventCategory.PAYMENTS,
            GoogleAnalyticsEvents.PAYMENT_FAIL.value,
            "", paymentCostInfoForBuyer.adId
        )
    }
}
