/*
 * Asks the Play review API for an in-app review flow and launches it for the activity. If the
 * request fails, it opens the app's store listing instead.
 */
package com.evtetec.android.core.ui.dialog

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

object InAppReviewDialog {

    /**
     * Replaced on every showRateDialog call. The completion listener reads this shared field when
     * it runs, so a later call swaps the manager an earlier pending request will use.
     */
    private lateinit var reviewManager: ReviewManager

    fun showRateDialog(activity: Activity) {
        reviewManager = ReviewManagerFactory.create(activity)
        val request = reviewManager.requestReviewFlow()
        request.addOnCompleteListener {
            if (it.isSuccessful) {
                val reviewInfo: ReviewInfo = it.result
                reviewManager.launchReviewFlow(activity, reviewInfo)
            } else {
                // A failed review request falls back to an ACTION_VIEW market link. If no app
                // handles it, the ActivityNotFoundException is swallowed and nothing is shown.
                try {
                    activity.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=nl.brisabex.android"),
                        ),
                    )
                } catch (e: ActivityNotFoundException) {
                    // No app can open the store link on this device.
                }
            }
        }
    }
}
