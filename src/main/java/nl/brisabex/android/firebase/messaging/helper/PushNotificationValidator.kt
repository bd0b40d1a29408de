/*
 * Decides whether an incoming push payload counts as a duplicate by comparing its sent time with
 * the last one stored in settings, and by checking whether it carries a registration token
 * different from the device's current one. A differing token triggers re-registration and logging,
 * and the payload is then also reported as a duplicate.
 */
package nl.brisabex.android.firebase.messaging.helper

import nl.brisabex.android.datamodel.MpSettings
import nl.brisabex.android.settings.notifications.command.registration.RegisterForPushNotificationsCommand

class PushNotificationValidator internal constructor(
    private val settings: MpSettings,
    private val registerCommand: RegisterForPushNotificationsCommand,
    private val token: FirebaseMessagingToken,
    private val errorLogger: FirebaseMessagingErrorLogger,
) {

    fun checkDuplicate(data: Map<String, String>, callback: (Boolean) -> Unit) {
        token.get { tokenString ->
            val newToken = data["registrationToken"]
            // True only when both tokens are non-empty and differ; a payload without a token, or
            // no current token, means no new token.
            val newTokenReceived = !newToken.isNullOrEmpty() && !tokenString.isNullOrEmpty() && newToken != tokenString
            if (newTokenReceived) {
                registerCommand(newToken!!)
                errorLogger.logToken(data)
            }
            // Reported as duplicate when the sent time was already processed, or when a new token arrived
            val isDuplicate = !isTimestampChanged(data) || newTokenReceived
            callback(isDuplicate)
        }
    }

    private fun isTimestampChanged(data: Map<String, String>): Boolean {
        // A payload without google.sent_time compares as null, so it reads as unchanged while no
        // timestamp is stored yet.
        val result = settings.lastProcessedPushNotificationTimestamp != data["google.sent_time"]
        if (result) {
            settings.lastProcessedPushNotificationTimestamp = data["google.sent_time"]
        } else {
            errorLogger.logTimestamp(data)
        }
        return result
    }
}
