/*
 * Writes a boolean notification setting for a single-key preference config. The key and default
 * come from the resolver handed to the base class, and the stored value is read with that default.
 * The base class's shouldUpdateValue then decides whether a write happens.
 */
package nl.brisabex.android.settings.notifications.command

import android.content.SharedPreferences
import nl.brisabex.android.service.push.HasKeyAndDefault
import nl.brisabex.android.settings.notifications.NotificationPreferenceConfig
import nl.brisabex.android.settings.notifications.util.getNotificationSharedPreferences
import nl.brisabex.android.settings.notifications.util.resolveKeyAndDefaultForBooleanPreference

internal class StoreSingleKeyBooleanPreferenceValueCommand(
    private val sharedPreferences: SharedPreferences = getNotificationSharedPreferences(),
    resolver: (HasKeyAndDefault) -> Pair<String, Boolean> = ::resolveKeyAndDefaultForBooleanPreference,
) : BaseStoreBooleanPreferenceValueCommand(resolver) {

    operator fun invoke(
        preferenceConfig: NotificationPreferenceConfig.Single,
        newValue: Boolean,
    ) {
        val (key, default) = resolveKeyAndDefault(preferenceConfig)

        // Reading with the resolved default means an unset key compares as the default value.
        val oldValue = sharedPreferences.getBoolean(key, default)

        if (shouldUpdateValue(sharedPreferences, key, oldValue, newValue)) {
            sharedPreferences.edit()
                .putBoolean(key, newValue)
                .apply()
        }
    }
}
