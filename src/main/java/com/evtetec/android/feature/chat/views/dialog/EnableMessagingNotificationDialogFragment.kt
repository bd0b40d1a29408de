/*
 * Builds a push-notification prompt on a branded alert builder, with a Compose view as its
 * content. Both buttons dismiss the dialog and disable further notification preference dialogs.
 * Only the positive button then opens the notification settings.
 */
package com.evtetec.android.feature.chat.views.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentActivity
import com.evtetec.android.core.ui.dialog.AlertDialogs
import com.evtetec.android.core.ui.dialog.GenericDialogFragment
import org.koin.android.ext.android.inject
import unnamed.AppActions
import unnamed.NotificationPreferences
import unnamed.ResourceIds

/**
 * Dialog to inform the user about enabling push notifications.
 */
class EnableMessagingNotificationDialogFragment : GenericDialogFragment() {
    private val notificationPreferences: NotificationPreferences by inject()
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialogs.BrandedAlertDialogBuilder(requireActivity())
        val view = ComposeView(requireContext()).apply {
            setContent {
            }
        }

        // Preferences are updated before the settings screen starts, so the prompt stays off even
        // if the user leaves settings unchanged.
        builder.setPositiveButton(ResourceIds.StringIds.enablePushMessageNotificationOkButton) { _, _ ->
            dismiss()
            notificationPreferences.disableNotificationPreferenceDialogs()
            startActivity(AppActions.openNotificationSettings())
        }
        builder.setNegativeButton(ResourceIds.StringIds.noThankYou) { _, _ ->
            dismiss()
            notificationPreferences.disableNotificationPreferenceDialogs()
        }
        builder.setView(view)
        return builder.create()
    }

    companion object {
        @JvmStatic
        fun show(activity: FragmentActivity) {
            val dialog = EnableMessagingNotificationDialogFragment()
            // With cancelling allowed, back or outside taps close the dialog without running
            // either button listener, so preferences stay unchanged.
            dialog.isCancelable = true
            dialog.show(activity.supportFragmentManager, "GenericDialog")
        }
    }
}
