/*
 * Holds the settings used when building a push notification: auto-cancel, alert-once, priority,
 * LED colour and blink timing, and accent colour. It also offers helpers for the expanded text
 * style and the sound.
 */
package nl.brisabex.android.firebase.messaging.config

import android.graphics.Color
import android.net.Uri
import androidx.annotation.ColorInt
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import nl.brisabex.android.MpApplication
import nl.brisabex.android.R
import nl.brisabex.android.settings.notifications.command.sound.GetNotificationSoundCommand

/**
 * The default accent colour is looked up through MpApplication.getAppContext() whenever an
 * instance is created without an explicit colour.
 */
@StabilityInferred(parameters = 0)
data class PushNotificationConfig(
    val autoCancel: Boolean = true,
    val onlyAlertOnce: Boolean = false,
    val priority: Int = NotificationCompat.PRIORITY_MAX,
    @ColorInt val lightsColor: Int = Color.BLUE,
    val lightsTimeOn: Int = 1000,
    val lightsTimeOff: Int = 1000,
    @ColorInt val color: Int = ContextCompat.getColor(
        MpApplication.getAppContext(),
        R.color.t1Brand01,
    ),
) {
    fun getBigTextStyle(text: String): NotificationCompat.BigTextStyle =
        NotificationCompat
            .BigTextStyle()
            .bigText(text)

    /**
     * A new GetNotificationSoundCommand is created and invoked on every call, so the result is not
     * cached and may be null.
     */
    fun getNotificationSound(): Uri? = GetNotificationSoundCommand().invoke()
}
