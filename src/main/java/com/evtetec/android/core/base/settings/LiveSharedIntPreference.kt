/*
 * Mirrors one integer SharedPreferences entry as LiveData, listening for changes only while
 * observed. There is no default value: a missing key yields null, so observers can tell an absent
 * setting from a stored 0.
 */
package com.evtetec.android.core.base.settings

import android.content.SharedPreferences

import androidx.lifecycle.LiveData

class LiveSharedIntPreference(
    private val sharedPreferences: SharedPreferences,
    private val preferenceKey: String
) : LiveData<Int>() {

    private val listener = SharedPreferences.OnSharedPreferenceChangeListener { prefs, key ->
        if (key == preferenceKey) {
            value = if (prefs.contains(preferenceKey)) prefs.getInt(preferenceKey, 0) else null
        }
    }

    override fun onActive() {
        super.onActive()

        sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
        // The key is checked before reading, so a missing key gives null instead of the getInt
        // fallback of 0.
        value = if (sharedPreferences.contains(preferenceKey)) {
            sharedPreferences.getInt(
                preferenceKey,
                0
            )
        } else {
            null
        }
    }

    override fun onInactive() {
        super.onInactive()

        sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener)
    }
}
