/*
 * Creates Android notification building blocks bound to the given Context: action and notification
 * builders, channels, a remote input builder and a wearable extender. Each call returns a new
 * instance.
 */
package nl.brisabex.android.firebase.messaging.helper

import android.app.NotificationChannel
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.annotation.DrawableRes
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.app.RemoteInput

class PushNotificationBuilderFactory(private val context: Context) {

    fun getNotificationActionBuilder(@DrawableRes icon: Int, title: String, intent: PendingIntent): NotificationCompat.Action.Builder = NotificationCompat.Action.Builder(icon, title, intent)

    fun getNotificationBuilder(channelId: String): NotificationCompat.Builder = NotificationCompat.Builder(context, channelId)

    /**
     * NotificationChannel exists only on API 26 and later, so callers must check the SDK version
     * before calling this.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun getNotificationChannel(id: String, name: String, importance: Int): NotificationChannel = NotificationChannel(id, name, importance)

    /**
     * The reply is stored under the key "replyValue", so whatever reads the reply must use the
     * same key.
     */
    fun getRemoteInputBuilder(): RemoteInput.Builder = RemoteInput.Builder("replyValue")

    fun getWearableExtender(): NotificationCompat.WearableExtender = NotificationCompat.WearableExtender()

}
