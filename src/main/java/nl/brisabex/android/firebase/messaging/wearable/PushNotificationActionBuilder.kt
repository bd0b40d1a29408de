/*
 * Turns one notification action into a wearable NotificationCompat action. The intent creator
 * supplies the pending intent, the builder factory makes the action builder from the action's icon
 * and label, and a remote input is attached only when the action needs input.
 */
package nl.brisabex.android.firebase.messaging.wearable

import androidx.core.app.NotificationCompat
import nl.brisabex.android.firebase.messaging.helper.PushNotificationBuilderFactory
import nl.brisabex.android.firebase.messaging.helper.PushNotificationIntentCreator
import nl.brisabex.android.service.push.MpNotificationData
import nl.brisabex.android.service.push.NotificationAction

class PushNotificationActionBuilder(
    private val intentCreator: PushNotificationIntentCreator,
    private val builderFactory: PushNotificationBuilderFactory,
    private val remoteInputBuilder: PushNotificationRemoteInputBuilder,
) {

    private fun addRemoteInputIfNeeded(
        builder: NotificationCompat.Action.Builder,
        action: NotificationAction,
    ): NotificationCompat.Action.Builder {
        // The builder is changed in place and returned, so the caller can chain build() in both
        // cases.
        if (action.needsInput()) {
            builder.addRemoteInput(remoteInputBuilder.buildRemoteInput(action))
        }
        return builder
    }

    fun buildWearableAction(data: MpNotificationData, action: NotificationAction): NotificationCompat.Action {
        val iconResource = action.iconResource
        val title = action.label
        val pendingIntent = intentCreator.getWearableActionIntent(data, action)
        val builder = builderFactory.getNotificationActionBuilder(iconResource, title, pendingIntent)
        return addRemoteInputIfNeeded(builder, action).build()
    }
}
