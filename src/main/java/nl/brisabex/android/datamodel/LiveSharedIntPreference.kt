/*
 * Mirrors one int preference as LiveData that holds null while the key is absent, so observers can
 * tell an unset key from a stored 0. The listener is registered only between onActive and
 * onInactive.
 */
package nl.brisabex.android.datamodel

import android.content.SharedPreferences

import androidx.lifecycle.LiveData

class LiveSharedIntPreference(
    private val sharedPreferences: SharedPreferences,
    private val preferenceKey: String
) : LiveData<Int>() {
    private val listener = SharedPreferences.OnSharedPreferenceChangeListener { preferences, key ->
        if (key == preferenceKey) {
            // The 0 passed to getInt never reaches observers, and a removed key publishes null.
            val count = if (preferences.contains(preferenceKey)) {
                preferences.getInt(preferenceKey, 0)
            } else null

            value = count
        }
    }

    override fun onActive() {
        super.onActive()
        sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
        // Re-reads on activation to pick up writes missed while unobserved.
        value = if (sharedPreferences.contains(preferenceKey)) {
            sharedPreferences.getInt(preferenceKey, 0)
        } else null
    }

    override fun onInactive() {
        super.onInactive()
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(
            listener
        )
    }
}
