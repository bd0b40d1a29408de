/*
 * Turns MpNotificationData into a system notification and removes it again. When the data says it
 * should be shown, showNotification builds the notification on the main thread from a
 * channel-specific builder, fixed settings from PushNotificationConfig and per-message parts from
 * the helper factories. It posts the notification under the data's notification id and reports the
 * display, and the data's background work runs whether or not anything is shown. closeNotification
 * cancels by the id carried in an intent extra and reports the close.
 */
package nl.brisabex.android.firebase.messaging

import android.app.PendingIntent
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.evtetec.android.core.ui.activity.PushNotificationCloser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import nl.brisabex.android.firebase.messaging.PushNotificationConstants.ID
import nl.brisabex.android.firebase.messaging.PushNotificationConstants.LABEL
import nl.brisabex.android.firebase.messaging.PushNotificationConstants.TYPE
import nl.brisabex.android.firebase.messaging.analytics.PushNotificationAnalytics
import nl.brisabex.android.firebase.messaging.config.PushNotificationConfig
import nl.brisabex.android.firebase.messaging.helper.PushNotificationActionFactory
import nl.brisabex.android.firebase.messaging.helper.PushNotificationBuilderFactory
import nl.brisabex.android.firebase.messaging.helper.PushNotificationImageProcessor
import nl.brisabex.android.firebase.messaging.helper.PushNotificationIntentCreator
import nl.brisabex.android.firebase.messaging.wearable.PushNotificationWearableManager
import nl.brisabex.android.service.push.ChatMessageNotificationData
import nl.brisabex.android.service.push.MpNotificationData

class PushNotificationManager(
    private val notificationManager: NotificationManagerCompat,
    private val config: PushNotificationConfig,
    private val intentCreator: PushNotificationIntentCreator,
    private val wearableManager: PushNotificationWearableManager,
    private val imageProcessor: PushNotificationImageProcessor,
    private val analytics: PushNotificationAnalytics,
    private val builderFactory: PushNotificationBuilderFactory,
    private val actionFactory: PushNotificationActionFactory
) : PushNotificationCloser {

    fun showNotification(data: MpNotificationData) {
        if (data.shouldShow()) {
            // GlobalScope ties the coroutine to no lifecycle, so building and posting continue
            // after this method returns.
            GlobalScope.launch(Dispatchers.Main) {
                val notification = builderFactory.getNotificationBuilder(data.getChannelId())
                    .setAutoCancel(config.autoCancel)
                    .setOnlyAlertOnce(config.onlyAlertOnce)
                    .setPriority(config.priority)
                    .setColor(config.color)
                    .setLights(config.lightsColor, config.lightsTimeOn, config.lightsTimeOff)
                    .setSound(config.getNotificationSound())
                    .setShowWhen(data.showTimestamp())
                    .setTicker(data.title)
                    .setContentTitle(data.title)
                    .setContentText(data.subTitle)
                    .setSmallIcon(data.getEventType().smallIconResource)
                    .setLargeIcon(imageProcessor.getLargeIcon(data))
                    .setContentIntent(intentCreator.getContentIntent(data))
                    .setDeleteIntent(intentCreator.getDeleteIntent(data))
                    .extend(wearableManager.getWearableNotification(data))
                    .addActions(data)
                    .setBigTextStyleIfNeeded(data)
                    .build()

                // Posting with an id that is already showing replaces that notification instead of
                // adding a second one.
                notificationManager.notify(data.notificationId, notification)

                analytics.trackDisplay(data.getEventType().name)
            }
        }
        // This does not wait for the launched coroutine, so the background work can run before the
        // notification is posted.
        data.doNeededBackgroundWork()
    }

    override fun closeNotification(intent: Intent) {
        // -1 stands for a missing extra; for example, an intent without ID skips cancel but can
        // still be tracked below.
        val notificationId = intent.getIntExtra(ID, -1)
        if (notificationId != -1) {
            notificationManager.cancel(notificationId)
        }
        // A close is tracked only when a label extra exists, and a missing type is sent as an
        // empty string.
        intent.getStringExtra(LABEL)?.let {
            analytics.trackClose(intent.getStringExtra(TYPE) ?: "", it)
        }
    }

    /**
     * Adds one button per action from the factory, each with its own pending intent, and returns
     * the builder so the call chain continues.
     */
    private fun NotificationCompat.Builder.addActions(data: MpNotificationData): NotificationCompat.Builder {
        actionFactory.getActions(data).forEach {
            val actionIntent: PendingIntent = intentCreator.getActionIntent(data, it)
            addAction(it.iconResource, it.label, actionIntent)
        }
        return this
    }

    private fun NotificationCompat.Builder.setBigTextStyleIfNeeded(data: MpNotificationData): NotificationCompat.Builder {
        // Only chat messages get the big-text style, so their full subtitle can show when the
        // notification is expanded.
        if (data is ChatMessageNotificationData) {
            setStyle(config.getBigTextStyle(data.subTitle))
        }
        return this
    }
}
