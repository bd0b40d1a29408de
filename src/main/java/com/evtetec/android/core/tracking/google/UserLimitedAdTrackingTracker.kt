/*
 * Sends one analytics event per process that reports whether the user has limited ad tracking. If
 * the advertising-id lookup throws, the exception's class name is sent as the value instead.
 */
package com.evtetec.android.core.tracking.google

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.evtetec.android.core.tracking.analytics.AnalyticsTracker
import com.evtetec.android.tracking.analytics.GAEventCategory

class UserLimitedAdTrackingTracker(private val applicationContext: Context, private val analyticsTracker: AnalyticsTracker) {

    fun invoke() {
        // Reported only once per process
        if (done.not()) {
            // The flag is set before the lookup, so a lookup that fails is not retried later in
            // the process.
            done = true

            @Suppress("BlockingMethodInNonBlockingContext")
            val limitAdTrackingStatus = try {
                // The lookup is a blocking call to Play services, so it must not run on the main
                // thread.
                AdvertisingIdClient.getAdvertisingIdInfo(applicationContext).isLimitAdTrackingEnabled.toString()
            } catch (e: Exception) {
                e.javaClass.simpleName
            }
            analyticsTracker.sendEvent(GAEventCategory.INFO, "UserLimitedAdTracking", limitAdTrackingStatus)
        }
    }

    companion object {
        /**
         * Lives in the companion object, so it is shared by all instances.
         */
        private var done = false
    }
}
