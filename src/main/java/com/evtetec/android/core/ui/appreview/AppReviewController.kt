/*
 * Decides when to ask the user for an app review and carries out the answer. All state lives in
 * HzAppReviewSettings, so it outlasts restarts. Each call to shouldAskForReview either starts a
 * cycle, counts launches up to INTERVAL, or defers to canAsk, which accept and decline clear.
 */
package com.evtetec.android.core.ui.appreview

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.android.play.core.review.ReviewManagerFactory
import com.evtetec.android.core.base.TenantConstants
import com.evtetec.android.core.tracking.crash.CrashAnalytics

class AppReviewController(
    private val appReviewSettings: HzAppReviewSettings,
    private val applicationContext: Context,
    private val crashAnalytics: CrashAnalytics
) : AppReviewInfo, AppReviewActions {
    companion object {
        private const val INTERVAL = 10
    }

    override fun shouldAskForReview(): Boolean = appReviewSettings.appLaunches.let { launches ->
        when {
            // legacyAnswer defaults to -1, so a fresh install starts a cycle here. This call
            // returns false and sets launches to 1.
            appReviewSettings.legacyAnswer <= 1 && !appReviewSettings.flowStarted -> {
                restartFlow()
                false
            }
            // After a restart, nine more calls raise launches from 1 to 10 and return false. The
            // call after that returns canAsk.
            launches < INTERVAL -> {
                appReviewSettings.appLaunches = launches.inc()
                false
            }
            else -> appReviewSettings.canAsk
        }
    }

    override fun accept(activity: Activity) {
        // canAsk is cleared before the request, so the prompt is not offered again whether or not
        // the flow succeeds.
        appReviewSettings.canAsk = false

        val reviewManager = ReviewManagerFactory.create(applicationContext)
        reviewManager.requestReviewFlow()
            .addOnCompleteListener { completeTask ->
                if (completeTask.isSuccessful) {
                    reviewManager.launchReviewFlow(activity, completeTask.result)
                } else {
                    // If no review info comes back, this opens the store URL instead. A missing
                    // handler for that intent is only logged.
                    try {
                        val intent = Intent(Intent.ACTION_VIEW).apply {
                            setData(Uri.parse(TenantConstants.TENANTS_GOOGLE_MARKET_STORE_URL))
                        }
                        activity.startActivity(intent)
                    } catch (anfe: ActivityNotFoundException) {
                        crashAnalytics.logException(anfe)
                    }
                }
            }
    }

    override fun decline() {
        appReviewSettings.canAsk = false
    }

    override fun restartFlow() {
        appReviewSettings.flowStarted = true
        appReviewSettings.canAsk = true
        appReviewSettings.appLaunches = 1
    }
}
