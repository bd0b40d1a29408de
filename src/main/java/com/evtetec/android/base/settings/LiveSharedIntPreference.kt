/*
 * Exposes one Int key as LiveData that holds null when the key is absent, keeping "missing" apart
 * from a stored 0. The listener lives only between onActive and onInactive, and onActive re-reads
 * to catch writes made meanwhile.
 */
package com.evtetec.android.base.settings

import android.content.SharedPreferences
import androidx.lifecycle.LiveData

class LiveSharedIntPreference(
    private val sharedPreferences: SharedPreferences,
    private val key: String
) : LiveData<Int?>() {

    private val listener =
        SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, s ->
            if (s == key) {
                // Runs on every write to the file; the key check skips other keys, and a removed
                // key emits null.
                value = when {
                    sharedPreferences.contains(key) -> sharedPreferences.getInt(key, 0)
                    else -> null
                }
            }
        }

    override fun onActive() {
        super.onActive()
        sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
        value = when {
            sharedPreferences.contains(key) -> sharedPreferences.getInt(key, 0)
            else -> null
        }
    }

    override fun onInactive() {
        super.onInactive()
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener)
    }

}
