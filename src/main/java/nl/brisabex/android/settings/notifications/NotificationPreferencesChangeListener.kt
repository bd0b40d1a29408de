/*
 * Watches the notification SharedPreferences and turns changed keys into
 * NotificationPreferenceCallbacks calls. Callers must call register to start and unregister to
 * stop. Both use the same listener instance, so removal matches what was added.
 */
package nl.brisabex.android.settings.notifications

import android.content.SharedPreferences
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import android.content.res.Resources
import nl.brisabex.android.MpApplication
import nl.brisabex.android.R
import nl.brisabex.android.settings.notifications.util.getNotificationSharedPreferences

class NotificationPreferencesChangeListener(
    private val callbacks: NotificationPreferenceCallbacks,
    private val sharedPreferences: SharedPreferences = getNotificationSharedPreferences(),
    private val resources: Resources = MpApplication.getAppResources(),
) {
    /**
     * Resolved once, when the object is built.
     */
    private val notificationSoundKey = resources.getString(R.string.notificationsSound)

    /**
     * Compares the changed key with each e-mail and push preference's resolved key string. Only
     * the first match in each enum fires, and one change can fire an e-mail callback, a push
     * callback and the sound callback.
     */
    private val listener = OnSharedPreferenceChangeListener { _, prefKey ->
        EmailNotificationPreference.values().firstOrNull {
            resources.getString(it.config.key) == prefKey
        }?.let { emailPreference ->
            callbacks.onEmailPreferenceUpdated(emailPreference)
        }

        PushNotificationPreference.values().firstOrNull {
            resources.getString(it.config.key) == prefKey
        }?.let { pushPreference ->
            callbacks.onPushPreferenceUpdated(pushPreference)
        }

        // Ignores case here, unlike the exact matches used for the enum keys.
        if (prefKey.equals(notificationSoundKey, ignoreCase = true)) {
            callbacks.onNotificationSoundUpdated()
        }
    }

    fun register() {
        sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
    }

    fun unregister() {
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener)
    }
}
