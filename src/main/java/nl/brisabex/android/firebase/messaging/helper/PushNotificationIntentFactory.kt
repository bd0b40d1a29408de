/*
 * Wraps intents into PendingIntents for activities, broadcasts and services, all with
 * FLAG_UPDATE_CURRENT. A later request with the same id and an equal intent therefore replaces the
 * earlier extras. It also builds the click and dismiss intents.
 */
package nl.brisabex.android.firebase.messaging.helper

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import nl.brisabex.android.receiver.NotificationDismissedReceiver
import nl.brisabex.android.service.push.MpNotificationData

class PushNotificationIntentFactory(private val context: Context) {

    fun getActivityPendingIntent(id: Int, intent: Intent): PendingIntent {
        // Mutates the caller's intent. These flags reuse an existing instance of the target
        // activity at the top of the stack and allow the activity to be launched from a
        // non-activity context.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        return PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    // Mutable: a wearable action's reply (a RemoteInput) is filled into its intent when it is sent.
    fun getBroadcastPendingIntent(id: Int, intent: Intent): PendingIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)

    fun getClickIntent(data: MpNotificationData): Intent = data.getClickIntent(context)

    fun getDismissIntent(): Intent = Intent(context, NotificationDismissedReceiver::class.java)

    fun getServicePendingIntent(id: Int, intent: Intent): PendingIntent = PendingIntent.getService(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

}
