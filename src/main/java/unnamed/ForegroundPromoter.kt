package unnamed

import android.app.Notification
import android.app.Service
import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat
import nl.brisabex.android.R
import nl.brisabex.android.service.push.MpNotificationChannel

/**
 * Keeps a background job's service in the foreground while it works, with a quiet notification on the app-status
 * channel that says what it is doing.
 */
object ForegroundPromoter {

    private const val NOTIFICATION_ID = 1004

    @JvmStatic
    fun promoteToForeground(service: Service, @StringRes message: Int) {
        MpNotificationChannel.setupNotificationChannels(service)
        val notification: Notification = NotificationCompat.Builder(service, MpNotificationChannel.APP_STATUS.channelId)
            .setSmallIcon(R.drawable.statusbar_icon)
            .setContentText(service.getString(message))
            .setOngoing(true)
            .build()
        service.startForeground(NOTIFICATION_ID, notification)
    }
}
