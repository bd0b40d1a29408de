/*
 * Sends a non-empty FCM token to the push registration endpoint with a null type list; a null or
 * empty token makes no call.
 */
package nl.brisabex.android.settings.notifications.command.registration

import nl.brisabex.android.apis.ApiProvider
import nl.brisabex.android.bffapi.BffApi

/**
 * Command to unregister for push notifications.
 */
internal class UnregisterForPushNotificationsCommand(
    private val api: BffApi = ApiProvider.getInstance().mergedApi,
) {
    operator fun invoke(fcmToken: String?) {
        if (!fcmToken.isNullOrEmpty()) {
            api.registerForPushNotification(fcmToken, null)
        }
    }
}
