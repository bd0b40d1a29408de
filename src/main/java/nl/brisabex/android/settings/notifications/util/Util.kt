/*
 * Helpers for notification settings that read the default shared preferences, resolve
 * resource-based keys and defaults, and fetch the push token asynchronously.
 */
package nl.brisabex.android.settings.notifications.util

import android.content.SharedPreferences

import androidx.preference.PreferenceManager

import com.google.firebase.messaging.FirebaseMessaging

import nl.brisabex.android.MpApplication
import nl.brisabex.android.service.push.HasKeyAndDefault

fun emailEventsAsBoolean(events: List<String>?): Boolean {
    // Null and an empty list both give false; any element gives true.
    return if (events == null) false else events.isNotEmpty()
}

fun getNotificationSharedPreferences(): SharedPreferences =
    PreferenceManager.getDefaultSharedPreferences(MpApplication.getAppContext())

fun resolveKeyAndDefaultForBooleanPreference(
    keyAndDefault: HasKeyAndDefault
): Pair<String, Boolean> = with(MpApplication.getAppResources()) {
    // Key and default are resource ids, resolved here into the key string and the boolean.
    getString(keyAndDefault.key) to getBoolean(keyAndDefault.default)
}


fun withFcmToken(block: (String?) -> Unit) {
    // block runs later when the task completes, with null on failure, so it has not run when this
    // returns.
    FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
        block(if (task.isSuccessful) task.result else null)
    }
}
