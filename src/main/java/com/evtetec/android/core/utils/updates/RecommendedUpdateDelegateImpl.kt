/*
 * Listens, per activity, for recommended-update events and turns them into the Play flexible
 * update: a StartFlow event opens the download flow, and an InstallPrompt event shows a snackbar
 * whose dismissal installs the downloaded update. Events are collected only while the activity is
 * started. Each event is acted on at most once, since content that was already handled comes back
 * null and is skipped.
 */
package com.evtetec.android.core.utils.updates

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import kotlinx.coroutines.launch
import unnamed.RecommendedUpdateEvents
import unnamed.ResourceIds

internal class RecommendedUpdateDelegateImpl(
    private val appUpdateManager: AppUpdateManager,
    private val recommendedUpdateEvents: RecommendedUpdateEvents,
) : RecommendedUpdateDelegate {

    private fun AppCompatActivity.showInstallPrompt() {
        val listener = object : Snackbar.Callback() {
            override fun onDismissed(transientBottomBar: Snackbar, event: Int) {
                super.onDismissed(transientBottomBar, event)
                // Any dismissal while this callback is still attached, such as a timeout or a
                // swipe, completes the update.
                appUpdateManager.completeUpdate()
            }
        }
        // The snackbar is shown for 8000 milliseconds on the window's root view.
        val snackbar = Snackbar.make(
            window.decorView.rootView,
            getString(ResourceIds.StringIds.update),
            8000,
        ).apply {
            // Cancelling detaches the callback so dismissal no longer completes the update
            setAction(getString(ResourceIds.StringIds.cancel)) {
                removeCallback(listener)
            }
        }
        snackbar
            .addCallback(listener)
            .show()
    }

    private fun AppCompatActivity.startFlexibleFlow(appUpdateInfo: AppUpdateInfo) {
        appUpdateManager.startUpdateFlowForResult(
            appUpdateInfo,
            AppUpdateType.FLEXIBLE,
            this,
            111,
        )
    }

    override fun onActivityCreated(activity: AppCompatActivity) {
        activity.lifecycleScope.launch {
            // Collection stops when the activity drops below STARTED and restarts on the next
            // start, so no prompt appears on a stopped activity.
            activity.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                recommendedUpdateEvents.events.collect { event ->
                    when (val edit = event.contentIfNotHandled ?: return@collect) {
                        is SellerProfileEditState.StartFlow -> activity.startFlexibleFlow(edit.info)
                        // Later reaches the else branch and is ignored.
                        SellerProfileEditState.InstallPrompt -> activity.showInstallPrompt()
                        else -> Unit
                    }
                }
            }
        }
    }
}
