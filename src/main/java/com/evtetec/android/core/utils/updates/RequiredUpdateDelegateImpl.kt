/*
 * On each resume, when an update is marked required, fetches the update info asynchronously and
 * starts the immediate update flow if the conditions accept that info.
 */
package com.evtetec.android.core.utils.updates

import androidx.appcompat.app.AppCompatActivity
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import unnamed.UpdateConditions

internal class RequiredUpdateDelegateImpl(
    private val appUpdateManager: AppUpdateManager,
    private val updateConditions: UpdateConditions,
) : RequiredUpdateDelegate {
    private fun AppCompatActivity.startImmediateFlow(appUpdateInfo: AppUpdateInfo) {
        // Uses the overload that takes AppUpdateOptions, so no request code is passed.
        appUpdateManager.startUpdateFlow(
            appUpdateInfo,
            this,
            AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE),
        )
    }

    override fun onActivityResumed(activity: AppCompatActivity) {
        if (updateConditions.isUpdateRequired()) {
            val appUpdateInfo = appUpdateManager.appUpdateInfo

            // Runs only on a successful lookup; a failed one starts nothing, and the check repeats
            // on the next resume.
            appUpdateInfo.addOnSuccessListener { info ->
                if (updateConditions.shouldStartImmediateFlow(info)) {
                    activity.startImmediateFlow(info)
                }
            }
        }
    }
}
