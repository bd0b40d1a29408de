package nl.brisabex.android.utils.analytics

import com.evtetec.android.tracking.analytics.GAEventCategory
import com.evtetec.android.tracking.analytics.GoogleAnalyticsEvents
import nl.brisabex.android.capi.json.Order

/**
 * Analytics of paying for ad features: opening the feature choice, the attempt to pay for the
 * features of an order, and leaving the feature choice.
 */
object AnalyticsForFeatures {

    @JvmStatic
    fun trackAttempt(category: GAEventCategory, order: Order, userProfile: String?) {
        MpAnalyticsTracker.trackEvent(
            category,
            GoogleAnalyticsEvents.FEATURE_AD_PAYMENT_ATTEMPT.value,
            listOfNotNull(order.featuresForGA, userProfile).joinToString(";"),
        )
    }

    /**
     * The attempt to place an ad with the chosen features (nothing when none was chosen).
     */
    @JvmStatic
    fun trackAttempt(category: GAEventCategory, features: List<com.evtetec.android.core.datamodel.AdFeatureType>?) {
        if (features.isNullOrEmpty()) return
        MpAnalyticsTracker.trackEvent(
            category,
            GoogleAnalyticsEvents.FEATURE_AD_PAYMENT_ATTEMPT.value,
            features.joinToString(";") { it.name },
        )
    }

    /**
     * The feature choice was opened, from the given screen.
     */
    @JvmStatic
    fun trackBegin(category: GAEventCategory, userProfile: String?, fromScreen: String?) {
        MpAnalyticsTracker.trackEvent(
            category,
            "FeatureAdPaymentBegin",
            listOfNotNull(fromScreen, userProfile).joinToString(";"),
        )
    }

    @JvmStatic
    fun trackCancel(category: GAEventCategory) {
        MpAnalyticsTracker.trackEvent(category, "FeatureAdPaymentCancel", null)
    }
}
