/*
 * Mirrors one string SharedPreferences entry as LiveData. It listens for changes only while there
 * are active observers, and it reads the current value each time it becomes active.
 */
package com.evtetec.android.core.base.settings

import android.content.SharedPreferences

import androidx.lifecycle.LiveData

class LiveSharedStringPreference(
    private val sharedPreferences: SharedPreferences,
    private val preferenceKey: String,
    private val defaultValue: String? = ""
) : LiveData<String>() {

    private val listener = SharedPreferences.OnSharedPreferenceChangeListener { prefs, key ->
        if (key == preferenceKey) {
            // getString returns defaultValue for a missing key; that default is an empty string
            // unless the caller passes another value, including null.
            value = prefs.getString(preferenceKey, defaultValue)
        }
    }

    override fun onActive() {
        super.onActive()
        sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
        value = sharedPreferences.getString(preferenceKey, defaultValue)
    }

    override fun onInactive() {
        super.onInactive()
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener)
    }
}
