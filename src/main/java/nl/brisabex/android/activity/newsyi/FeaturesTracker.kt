/*
 * Reports that the feature screen was cancelled, first recording the seller segment as a custom
 * dimension when a user profile is known.
 */
package nl.brisabex.android.activity.newsyi

import com.evtetec.android.tracking.analytics.AnalyticsTracker
import com.evtetec.android.core.tracking.analytics.CustomDimension
import com.evtetec.android.tracking.analytics.GAEventCategory

open class FeaturesTracker(private val tracker: AnalyticsTracker) {

    open fun trackCancel(source: GAEventCategory, userProfile: String?) {
        userProfile?.let {
            tracker.set(CustomDimension.SELLER_SEGMENT, it)
        }
        // The category comes from the screen's source, and the same constant serves as both action
        // and label.
        tracker.sendEvent(
            source.labelForTracking,
            FEATURE_AD_CANCEL,
            FEATURE_AD_CANCEL,
        )
    }
}
