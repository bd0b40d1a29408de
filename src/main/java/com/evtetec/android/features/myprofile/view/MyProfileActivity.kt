/*
 * Shows the profile layout and sends one analytics page view on first creation, naming the page
 * after an optional action tag taken from the launching intent.
 */
package com.evtetec.android.features.myprofile.view

import android.os.Bundle
import com.evtetec.android.core.ui.activity.MpFragmentActivity
import com.evtetec.android.myprofile.R
import com.evtetec.android.tracking.analytics.AnalyticsPageType
import com.evtetec.android.tracking.analytics.AnalyticsTracker
import org.koin.android.ext.android.inject

/**
 * This is the intent extra key for the action tag read in onCreate.
 */
const val ACTION_TAG = "actionTag"

class MyProfileActivity : MpFragmentActivity() {
    private val tracker: AnalyticsTracker by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.my_profile_activity)
        // savedInstanceState is null only on first creation, so a recreated activity does not send
        // the page view again.
        if (savedInstanceState == null) {
            val actionTag = intent.getStringExtra(ACTION_TAG)
            // The tag is appended directly: "Edit" gives "MYMP/PROFILEEdit", and a missing tag
            // gives "MYMP/PROFILE".
            tracker.sendPageView(
                String.format("MYMP/PROFILE%s", actionTag ?: ""),
                AnalyticsPageType.MY_PROFILE
            )
        }
    }
}
