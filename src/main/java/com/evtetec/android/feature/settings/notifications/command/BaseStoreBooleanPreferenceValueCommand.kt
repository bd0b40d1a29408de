/*
 * Adds to the boolean preference command base a check that decides whether a value needs writing
 * to shared preferences.
 */
package com.evtetec.android.feature.settings.notifications.command

import android.content.SharedPreferences

import com.evtetec.android.core.pushnotification.messaging.command.BaseBooleanPreferenceCommand
import com.evtetec.android.core.pushnotification.messaging.data.HasKeyAndDefault

abstract class BaseStoreBooleanPreferenceValueCommand(resolver: (HasKeyAndDefault) -> Pair<String, Boolean>) :
    BaseBooleanPreferenceCommand(resolver) {
    /**
     * Returns true when the key is absent, so a first write happens even if the value equals the
     * old one. Otherwise it is true only when the values differ; stored false and new false gives
     * false.
     */
    protected fun shouldUpdateValue(
        sharedPreferences: SharedPreferences,
        key: String,
        oldValue: Boolean,
        newValue: Boolean,
    ): Boolean = !sharedPreferences.contains(key) || oldValue != newValue
}
