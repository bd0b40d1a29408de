/*
 * Reads the notification sound setting from shared preferences and turns it into a Uri, or null
 * when the stored value is empty, falling back to a resource default when the key is absent.
 */
package nl.brisabex.android.settings.notifications.command.sound

import android.content.SharedPreferences
import android.net.Uri

import nl.brisabex.android.MpApplication
import nl.brisabex.android.R
import nl.brisabex.android.settings.notifications.util.getNotificationSharedPreferences

class GetNotificationSoundCommand(
    private val sharedPreferences: SharedPreferences = getNotificationSharedPreferences(),
    private val key: String = MpApplication.getAppResources().getString(R.string.notificationsSound),
    private val default: String = MpApplication.getAppResources().getString(R.string.defaultNotificationSoundUri),
    private val parseUri: (String?) -> Uri = { Uri.parse(it) },
) {
    // An empty stored string yields null, which callers treat as silent; any other value goes
    // through parseUri, so the result is a nullable Uri.
    operator fun invoke() = sharedPreferences.getString(key, default).let { soundUri ->
        soundUri.isSilent().let { if (it) null else parseUri(soundUri) }
    }

    // An empty stored value means "no sound"
    private fun String?.isSilent() = this != null && this.isEmpty()
}
