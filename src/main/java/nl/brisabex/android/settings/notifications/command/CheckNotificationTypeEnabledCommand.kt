/*
 * Tells whether a notification type is enabled by reading its boolean from the notification
 * preferences, using the key and default that the resolver gives.
 */
package nl.brisabex.android.settings.notifications.command

import android.content.SharedPreferences

import nl.brisabex.android.service.push.HasKeyAndDefault
import nl.brisabex.android.service.push.NotificationType
import nl.brisabex.android.settings.notifications.util.getNotificationSharedPreferences
import nl.brisabex.android.settings.notifications.util.resolveKeyAndDefaultForBooleanPreference

internal class CheckNotificationTypeEnabledCommand(
    private val sharedPreferences: SharedPreferences = getNotificationSharedPreferences(),
    resolver: (HasKeyAndDefault) -> Pair<String, Boolean> = ::resolveKeyAndDefaultForBooleanPreference
) : BaseBooleanPreferenceCommand(resolver) {
    operator fun invoke(notificationType: NotificationType): Boolean {
        // Ignored types report disabled before any lookup, whatever value is stored for them.
        if (notificationType.ignored) {
            return false
        }
        val (preferenceKey, defaultValue) = resolveKeyAndDefault(notificationType)
        // If no value is stored, the resolver's default is returned.
        return sharedPreferences.getBoolean(preferenceKey, defaultValue)
    }
}
