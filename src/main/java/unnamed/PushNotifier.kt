/*
 * Posts a default-priority alert notification on a channel named "diagnostic", registering that
 * channel before each post so the builder's channel id exists.
 */
package unnamed

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat

class PushNotifier {

    private fun createNotificationChannel(context: Context) {
        val name = "diagnostic"
        val descriptionText = "for diagnostic only"
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        // The same string is both the channel id and its user-visible name; the id must match the
        // one passed to the builder below.
        val channel = NotificationChannel(name, name, importance).apply {
            description = descriptionText
        }

        val notificationManager: NotificationManager? =
            context.getSystemService(NotificationManager::class.java)
        notificationManager?.createNotificationChannel(channel)
    }

    fun showPushNotification(context: Context, title: String?, text: String?) {
        createNotificationChannel(context)
        val builder = NotificationCompat.Builder(context, "diagnostic")
            .setSmallIcon(android.R.drawable.ic_dialog_alert)
            .setContentTitle(title)
            .setContentText(text)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
        with(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager) {
            // The fixed id 0 makes each new notification replace the previous one instead of
            // stacking.
            notify(0, builder.build())
        }
    }
}
