package nl.brisabex.android.settings.notifications.command.dialogs

import android.content.SharedPreferences
import nl.brisabex.android.settings.notifications.util.getNotificationSharedPreferences

/**
 * Command to check if a notification preference opt out dialog should be presented.
 */
internal class CheckShouldShowNotificationPreferenceDialogCommand(
    private val sharedPreferences: SharedPreferences = getNotificationSharedPreferences(),
) {
    /**
     * Defaults to true, so the dialog shows until DisableNotificationPreferenceDialogsCommand
     * stores false under this same key.
     */
    operator fun invoke(): Boolean {
        return sharedPreferences.getBoolean(
            "showEmailOptOutDialog",
            true,
        )
    }

}
