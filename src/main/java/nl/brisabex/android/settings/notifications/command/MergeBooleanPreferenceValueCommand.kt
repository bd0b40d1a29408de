/*
 * Writes one boolean to the key of every notification type in a Multi config in a single
 * unconditional edit, and leaves Single configs and the config's own key untouched.
 */
package nl.brisabex.android.settings.notifications.command

import android.content.SharedPreferences
import androidx.core.content.edit

import nl.brisabex.android.service.push.HasKeyAndDefault
import nl.brisabex.android.settings.notifications.NotificationPreferenceConfig
import nl.brisabex.android.settings.notifications.util.getNotificationSharedPreferences
import nl.brisabex.android.settings.notifications.util.resolveKeyAndDefaultForBooleanPreference

internal class MergeBooleanPreferenceValueCommand(
    private val sharedPreferences: SharedPreferences = getNotificationSharedPreferences(),
    resolver: (HasKeyAndDefault) -> Pair<String, Boolean> = ::resolveKeyAndDefaultForBooleanPreference
) : BaseBooleanPreferenceCommand(resolver) {

    operator fun invoke(
        preferenceConfig: NotificationPreferenceConfig,
        newValue: Boolean
    ) {
        // Single configs fall into an empty branch, so nothing is written for them.
        when (preferenceConfig) {
            is NotificationPreferenceConfig.Single -> {}
            is NotificationPreferenceConfig.Multi -> {
                // store value for all notification types
                sharedPreferences.edit {
                    // Only the resolved key is used and each type's default is ignored; the whole
                    // batch is applied once when the edit block ends.
                    preferenceConfig.notificationTypes.forEach { notificationType ->
                        putBoolean(resolveKeyAndDefault(notificationType).first, newValue)
                    }
                }
            }
        }
    }
}
