/*
 * Writes a new boolean to every child key of a MultiKeyConfig in a single editor batch. It leaves
 * a SingleTypeConfig unchanged.
 */
package com.evtetec.android.feature.settings.notifications.command

import android.content.SharedPreferences
import com.evtetec.android.core.pushnotification.messaging.data.HasKeyAndDefault
import com.evtetec.android.feature.settings.notifications.PreferenceConfig
import com.evtetec.android.feature.settings.notifications.command.KeyResolvingCommand
import unnamed.getNotificationSharedPreferences
import unnamed.resolveKeyAndDefaultForBooleanPreference

/**
 * Same default SharedPreferences and resolver as the read command, so keys resolved here match
 * those it reads.
 */
internal class MergeBooleanPreferenceValueCommand(
    private val sharedPreferences: SharedPreferences = getNotificationSharedPreferences(),
    resolver: (HasKeyAndDefault) -> Pair<String, Boolean> = ::resolveKeyAndDefaultForBooleanPreference
) : KeyResolvingCommand(resolver) {

    operator fun invoke(preferenceConfig: PreferenceConfig, newValue: Boolean) {
        when (preferenceConfig) {
            is PreferenceConfig.SingleTypeConfig -> {
                // No key is written for a SingleTypeConfig.
            }
            is PreferenceConfig.MultiKeyConfig -> {
                // In case of MultiKeyConfig, no key is written for the `preferenceKey` parent,
                // and only its `notificationTypes` child keys.
                val editor = sharedPreferences.edit()
                // Each notification type is resolved to its key and the default half of the pair
                // is dropped. Example: CHAT_BID with false puts false under the BIDRCVD key and
                // the MSGRCVD key.
                preferenceConfig.notificationTypes.forEach { childConfig ->
                    editor.putBoolean(resolveKeyAndDefault(childConfig).first, newValue)
                }
                // apply updates the in-memory preferences at once and writes to disk in the
                // background. An empty notificationTypes list applies an empty batch.
                editor.apply()
            }
        }
    }
}
