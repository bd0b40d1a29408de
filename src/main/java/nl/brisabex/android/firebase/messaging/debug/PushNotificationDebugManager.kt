/*
 * When debug display is enabled, shows each incoming push payload's map text as a notification on
 * a dedicated channel and also logs it. The channel is created lazily, on the first payload shown,
 * before anything is posted to it. A flag in the companion object, shared by all instances, guards
 * that creation. Every debug notification uses one fixed ID, so each new payload replaces the
 * previous one instead of stacking.
 */
package nl.brisabex.android.firebase.messaging.debug

import android.app.NotificationManager
import android.util.Log
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import nl.brisabex.android.R
import nl.brisabex.android.firebase.messaging.helper.PushNotificationBuilderFactory

@StabilityInferred(parameters = 0)
class PushNotificationDebugManager(
    private val notificationManager: NotificationManagerCompat,
    private val builderFactory: PushNotificationBuilderFactory,
    private val config: PushNotificationDebugConfig,
) {

    fun showNotificationDataIfNeeded(data: Map<String, String>) {
        if (config.showingDebugNotificationEnable) {
            if (!initialized) {
                initDebugChannel()
                initialized = true
            }
            showNotification(data.toString())
            Log.d(TAG, data.toString())
        }
    }

    private fun initDebugChannel() {
        // Below API 26 no channel is created, but the channel ID is still passed to the builder.
        if(config.supportChannels) {
            val notificationChannel = builderFactory.getNotificationChannel(
                DEBUG_NOTIFICATION_CHANNEL_ID,
                DEBUG_NOTIFICATION_CHANNEL_NAME,
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationManager.createNotificationChannel(notificationChannel)
        }
    }

    private fun showNotification(data: String) {
        // The content text shows the payload when collapsed, and the big text style shows the full
        // string when expanded.
        builderFactory.getNotificationBuilder(DEBUG_NOTIFICATION_CHANNEL_ID)
            .setAutoCancel(true)
            .setContentTitle(DEBUG_NOTIFICATION_TITLE)
            .setContentText(data)
            .setSmallIcon(R.drawable.statusbar_icon)
            .setStyle(NotificationCompat.BigTextStyle().bigText(data))
            .build()
            .also { notificationManager.notify(DEBUG_NOTIFICATION_ID, it) }
    }

    private companion object {
        var initialized = false

        const val TAG = "Notification received"

        const val DEBUG_NOTIFICATION_ID: Int = 13377332
        const val DEBUG_NOTIFICATION_CHANNEL_ID = "Debug Notification Channel"
        const val DEBUG_NOTIFICATION_CHANNEL_NAME = "Debug Notification"
        const val DEBUG_NOTIFICATION_TITLE = "Debug Notification"
    }
}
