/*
 * Assembles a WearableExtender for a notification. The action factory picks the wearable actions
 * for the payload, PushNotificationActionBuilder builds each one, and they are added to the
 * extender in the order the factory returns them.
 */
package nl.brisabex.android.firebase.messaging.wearable

import androidx.core.app.NotificationCompat
import nl.brisabex.android.firebase.messaging.helper.PushNotificationActionFactory
import nl.brisabex.android.firebase.messaging.helper.PushNotificationBuilderFactory
import nl.brisabex.android.service.push.MpNotificationData

class PushNotificationWearableManager(
    private val actionBuilder: PushNotificationActionBuilder,
    private val builderFactory: PushNotificationBuilderFactory,
    private val actionFactory: PushNotificationActionFactory,
) {

    fun getWearableNotification(data: MpNotificationData): NotificationCompat.WearableExtender {
        val wearableExtender = builderFactory.getWearableExtender()
        actionFactory.getWearableActions(data)
                .map { actionBuilder.buildWearableAction(data, it) }
                .forEach { wearableExtender.addAction(it) }
        return wearableExtender
    }
}
