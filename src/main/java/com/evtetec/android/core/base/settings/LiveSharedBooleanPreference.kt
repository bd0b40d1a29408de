/*
 * Mirrors one boolean SharedPreferences entry as LiveData. A change listener is registered only
 * while there are active observers, and it pushes the stored value, or the default when the key is
 * absent.
 */
package com.evtetec.android.core.base.settings

import android.content.SharedPreferences

import androidx.lifecycle.LiveData

class LiveSharedBooleanPreference(
    private val sharedPreferences: SharedPreferences,
    private val preferenceKey: String,
    private val defaultValue: Boolean
) : LiveData<Boolean>() {

    private val listener = SharedPreferences.OnSharedPreferenceChangeListener { prefs, key ->
        if (key == preferenceKey) {
            value = prefs.getBoolean(preferenceKey, defaultValue)
        }
    }

    override fun onActive() {
        sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
        // The value is read once on activation so that observers see edits made while no listener
        // was registered.
        value = sharedPreferences.getBoolean(preferenceKey, defaultValue)
    }

    override fun onInactive() {
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener)
    }

}
