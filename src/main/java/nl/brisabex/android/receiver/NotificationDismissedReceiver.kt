/*
 * Passes each received broadcast intent to the Koin-injected PushNotificationManager's
 * closeNotification and ignores a null intent. The manager is resolved lazily on first use.
 */
package nl.brisabex.android.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import nl.brisabex.android.firebase.messaging.PushNotificationManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class NotificationDismissedReceiver : BroadcastReceiver(), KoinComponent {

    private val notificationManager: PushNotificationManager by inject()

    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.let { notificationManager.closeNotification(it) }
    }
}
