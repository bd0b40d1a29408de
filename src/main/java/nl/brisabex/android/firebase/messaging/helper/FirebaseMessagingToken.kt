/*
 * Passes the FCM token, possibly null, from withFcmToken straight to the caller's callback.
 */
package nl.brisabex.android.firebase.messaging.helper

import nl.brisabex.android.settings.notifications.util.withFcmToken

class FirebaseMessagingToken {

    fun get(callback: (String?) -> Unit) {
        withFcmToken { callback(it) }
    }

}
