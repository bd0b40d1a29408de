package nl.brisabex.android.features.placing.mymp.myads4

import com.evtetec.android.tracking.analytics.GAEventCategory
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

/** Analytics events of the my-ads page's view model. */
class MyAds4Tracker(private val analyticsTracker: MpAnalyticsTracker) {

    fun adsDeleted(status: String) {
        analyticsTracker.sendEvent(GAEventCategory.MYMP, "DeleteAdsSuccess", status)
    }

    /** A user of the ad-sold survey's control group deleted an ad as sold via the app. */
    fun cesControlGroupTrigger() {
        analyticsTracker.sendEvent(GAEventCategory.CES, "ControlGroupTrigger", "AFTER_AD_REMOVED")
    }
}
