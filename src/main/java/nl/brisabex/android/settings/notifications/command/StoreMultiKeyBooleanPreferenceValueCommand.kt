package nl.brisabex.android.settings.notifications.command

import android.content.SharedPreferences
import androidx.core.content.edit

import nl.brisabex.android.service.push.HasKeyAndDefault
import nl.brisabex.android.settings.notifications.NotificationPreferenceConfig
import nl.brisabex.android.settings.notifications.util.getNotificationSharedPreferences
import nl.brisabex.android.settings.notifications.util.resolveKeyAndDefaultForBooleanPreference

internal class StoreMultiKeyBooleanPreferenceValueCommand(
    private val sharedPreferences: SharedPreferences = getNotificationSharedPreferences(),
    resolver: (HasKeyAndDefault) -> Pair<String, Boolean> = ::resolveKeyAndDefaultForBooleanPreference
) : BaseStoreBooleanPreferenceValueCommand(resolver) {
    /**
     * Stores the value for a preference and all its notification types only if there is no current value present
     * or if the current value is different from new value.
     */
    operator fun invoke(
        preferenceConfig: NotificationPreferenceConfig.Multi,
        newValue: Boolean
    ) {
        val (preferenceKey, preferenceDefaultValue) =
            resolveKeyAndDefault(preferenceConfig)

        // An unset key reads as the default, so comparing values alone would never store a value
        // equal to it; shouldUpdateValue also checks presence.
        val oldValue = sharedPreferences.getBoolean(
            preferenceKey,
            preferenceDefaultValue
        )

        // takeIf yields null when no update is needed, which skips the edit block entirely.
        sharedPreferences
            .takeIf {
                // Example: key stored as true and newValue true means nothing is written, so
                // per-type keys keep their current values even if they differ.
                shouldUpdateValue(
                    sharedPreferences = sharedPreferences,
                    key = preferenceKey,
                    oldValue = oldValue,
                    newValue = newValue
                )
            }
            ?.edit {
                // set concrete single value
                putBoolean(preferenceKey, newValue)

                // set each notification type for the given value
                preferenceConfig.notificationTypes.forEach { notificationType ->
                    putBoolean(resolveKeyAndDefault(notificationType).first, newValue)
                }
            }
    }
}
