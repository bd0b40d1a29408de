/*
 * Exposes one Boolean key of a SharedPreferences file as LiveData, reading defaultValue when the
 * key is absent. onActive registers the listener and pushes the current value; onInactive
 * unregisters it.
 */
package com.evtetec.android.base.settings

import android.content.SharedPreferences
import androidx.lifecycle.LiveData

class LiveSharedBooleanPreference(
    private val sharedPreferences: SharedPreferences,
    private val key: String,
    private val defaultValue: Boolean
) : LiveData<Boolean>() {
    /**
     * Kept in a field because SharedPreferences holds listeners only weakly.
     */
    private val listener =
        SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, s ->
            if (s == key) {
                value = sharedPreferences.getBoolean(key, defaultValue)
            }
        }

    override fun onActive() {
        sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
        value = sharedPreferences.getBoolean(key, defaultValue)
    }

    override fun onInactive() {
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener)
    }
}
