/*
 * Writes the chosen notification sound string under the same key GetNotificationSoundCommand
 * reads, where an empty string means silent.
 */
package nl.brisabex.android.settings.notifications.command.sound

import android.content.SharedPreferences

import nl.brisabex.android.MpApplication
import nl.brisabex.android.R
import nl.brisabex.android.settings.notifications.util.getNotificationSharedPreferences

class StoreNotificationSoundCommand(
    private val sharedPreferences: SharedPreferences = getNotificationSharedPreferences(),
    private val key: String = MpApplication.getAppResources().getString(R.string.notificationsSound),
) {
    operator fun invoke(notificationSound: String) {
        // apply() updates the in-memory preferences at once and writes to disk asynchronously, so
        // this returns without waiting.
        sharedPreferences.edit().putString(key, notificationSound).apply()
    }
}
