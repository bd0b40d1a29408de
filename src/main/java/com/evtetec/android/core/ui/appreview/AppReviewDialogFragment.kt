/*
 * Shows a branded alert asking the user to rate the app, and passes each choice to the injected
 * review actions. Rate now calls accept with the host activity and sends an analytics event
 * labelled with the app version. Later and cancelling both restart the flow, while no thanks
 * declines. The companion's show helper adds a new instance under a fixed tag.
 */
package com.evtetec.android.core.ui.appreview

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.evtetec.android.tracking.analytics.GAEventCategory
import com.evtetec.android.core.ui.dialog.AlertDialogs
import kotlin.jvm.JvmStatic
import org.koin.android.ext.android.inject
import com.evtetec.android.core.tracking.analytics.AnalyticsTracker
import com.evtetec.android.core.datamodel.app.AppVersionProvider
import unnamed.R

class AppReviewDialogFragment : DialogFragment() {

    private val appVersionProvider: AppVersionProvider by inject()
    private val appReviewActions: AppReviewActions by inject()
    private val analyticsTracker: AnalyticsTracker by inject()

    /**
     * A cancelled dialog, such as one dismissed by back press or an outside touch, is treated the
     * same as Later.
     */
    override fun onCancel(dialog: DialogInterface) {
        appReviewActions.restartFlow()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialogs.BrandedAlertDialogBuilder(requireContext())
            .apply {
                setTitle(R.string.rateTitle)
                setMessage(R.string.rateMessage)

                // Show the dialog without an icon.
                setIcon(0)

                setPositiveButton(R.string.rateNow) { _, _ ->
                    appReviewActions.accept(requireActivity())

                    // The label joins a fixed prefix with the current version label, so review
                    // events can be told apart by app version.
                    val reviewLabel = "Reviewed " + appVersionProvider.appVersionLabel()
                    analyticsTracker.sendEvent(GAEventCategory.INFO, GAEVENT_CATEGORY_REVIEW, reviewLabel)
                }
                setNeutralButton(R.string.later) { _, _ ->
                    appReviewActions.restartFlow()
                }
                setNegativeButton(R.string.noThankYou) { _, _ ->
                    appReviewActions.decline()
                }
            }
            .create()
    }

    companion object {
        private const val GAEVENT_CATEGORY_REVIEW = "AppReview"
        const val TAG = "AppReviewDialogFragment"

        @JvmStatic
        fun show(activity: FragmentActivity) {
            AppReviewDialogFragment().show(activity.supportFragmentManager, TAG)
        }
    }
}
