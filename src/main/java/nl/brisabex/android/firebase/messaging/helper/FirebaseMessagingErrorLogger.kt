/*
 * Reports a marker exception to the injected crash analytics, one kind per method, but only when
 * the message data's "event" entry equals the MSGRCVD type name.
 */
package nl.brisabex.android.firebase.messaging.helper

import nl.brisabex.android.service.push.PushNotificationType
import nl.brisabex.android.utils.MpCrashAnalytics

class FirebaseMessagingErrorLogger(
    private val crashAnalytics: MpCrashAnalytics = MpCrashAnalytics
) {

    /**
     * A missing "event" key gives null, which never equals the name, so nothing is logged.
     */
    fun logTimestamp(data: Map<String, String>) {
        // only log the exception for received-message push notifications
        if (PushNotificationType.MSGRCVD.name == data["event"]) {
            crashAnalytics.logException(FirebaseMessagingTimestampException())
        }
    }

    fun logToken(data: Map<String, String>) {
        // only log the exception for received-message push notifications
        if (PushNotificationType.MSGRCVD.name == data["event"]) {
            crashAnalytics.logException(FirebaseMessagingTokenException())
        }
    }

    private class FirebaseMessagingTimestampException : RuntimeException()

    private class FirebaseMessagingTokenException : RuntimeException()

}
