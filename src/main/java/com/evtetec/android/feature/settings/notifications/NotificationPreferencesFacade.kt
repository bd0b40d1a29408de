/*
 * Exposes notification preference operations as one object that hands each call to a command. The
 * three registration commands are resolved lazily from Koin, while the others are created when the
 * object is initialised. Email setting changes are stored locally and then sent for registration
 * with the FCM token. The two dialog checks combine a shared gate with the stored chat-or-bid
 * values for email and push.
 */
package com.evtetec.android.feature.settings.notifications

import com.evtetec.android.core.pushnotification.messaging.command.CheckNotificationTypeEnabledCommand
import com.evtetec.android.core.pushnotification.messaging.command.RegisterForPushNotificationsCommand
import com.evtetec.android.core.pushnotification.messaging.command.UnregisterForPushNotificationsCommand
import com.evtetec.android.core.pushnotification.messaging.data.PushNotificationType
import com.evtetec.android.feature.settings.notifications.command.GetBooleanPreferenceValueCommand
import com.evtetec.android.feature.settings.notifications.command.registration.RegisterForEmailNotificationsCommand
import org.koin.java.KoinJavaComponent
import unnamed.CheckShouldShowNotificationPreferenceDialogCommand
import unnamed.DisableNotificationPreferenceDialogsCommand
import unnamed.NotificationPreferencesApi
import unnamed.StoreBooleanPreferenceValueCommand
import unnamed.emailEventsAsBoolean
import unnamed.withFcmToken

object NotificationPreferencesFacade : NotificationPreferencesApi {

    /**
     * The inject delegate resolves the command only when this property is first read, so Koin must
     * be started before any registration method runs.
     */
    private val registerForEmailNotificationsCommand: RegisterForEmailNotificationsCommand by KoinJavaComponent.inject(RegisterForEmailNotificationsCommand::class.java)
    private val registerForPushNotificationsCommand: RegisterForPushNotificationsCommand by KoinJavaComponent.inject(RegisterForPushNotificationsCommand::class.java)
    private val unregisterForPushNotificationsCommand: UnregisterForPushNotificationsCommand by KoinJavaComponent.inject(UnregisterForPushNotificationsCommand::class.java)
    private val checkNotificationTypeEnabledCommand = CheckNotificationTypeEnabledCommand()
    private val storeBooleanPreferenceValueCommand = StoreBooleanPreferenceValueCommand()
    private val checkShouldShowNotificationPreferenceDialogCommand = CheckShouldShowNotificationPreferenceDialogCommand()
    private val getBooleanPreferenceValueCommand = GetBooleanPreferenceValueCommand()
    private val disableNotificationPreferenceDialogsCommand = DisableNotificationPreferenceDialogsCommand()

    override fun disableNotificationPreferenceDialogs() =
        disableNotificationPreferenceDialogsCommand.invoke()

    /**
     * Checks whether the given push notification type is enabled.
     */
    override fun isNotificationEnabled(pushNotificationTypeString: String): Boolean {
        // The raw event string is mapped to a push notification type before the enabled check.
        return checkNotificationTypeEnabledCommand.invoke(PushNotificationType.forEvent(pushNotificationTypeString))
    }

    /**
     * Obtains the FCM token and registers for push notifications with it.
     */
    override fun registerForPushNotifications() {
        withFcmToken { token -> registerForPushNotificationsCommand(token) }
    }

    override fun setEmailNotifications(enabled: Boolean) {
        // The local value is written before the token-based registration is requested.
        storeBooleanPreferenceValueCommand(EmailNotificationPreference.CHAT_BID.config, enabled)
        withFcmToken { token -> registerForEmailNotificationsCommand(token) }
    }

    /**
     * Stores the email preference received from the server.
     */
    override fun storeEmailPreferencesFromServer(events: List<String>?) {
        // The server event list, which may be null, is reduced to the single chat-or-bid boolean
        // and stored without any registration call.
        storeBooleanPreferenceValueCommand(EmailNotificationPreference.CHAT_BID.config, emailEventsAsBoolean(events))
    }

    /**
     * The stored email value is read only when the gate allows dialogs, and the opt-out dialog
     * applies only while email is enabled.
     */
    override fun shouldShowEmailOptOutDialog() =
        checkShouldShowNotificationPreferenceDialogCommand() &&
            getBooleanPreferenceValueCommand(EmailNotificationPreference.CHAT_BID.config)

    /**
     * In the mirror case, the enable prompt applies only while the push chat-or-bid value is off.
     */
    override fun shouldShowEnablePushDialog() =
        checkShouldShowNotificationPreferenceDialogCommand() &&
            !getBooleanPreferenceValueCommand(PushNotificationPreference.CHAT_BID.config)
}
