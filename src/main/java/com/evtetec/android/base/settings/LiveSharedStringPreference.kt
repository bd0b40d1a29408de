/*
 * Exposes one String key as LiveData, emitting defaultValue ("" unless given) when the key is
 * absent or removed. The listener lives only between onActive and onInactive; onActive reads again
 * to pick up writes made while no one observed.
 */
package com.evtetec.android.base.settings

import android.content.SharedPreferences
import androidx.lifecycle.LiveData

class LiveSharedStringPreference(
    private val sharedPreferences: SharedPreferences,
    private val key: String,
    private val defaultValue: String? = ""
) : LiveData<String>() {

    private val listener =
        SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, s ->
            if (s == key) {
                value = sharedPreferences.getString(key, defaultValue)
            }
        }

    override fun onActive() {
        super.onActive()
        sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
        value = sharedPreferences.getString(key, defaultValue)
    }

    override fun onInactive() {
        super.onInactive()
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener)
    }
}
