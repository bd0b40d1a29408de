/*
 * Receives Firebase Cloud Messaging events. Each incoming message first has its delivery delay
 * tracked and, where debugging applies, its raw data shown. It is then checked for duplicates, and
 * only a non-duplicate is converted and passed to PushNotificationManager. New tokens go to the
 * registration command, and the service context is wrapped with the app's language settings.
 */
package nl.brisabex.android.firebase.messaging

import android.content.Context
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.evtetec.android.base.settings.HzLanguageSettings
import com.evtetec.android.base.utils.LocaleHelper
import nl.brisabex.android.firebase.messaging.analytics.PushNotificationAnalytics
import nl.brisabex.android.firebase.messaging.debug.PushNotificationDebugManager
import nl.brisabex.android.firebase.messaging.helper.PushNotificationValidator
import nl.brisabex.android.settings.notifications.command.registration.RegisterForPushNotificationsCommand
import org.koin.core.context.KoinContextHandler

/**
 * Every collaborator defaults to an instance resolved from the global Koin context, so Koin must
 * be started before this service is constructed.
 */
class FirebaseMessagingReceiver internal constructor(
    private val registerCommand: RegisterForPushNotificationsCommand = KoinContextHandler.get().get(),
    private val notificationManager: PushNotificationManager = KoinContextHandler.get().get(),
    private val debugNotificationManager: PushNotificationDebugManager = KoinContextHandler.get().get(),
    private val analytics: PushNotificationAnalytics = KoinContextHandler.get().get(),
    private val validator: PushNotificationValidator = KoinContextHandler.get().get(),
    private val converter: NotificationDataConverter = KoinContextHandler.get().get()
) : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        analytics.trackDeliveryDelayIfNeeded(message.sentTime)
        debugNotificationManager.showNotificationDataIfNeeded(message.data)

        // A null conversion result shows nothing, and a duplicate is only counted in analytics.
        assertNoDuplicates(message.data) {
            converter.convert(message.data)
                ?.let { notificationManager.showNotification(it) }
        }
    }

    override fun onNewToken(token: String) {
        registerCommand(token)
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(LocaleHelper(base, HzLanguageSettings(base)).onAttach())
    }

    /**
     * Runs onSuccess from the validator's callback only when the data is not a duplicate; whether
     * this happens synchronously depends on the validator.
     */
    private fun assertNoDuplicates(data: Map<String, String>, onSuccess: () -> Unit) {
        validator.checkDuplicate(data) { isDuplicate ->
            if (isDuplicate) {
                analytics.trackDeduplication()
            } else {
                onSuccess()
            }
        }
    }
}
