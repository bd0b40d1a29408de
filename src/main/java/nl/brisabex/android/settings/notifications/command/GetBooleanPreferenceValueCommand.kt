/*
 * Reads the current boolean of a notification preference config from the notification preferences,
 * and falls back to the resolver's default when nothing is stored.
 */
package nl.brisabex.android.settings.notifications.command

import android.content.SharedPreferences

import nl.brisabex.android.service.push.HasKeyAndDefault
import nl.brisabex.android.settings.notifications.NotificationPreferenceConfig
import nl.brisabex.android.settings.notifications.util.getNotificationSharedPreferences
import nl.brisabex.android.settings.notifications.util.resolveKeyAndDefaultForBooleanPreference

internal class GetBooleanPreferenceValueCommand(
    private val sharedPreferences: SharedPreferences = getNotificationSharedPreferences(),
    resolver: (HasKeyAndDefault) -> Pair<String, Boolean> = ::resolveKeyAndDefaultForBooleanPreference
) : BaseBooleanPreferenceCommand(resolver) {

    operator fun invoke(
        preferenceConfig: NotificationPreferenceConfig
    ): Boolean {
        // The config itself is resolved, not its notification types, so for a Multi config this
        // reads only the config's own key.
        val (preferenceKey, defaultValue) = resolveKeyAndDefault(preferenceConfig)
        return sharedPreferences.getBoolean(preferenceKey, defaultValue)
    }
}
