/*
 * Reports steps of the post-ad flow as analytics events. Each public method maps its arguments to
 * an event name, and sometimes a label, then passes them to track. track sets the ad's session id
 * as a custom dimension and then logs the event under the POSTAD category.
 */
package nl.brisabex.android.syi

import nl.brisabex.android.datamodel.PartialSyiAd
import com.evtetec.android.core.tracking.analytics.CustomDimension
import com.evtetec.android.tracking.analytics.GAEventCategory
import com.evtetec.android.tracking.analytics.GoogleAnalyticsEvents
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

class PostAdTracker {

    enum class LifecycleMoment {
        BEGIN,
        END,
    }

    enum class CategoryKind {
        FREE,
        PAID,
    }

    /**
     * The label defaults to an empty string. The session id dimension is set again on every call,
     * before the event is logged.
     */
    fun track(ad: PartialSyiAd, event: String, label: String = "") {
        MpAnalyticsTracker.setCustomDimension(CustomDimension.SYI_SESSION_ID, ad.syiSessionId)
        MpAnalyticsTracker.trackEvent(GAEventCategory.POSTAD, event, label)
    }

    fun trackAdTitleLifecycle(ad: PartialSyiAd, lifecycleMoment: LifecycleMoment) {

        val event = when (lifecycleMoment) {
            LifecycleMoment.BEGIN -> GoogleAnalyticsEvents.AD_TITLE_BEGIN.value
            LifecycleMoment.END -> GoogleAnalyticsEvents.AD_TITLE_END.value
        }

        track(ad, event)
    }

    /**
     * Only BEGIN maps to an event; END gives null, so nothing is tracked.
     */
    fun trackCategoryLifecycle(ad: PartialSyiAd, lifecycleMoment: LifecycleMoment) {
        val event = when (lifecycleMoment) {
            LifecycleMoment.BEGIN -> GoogleAnalyticsEvents.CATEGORY_BEGIN.value
            else -> null
        }

        event?.let { track(ad, it) }
    }

    /**
     * The label is "fromSaleability" when started from the saleability page, and categoryId is
     * then ignored; otherwise categoryId 42 becomes the label "42".
     */
    fun trackPostAdStart(ad: PartialSyiAd, categoryKind: CategoryKind, categoryId: Int, isStartedFromSaleabilityPage: Boolean) {
        val event = when (categoryKind) {
            CategoryKind.FREE -> GoogleAnalyticsEvents.POST_AD_FREE_START.value
            CategoryKind.PAID -> GoogleAnalyticsEvents.POST_AD_PAID_START.value
        }

        val label = when (isStartedFromSaleabilityPage) {
            true -> "fromSaleability"
            else -> categoryId.toString()
        }

        track(ad, event, label)
    }

    /**
     * As with categories, only BEGIN is tracked; END sends nothing.
     */
    fun trackAddImageLifecycle(ad: PartialSyiAd, moment: LifecycleMoment) {
        val event = when (moment) {
            LifecycleMoment.BEGIN -> GoogleAnalyticsEvents.ADD_IMAGE_BEGIN.value
            else -> null
        }

        event?.let { track(ad, it) }
    }

    /**
     * Logged under the add-image-success event with the label "-1" rather than under an event of
     * its own.
     */
    fun trackRemoveImage(ad: PartialSyiAd) {
        val event = GoogleAnalyticsEvents.ADD_IMAGE_SUCCESS.value
        track(ad, event, (-1).toString())
    }

    fun trackAttempt(ad: PartialSyiAd, categoryKind: CategoryKind) {
        val event = when (categoryKind) {
            CategoryKind.FREE -> GoogleAnalyticsEvents.POST_AD_FREE_ATTEMPT.value
            CategoryKind.PAID -> GoogleAnalyticsEvents.POST_AD_PAID_ATTEMPT.value
        }

        track(ad, event)
    }
}
