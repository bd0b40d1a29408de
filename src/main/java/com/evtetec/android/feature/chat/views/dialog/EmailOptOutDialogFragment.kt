/*
 * A cancelable dialog asks whether email notifications stay off. onCreateDialog builds a branded
 * alert dialog whose body is a ComposeView showing the shared opt-out content. Either button
 * dismisses the dialog and records the choice through setEmailNotification, which also turns off
 * the notification preference dialogs. The companion show method creates the fragment and attaches
 * it to an activity.
 */
package com.evtetec.android.feature.chat.views.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentActivity
import com.evtetec.android.core.ui.dialog.AlertDialogs
import com.evtetec.android.core.ui.dialog.GenericDialogFragment
import org.koin.android.ext.android.inject
import unnamed.NotificationPreferences
import unnamed.R

public class EmailOptOutDialogFragment : GenericDialogFragment() {
    private val notificationPreferences: NotificationPreferences by inject()

    /**
     * Both buttons go through here, so the preference dialogs are switched off whichever answer
     * the user gives.
     */
    private fun setEmailNotification(enabled: Boolean) {
        notificationPreferences.setEmailNotifications(enabled)
        notificationPreferences.disableNotificationPreferenceDialogs()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialogs.BrandedAlertDialogBuilder(requireActivity()).apply {
            val composeView = ComposeView(requireContext())
            composeView.setContent(emailOptOutDialogContent)
            setPositiveButton(R.string.okThanks) { _, _ ->
                this@EmailOptOutDialogFragment.dismiss()
                setEmailNotification(false)
            }
            // The negative button is the opt-in path: it turns email notifications back on.
            setNegativeButton(R.string.emailOptInEmailSettingButton) { _, _ ->
                this@EmailOptOutDialogFragment.dismiss()
                setEmailNotification(true)
            }
            setView(composeView)
        }.create()

    public companion object {
        @JvmStatic
        public fun show(
            activity: FragmentActivity,
        ) {
            EmailOptOutDialogFragment().apply {
                // A back press or an outside tap closes the dialog without calling
                // setEmailNotification, so no preference is written.
                isCancelable = true
            }.show(
                activity.supportFragmentManager,
                "GenericDialog",
            )
        }
    }
}
