/*
 * Turns a notification sound Uri into a display title, using the ringtone's own title when one
 * resolves and a silent label otherwise.
 */
package nl.brisabex.android.settings.notifications.command.sound

import android.content.Context
import android.media.RingtoneManager
import android.net.Uri

import nl.brisabex.android.MpApplication
import nl.brisabex.android.R

/**
 * This class can resolve the title of the notification sound from the [android.media.Ringtone]
 */
class GetNotificationSoundTitleCommand(private val context: Context = MpApplication.getAppContext()) {

    operator fun invoke(uri: Uri?): String? = RingtoneManager.getRingtone(context, uri).let { ringtone ->
        if (ringtone != null && uri.toString().isNotEmpty()) {
            ringtone.getTitle(context)
        } else {
            context.getString(R.string.notificationSoundSilent)
        }
    }

}
