/*
 * Wraps MpNotificationData's action lookups so callers need only the data, with the factory
 * supplying the Context it was built with for both phone and wearable action lists.
 */
package nl.brisabex.android.firebase.messaging.helper

import android.content.Context
import nl.brisabex.android.service.push.MpNotificationData
import nl.brisabex.android.service.push.NotificationAction

class PushNotificationActionFactory(private val context: Context) {

    fun getActions(data: MpNotificationData): List<NotificationAction> = data.getActions(context)

    fun getWearableActions(data: MpNotificationData): List<NotificationAction> = data.getWearableActions(context)

}
