package nl.brisabex.android.payment.ga

import com.evtetec.android.tracking.analytics.AnalyticsPageType
import com.evtetec.android.tracking.analytics.GAEventCategory
import com.evtetec.android.tracking.analytics.GoogleAnalyticsEvents
import nl.brisabex.android.datamodel.chat.payment.PaymentMethod
import nl.brisabex.android.fragment.PaymentOrigin
import nl.brisabex.android.payment.isOcp
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

/**
 * The payment page view: the category of the ad, whether ad features are paid for and whether
 * one-click payment is offered are part of the page url.
 */
fun trackPaymentPageView(adCategoryId: Int?, featureInvolved: Boolean, paymentMethods: List<PaymentMethod>?) {
    val oneClickOffered = paymentMethods?.any { it.isOcp() } == true
    MpAnalyticsTracker.trackPageView(
        String.format("/SYI/SELECTPAYMENT/%s:%s/%s:%s", "categoryId", adCategoryId, "features", featureInvolved) +
            if (oneClickOffered) "/ONECLICK" else "",
        AnalyticsPageType.ORDER_PAGE,
    )
}

/**
 * A payment was started; ads placed through the posting flow count as post-ad payments, the rest
 * as feature payments.
 */
fun PaymentEvent.InitAttempt.trackInitAttempt() {
    val action = when (origin) {
        PaymentOrigin.SYI, PaymentOrigin.AFTER_PLACEMENT -> GoogleAnalyticsEvents.POST_AD_PAYMENT_ATTEMPT
        else -> GoogleAnalyticsEvents.FEATURE_AD_PAYMENT_ATTEMPT
    }
    MpAnalyticsTracker.trackEvent(origin.eventCategoryForGA, action.value, paymentType ?: userProfile)
}

fun PaymentEvent.PaymentFailed.trackPaymentFailure() {
    MpAnalyticsTracker.trackEvent(
        category,
        if (isSyi) "PostAdPaymentFail" else "FeatureAdPaymentFail",
        userProfile,
    )
}

fun trackOcpConfirmationView() {
    MpAnalyticsTracker.trackPageView("/SYI/ONECLICK/CONFIRMATION", AnalyticsPageType.ORDER_PAGE)
}

fun trackSepaPageView() {
    MpAnalyticsTracker.trackPageView("/SYI/SEPA", AnalyticsPageType.ORDER_PAGE)
}
