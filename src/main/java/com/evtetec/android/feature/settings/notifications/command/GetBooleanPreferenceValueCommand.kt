/*
 * Reads one boolean notification preference by resolving the config's key and default, then
 * looking the key up in the notification SharedPreferences.
 */
package com.evtetec.android.feature.settings.notifications.command

import android.content.SharedPreferences
import com.evtetec.android.core.pushnotification.messaging.data.HasKeyAndDefault
import com.evtetec.android.feature.settings.notifications.PreferenceConfig
import com.evtetec.android.feature.settings.notifications.command.KeyResolvingCommand
import unnamed.getNotificationSharedPreferences
import unnamed.resolveKeyAndDefaultForBooleanPreference

/**
 * The defaults bind the notification SharedPreferences and the standard resolver; other
 * preferences or resolvers can be passed in instead.
 */
internal class GetBooleanPreferenceValueCommand(
    private val sharedPreferences: SharedPreferences = getNotificationSharedPreferences(),
    resolver: (HasKeyAndDefault) -> Pair<String, Boolean> = ::resolveKeyAndDefaultForBooleanPreference
) : KeyResolvingCommand(resolver) {

    operator fun invoke(preferenceConfig: PreferenceConfig): Boolean {
        val (key, defaultValue) = resolveKeyAndDefault(preferenceConfig)
        // getBoolean returns defaultValue when the key has never been written, so an unset
        // preference reads as its default.
        return sharedPreferences.getBoolean(key, defaultValue)
    }
}
