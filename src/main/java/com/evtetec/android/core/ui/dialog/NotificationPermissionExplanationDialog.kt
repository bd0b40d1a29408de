/*
 * Explains the notification permission to the user and, if they tap allow, asks the system for
 * POST_NOTIFICATIONS. show() adds the dialog under its class-name tag, and onCreateDialog inflates
 * the layout into a plain AlertDialog. Each of the two buttons sends an analytics event and then
 * dismisses the dialog. The permission result reaches the hosting activity's
 * onRequestPermissionsResult under NOTIFICATION_PERMISSION_REQUEST_CODE, not this dialog.
 */
package com.evtetec.android.core.ui.dialog

import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.os.Build
import android.os.Bundle
import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.evtetec.android.tracking.analytics.GAEventCategory
import org.koin.android.ext.android.inject
import com.evtetec.android.tracking.analytics.AnalyticsTracker
import com.evtetec.android.core.ui.databinding.NotificationPermissionDialogBinding

class NotificationPermissionExplanationDialog : DialogFragment() {

    private val analyticsTracker: AnalyticsTracker by inject()

    /**
     * POST_NOTIFICATIONS exists only from API 33, so callers must check the version before showing
     * this dialog.
     */
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(context)
        val binding = NotificationPermissionDialogBinding.inflate(layoutInflater)

        binding.allowNotification.setOnClickListener {
            analyticsTracker.sendEvent(GAEventCategory.INFO,
                "RequestNotificationPermission", "UserClickAllow")
            // The request is made before dismiss(), while requireActivity() still has an attached
            // activity to return.
            requestPermissionsForNotifications()
            dismiss()
        }

        binding.notNow.setOnClickListener {
            analyticsTracker.sendEvent(GAEventCategory.INFO,
                "RequestNotificationPermission", "UserClickNotNow")
            dismiss()
        }

        builder.setView(binding.root)
        return builder.create()
    }

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    fun requestPermissionsForNotifications() {
        val permissionsToRequest = arrayOf(Manifest.permission.POST_NOTIFICATIONS)
        ActivityCompat.requestPermissions(requireActivity(), permissionsToRequest, NOTIFICATION_PERMISSION_REQUEST_CODE)
    }

    companion object {

        /**
         * Hosts compare the request code against this value in onRequestPermissionsResult.
         */
        const val NOTIFICATION_PERMISSION_REQUEST_CODE = 100

        private val TAG = NotificationPermissionExplanationDialog::class.java.simpleName
        fun show(fragmentManager: FragmentManager) {
            val dialog = NotificationPermissionExplanationDialog()
            dialog.show(fragmentManager, TAG)
        }
    }
}
