/*
 * Single entry point through which callers, including Java through @JvmStatic, read, store and
 * sync notification settings. Each method hands off to one or two command objects, which are held
 * as fields and created once along with the object. Methods that contact the backend first get the
 * FCM token through withFcmToken and run their command only inside its callback. Local preference
 * writes happen outside that callback, so they do not wait on the token.
 */
package nl.brisabex.android.settings.notifications

import com.evtetec.android.core.ui.settings.INotificationPreferencesFacade
import kotlin.jvm.JvmStatic
import nl.brisabex.android.service.push.PushNotificationType
import nl.brisabex.android.settings.notifications.command.CheckNotificationTypeEnabledCommand
import nl.brisabex.android.settings.notifications.command.GetBooleanPreferenceValueCommand
import nl.brisabex.android.settings.notifications.command.StoreBooleanPreferenceValueCommand
import nl.brisabex.android.settings.notifications.command.dialogs.CheckShouldShowNotificationPreferenceDialogCommand
import nl.brisabex.android.settings.notifications.command.dialogs.DisableNotificationPreferenceDialogsCommand
import nl.brisabex.android.settings.notifications.command.registration.RegisterForEmailNotificationsCommand
import nl.brisabex.android.settings.notifications.command.registration.RegisterForPushNotificationsCommand
import nl.brisabex.android.settings.notifications.command.registration.UnregisterForPushNotificationsCommand
import nl.brisabex.android.settings.notifications.util.emailEventsAsBoolean
import nl.brisabex.android.settings.notifications.util.withFcmToken

object NotificationPreferencesFacade : INotificationPreferencesFacade {
    private val registerForEmailNotificationsCommand = RegisterForEmailNotificationsCommand()
    private val registerForPushNotificationsCommand = RegisterForPushNotificationsCommand()
    private val unregisterForPushNotificationsCommand = UnregisterForPushNotificationsCommand()
    private val checkNotificationTypeEnabledCommand = CheckNotificationTypeEnabledCommand()
    private val storeBooleanPreferenceValueCommand = StoreBooleanPreferenceValueCommand()
    private val checkShouldShowNotificationPreferenceDialogCommand =
        CheckShouldShowNotificationPreferenceDialogCommand()
    private val getBooleanPreferenceValueCommand = GetBooleanPreferenceValueCommand()
    private val disableNotificationPreferenceDialogsCommand =
        DisableNotificationPreferenceDialogsCommand()

    @JvmStatic
    fun disableNotificationPreferenceDialogs() = disableNotificationPreferenceDialogsCommand()

    @JvmStatic
    fun isNotificationEnabled(pushNotificationType: PushNotificationType) =
        checkNotificationTypeEnabledCommand(pushNotificationType)

    @JvmStatic
    fun setEmailNotifications(enabled: Boolean) {
        // Stored before the token lookup. If withFcmToken never runs its block, only the local
        // value changes and no e-mail registration is sent.
        storeBooleanPreferenceValueCommand(EmailNotificationPreference.CHAT_BID.config, enabled)
        withFcmToken { fcmToken ->
            registerForEmailNotificationsCommand(fcmToken)
        }
    }

    /**
     * True only when preference dialogs are still allowed and chat/bid e-mails are currently on,
     * meaning there is something to opt out of. Because of the &&, the preference is not read once
     * dialogs are disabled.
     */
    @JvmStatic
    fun shouldShowEmailOptOutDialog() =
        checkShouldShowNotificationPreferenceDialogCommand() &&
            getBooleanPreferenceValueCommand(EmailNotificationPreference.CHAT_BID.config)

    /**
     * The reverse of the e-mail check: offer to enable push only while dialogs are allowed and
     * chat/bid push is currently off.
     */
    @JvmStatic
    fun shouldShowEnablePushDialog() =
        checkShouldShowNotificationPreferenceDialogCommand() &&
            !getBooleanPreferenceValueCommand(PushNotificationPreference.CHAT_BID.config)

    /**
     * Reduces the server's event list to the single chat/bid e-mail flag through
     * emailEventsAsBoolean, which decides how a null or empty list maps. This writes locally only
     * and triggers no registration.
     */
    @JvmStatic
    fun storeEmailPreferencesFromServer(events: List<String>?) {
        storeBooleanPreferenceValueCommand(
            preferenceConfig = EmailNotificationPreference.CHAT_BID.config,
            newValue = emailEventsAsBoolean(events),
        )
    }

    @JvmStatic
    fun unregisterForPushNotifications() {
        withFcmToken { fcmToken ->
            unregisterForPushNotificationsCommand(fcmToken)
        }
    }

    override fun registerForPushNotifications() {
        withFcmToken { fcmToken ->
            registerForPushNotificationsCommand(fcmToken)
        }
    }

    @JvmStatic
    fun registerForPushNotifications(fcmToken: String) {
        registerForPushNotificationsCommand(fcmToken)
    }
}
