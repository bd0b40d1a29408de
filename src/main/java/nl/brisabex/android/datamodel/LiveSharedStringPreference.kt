/*
 * Mirrors one string preference as LiveData, listening only while observed. An unset key publishes
 * an empty string, the same as a stored empty one.
 */
package nl.brisabex.android.datamodel

import android.content.SharedPreferences

import androidx.lifecycle.LiveData

class LiveSharedStringPreference(
    private val sharedPreferences: SharedPreferences,
    private val preferenceKey: String
) : LiveData<String>() {
    /**
     * Fires for every key change in the file, so the key is filtered first.
     */
    private val listener = SharedPreferences.OnSharedPreferenceChangeListener { preferences, key ->
        if (key == preferenceKey) {
            val authToken = preferences.getString(preferenceKey, "")

            value = authToken
        }
    }

    override fun onActive() {
        super.onActive()
        sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
        // Reads again on activation to catch changes made while inactive.
        value = sharedPreferences.getString(preferenceKey, "")
    }

    override fun onInactive() {
        super.onInactive()
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(
            listener
        )
    }
}
