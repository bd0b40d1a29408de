/*
 * Registers the FCM token with the BFF API for each enabled push notification type. invoke only
 * forwards to registerForPushNotifications, which skips the call when no user is logged in or the
 * token is null or empty.
 */
package nl.brisabex.android.settings.notifications.command.registration

import kotlin.collections.ArrayList
import nl.brisabex.android.apis.ApiProvider
import nl.brisabex.android.bffapi.BffApi
import nl.brisabex.android.datamodel.MpDataModel
import nl.brisabex.android.service.push.PushNotificationType
import nl.brisabex.android.settings.notifications.command.CheckNotificationTypeEnabledCommand

/**
 * Command to register for push notifications.
 */
internal class RegisterForPushNotificationsCommand(
    private val api: BffApi = ApiProvider.getInstance().mergedApi,
    private val isLoggedIn: () -> Boolean = { MpDataModel.getInstance().isUserLoggedIn },
    private val isEnabled: CheckNotificationTypeEnabledCommand = CheckNotificationTypeEnabledCommand(),
) {

    // Builds names in PushNotificationType declaration order; with no type enabled the list is
    // empty but is still sent.
    private fun getPushNotificationsToRegister(): ArrayList<String> =
        ArrayList(
            PushNotificationType.values()
                .filter { isEnabled(it) }
                .map { it.name }
        )

    private fun registerForPushNotifications(fcmToken: String?) {
        // Both checks run before the type list is built.
        if (isLoggedIn() && !fcmToken.isNullOrEmpty()) {
            api.registerForPushNotification(fcmToken, getPushNotificationsToRegister())
        }
    }

    operator fun invoke(fcmToken: String?) = registerForPushNotifications(fcmToken)
}
