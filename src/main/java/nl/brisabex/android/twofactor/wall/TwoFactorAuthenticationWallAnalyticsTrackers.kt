/*
 * Sends analytics for the two-factor wall. The event uses the TWO_FA_PHONE category with the fixed
 * label "MyProfile", whichever screen shows the wall.
 */
package nl.brisabex.android.twofactor.wall

import com.evtetec.android.tracking.analytics.GAEventCategory
import com.evtetec.android.tracking.analytics.GoogleAnalyticsEvents
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

class TwoFactorAuthenticationWallAnalyticsTrackers(private val analyticsTracker: MpAnalyticsTracker) {
    fun track2FAWallShown() {
        analyticsTracker.trackEventOnInstance(GAEventCategory.TWO_FA_PHONE, GoogleAnalyticsEvents.TWO_FA_WALL_SHOWN.value, "MyProfile")
    }
}
