/*
 * Builds the PendingIntents a push notification needs: the tap intent, the dismiss intent, and one
 * intent per phone or wearable action. All but the tap intent first get the notification id, event
 * type name and a label in their extras. They are then handed to PushNotificationIntentFactory
 * with a request code taken from the data.
 */
package nl.brisabex.android.firebase.messaging.helper

import android.app.PendingIntent
import android.content.Intent
import nl.brisabex.android.service.push.MpNotificationData
import nl.brisabex.android.service.push.NotificationAction

class PushNotificationIntentCreator(private val factory: PushNotificationIntentFactory) {

    /**
     * Mutates and returns the same intent, so an action's own intent object keeps these extras
     * afterwards.
     */
    fun addNotificationDataToIntent(intent: Intent, data: MpNotificationData, label: String): Intent {
        intent.putExtra("push_notification_id", data.notificationId)
        intent.putExtra("push_notification_type", data.eventType.name)
        intent.putExtra("push_notification_label", label)
        return intent
    }

    fun getActionIntent(data: MpNotificationData, action: NotificationAction): PendingIntent {
        val intent = addNotificationDataToIntent(action.intent, data, action.label)
        val id = data.getNotificationIdForDeviceAction(action.uniqueId)
        // SERVICE actions start a service; every other action type opens an activity.
        return when (action.actionType) {
            NotificationAction.ActionType.SERVICE -> factory.getServicePendingIntent(id, intent)
            else -> factory.getActivityPendingIntent(id, intent)
        }
    }

    /**
     * The click intent gets no extras here, unlike the other intents.
     */
    fun getContentIntent(data: MpNotificationData): PendingIntent = factory.getActivityPendingIntent(data.notificationId, factory.getClickIntent(data))

    fun getDeleteIntent(data: MpNotificationData): PendingIntent {
        val intent = addNotificationDataToIntent(factory.getDismissIntent(), data, "Dismissed")
        return factory.getBroadcastPendingIntent(data.notificationIdForDismiss, intent)
    }

    fun getWearableActionIntent(data: MpNotificationData, action: NotificationAction): PendingIntent {
        val intent = addNotificationDataToIntent(action.intent, data, "wearable ${action.label}")
        val id = data.getNotificationIdForWearableAction(action.uniqueId)
        return factory.getBroadcastPendingIntent(id, intent)
    }

}
