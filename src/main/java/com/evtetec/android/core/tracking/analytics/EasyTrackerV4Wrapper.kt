/*
 * Wraps Google Analytics v4. It builds one tracker from the analytics XML resource on first use,
 * sets the app-wide opt-out, and stores the user id on that tracker.
 */
package com.evtetec.android.core.tracking.analytics

import android.annotation.SuppressLint
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.Tracker
import com.evtetec.android.base.BaseApplication
import com.evtetec.android.core.tracking.R

@SuppressLint("MissingPermission")
open class EasyTrackerV4Wrapper() {

    /**
     * Created on first access and then reused. Because it is open, a subclass can supply a
     * different tracker.
     */
    open val tracker: Tracker by lazy {
        GoogleAnalytics.getInstance(BaseApplication.appContext)
            .newTracker(R.xml.analytics)
    }

    fun setOptOut(optOut: Boolean) {
        GoogleAnalytics.getInstance(BaseApplication.appContext).setAppOptOut(optOut)
    }

    fun setUserIdOnTracker(userId: String?) {
        // A null id is stored as an empty string rather than skipped.
        tracker.set(KEY_USER_ID, userId.orEmpty())
    }

    companion object {
        private const val KEY_USER_ID = "&uid"
    }
}
