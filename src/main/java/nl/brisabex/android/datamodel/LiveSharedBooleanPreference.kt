/*
 * Mirrors one boolean preference as LiveData, listening for changes to its key only while observed
 * and publishing defaultValue when the key is unset.
 */
package nl.brisabex.android.datamodel

import android.content.SharedPreferences

import androidx.lifecycle.LiveData

class LiveSharedBooleanPreference(
    private val sharedPreferences: SharedPreferences,
    private val preferenceKey: String,
    private val defaultValue: Boolean
) : LiveData<Boolean>() {
    /**
     * Kept in a field so onInactive unregisters the same instance.
     */
    private val listener = SharedPreferences.OnSharedPreferenceChangeListener { preferences, key ->
        if (key == preferenceKey) {
            value = preferences.getBoolean(preferenceKey, defaultValue)
        }
    }

    override fun onActive() {
        sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
        // Reads again on activation, since writes made while inactive were never heard.
        value = sharedPreferences.getBoolean(preferenceKey, defaultValue)
    }

    override fun onInactive() {
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener)
    }
}
