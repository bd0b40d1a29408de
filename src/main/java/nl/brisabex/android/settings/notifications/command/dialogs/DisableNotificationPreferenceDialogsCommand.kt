/*
 * Switches off the opt out dialog by storing false under the same key that
 * CheckShouldShowNotificationPreferenceDialogCommand reads with a default of true, so afterwards
 * that check returns false.
 */
package nl.brisabex.android.settings.notifications.command.dialogs

import android.content.SharedPreferences
import nl.brisabex.android.settings.notifications.util.getNotificationSharedPreferences

/**
 * Command to disable further notification preference opt out dialogs.
 */
internal class DisableNotificationPreferenceDialogsCommand(
    private val sharedPreferences: SharedPreferences = getNotificationSharedPreferences(),
) {
    operator fun invoke() {
        sharedPreferences.edit()
            .putBoolean(
                "showEmailOptOutDialog",
                false
            )
            .apply()
    }

}
