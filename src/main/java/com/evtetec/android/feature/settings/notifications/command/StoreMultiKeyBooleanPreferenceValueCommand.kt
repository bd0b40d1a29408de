/*
 * Stores a new value for a MultiKeyConfig. It first reads the parent key's current value, falling
 * back to its default. Only if the inherited shouldUpdateValue check approves does it write the
 * parent and every child key in one editor batch.
 */
package com.evtetec.android.feature.settings.notifications.command

import android.content.SharedPreferences
import com.evtetec.android.core.pushnotification.messaging.data.HasKeyAndDefault
import com.evtetec.android.feature.settings.notifications.PreferenceConfig
import unnamed.getNotificationSharedPreferences
import unnamed.resolveKeyAndDefaultForBooleanPreference

internal class StoreMultiKeyBooleanPreferenceValueCommand(
    private val sharedPreferences: SharedPreferences = getNotificationSharedPreferences(),
    resolver: (HasKeyAndDefault) -> Pair<String, Boolean> = ::resolveKeyAndDefaultForBooleanPreference
) : BaseStoreBooleanPreferenceValueCommand(resolver) {

    operator fun invoke(preferenceConfig: PreferenceConfig.MultiKeyConfig, newValue: Boolean) {
        val (key, defaultValue) = resolveKeyAndDefault(preferenceConfig)
        // This value is what shouldUpdateValue compares against. When that check returns false,
        // takeIf yields null and the safe calls skip edit, the writes and apply.
        val currentValue = sharedPreferences.getBoolean(key, defaultValue)

        // Writes the parent key and all child keys only when an update is needed
        sharedPreferences
            .takeIf { shouldUpdateValue(it, key, currentValue, newValue) }
            ?.edit()
            ?.apply {
                // The parent key is written together with the children.
                putBoolean(key, newValue)
                // Example: CHAT_BID set to true writes three booleans, the parent key plus the
                // BIDRCVD and MSGRCVD keys, all applied together.
                preferenceConfig.notificationTypes.forEach { childConfig ->
                    putBoolean(resolveKeyAndDefault(childConfig).first, newValue)
                }
            }
            ?.apply()
    }
}
