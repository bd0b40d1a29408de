/*
 * Sends the FCM token with the names of enabled email notification types to the BFF API, but only
 * for a logged-in user with a non-empty token; otherwise it does nothing.
 */
package nl.brisabex.android.settings.notifications.command.registration

import kotlin.collections.ArrayList
import nl.brisabex.android.apis.ApiProvider
import nl.brisabex.android.bffapi.BffApi
import nl.brisabex.android.datamodel.MpDataModel
import nl.brisabex.android.service.push.EmailNotificationType
import nl.brisabex.android.settings.notifications.command.CheckNotificationTypeEnabledCommand

/**
 * Command to register for email notifications.
 */
internal class RegisterForEmailNotificationsCommand(
    private val api: BffApi = ApiProvider.getInstance().mergedApi,
    private val isLoggedIn: () -> Boolean = { MpDataModel.getInstance().isUserLoggedIn },
    private val isEnabled: CheckNotificationTypeEnabledCommand = CheckNotificationTypeEnabledCommand(),
) {
    // Keeps enum declaration order, so if only the first and third types are enabled the list
    // holds those two names in that order.
    private fun getEmailNotificationsToRegister(): ArrayList<String> =
        ArrayList(EmailNotificationType.values().filter { isEnabled(it) }.map { it.name })

    operator fun invoke(fcmToken: String?) {
        if (isLoggedIn() && !fcmToken.isNullOrEmpty()) {
            api.registerForEmailNotification(fcmToken, getEmailNotificationsToRegister())
        }
    }
}
