/*
 * Unregisters the device from push notifications. It asks withFcmToken for the FCM token, then
 * passes that token, with the optional auth token, to the command.
 */
package com.evtetec.android.feature.settings.notifications

import com.evtetec.android.core.pushnotification.messaging.command.UnregisterForPushNotificationsCommand
import unnamed.UnregisterForPushNotificationsUtil
import unnamed.withFcmToken

internal class UnregisterForPushNotificationsUtilImpl(
    private val unregisterForPushNotifications: UnregisterForPushNotificationsCommand
) : UnregisterForPushNotificationsUtil {
    override fun unregisterForPushNotifications(authToken: String?) {
        // The command runs only inside this callback, with whatever token withFcmToken supplies as
        // it.
        withFcmToken {
            unregisterForPushNotifications(
                newFcmToken = it,
                userToken = authToken
            )
        }
    }
}
