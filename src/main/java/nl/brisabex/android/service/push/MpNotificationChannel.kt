/*
 * Defines the app's notification channels and creates them with the system. Each constant holds
 * string resource ids for the channel id, name and description, plus an importance level and mute
 * and enabled flags. Name and description are resolved through the Context passed in, while the id
 * uses the application context. setupNotificationChannels walks every constant and, on Android O
 * and later, builds and creates one NotificationChannel per enabled constant.
 */
package nl.brisabex.android.service.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.os.Build
import kotlin.jvm.JvmStatic
import nl.brisabex.android.MpApplication
import nl.brisabex.android.R

enum class MpNotificationChannel(
    private val id: Int,
    private val channelName: Int,
    val importance: Int,
    private val description: Int,
    private val muteAll: Boolean = false,
    private val enabled: Boolean = true
) {
    MSGRCVD(
        R.string.chatMessageNotificationKey,
        R.string.notifChannelsBidsAndMessages,
        NotificationManager.IMPORTANCE_HIGH,
        R.string.notifChannelsBidsAndMessagesDescription
    ),
    OUTBID(
        R.string.outbidNotificationKey,
        R.string.notifChannelsOutbid,
        NotificationManager.IMPORTANCE_DEFAULT,
        R.string.notifChannelsOutbidDescription
    ),
    AD_MARKED_EXPIRING(
        R.string.expiringAdNotificationKey,
        R.string.notifChannelsAdExpiring,
        NotificationManager.IMPORTANCE_DEFAULT,
        R.string.notifChannelsAdExpiringDescription
    ),
    /**
     * Low importance and muted: muteAll is true, so this channel gets no vibration and no sound.
     */
    APP_STATUS(
        R.string.keyBackgroundProcessStatusNotifications,
        R.string.notifChannelsAppStatus,
        NotificationManager.IMPORTANCE_LOW,
        R.string.notifChannelsAppStatusDescription,
        true
    ),

    /**
     * Minimum importance and muted, like APP_STATUS.
     */
    BADGES(
        R.string.keyBadgingServiceForNotifications,
        R.string.notifChannelsBadges,
        NotificationManager.IMPORTANCE_MIN,
        R.string.dummyString,
        true
    );

    fun getDescription(context: Context) = context.getString(description)

    /**
     * Resolved through the application context, so no Context argument is needed. For MSGRCVD,
     * OUTBID and AD_MARKED_EXPIRING this is the same string resource that the matching
     * PushNotificationType uses as its key.
     */
    val channelId get() = MpApplication.getAppContext().resources.getString(this.id)

    fun getName(context: Context) = context.getString(channelName)

    companion object {
        @JvmStatic
        fun setupNotificationChannels(context: Context) {
            val manager = MpApplication.getAppContext()
                .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // Notification channels exist only from Android O; on older versions this method
            // creates nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Constants with enabled false are skipped; every constant declared here keeps the
                // default of true.
                MpNotificationChannel.values().forEach { currentEnum ->
                    if (currentEnum.enabled) {
                        NotificationChannel(
                            currentEnum.channelId,
                            currentEnum.getName(context),
                            currentEnum.importance
                        ).apply {
                            description = currentEnum.getDescription(context)
                            enableLights(true)
                            lightColor = Color.BLUE

                            // Muted channels turn vibration off and clear the sound by passing
                            // null for both the uri and the audio attributes; the others enable
                            // vibration and keep the default sound.
                            if (currentEnum.muteAll) {
                                this.enableVibration(false)
                                this.setSound(null, null)
                            } else {
                                this.enableVibration(true)
                            }
                            // Every created channel has lights on in blue, whatever its
                            // importance.
                            manager.createNotificationChannel(this)
                        }
                    }
                }
            }
        }
    }
}
