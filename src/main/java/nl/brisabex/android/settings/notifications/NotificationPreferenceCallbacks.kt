/*
 * Events fired by NotificationPreferencesChangeListener when a watched notification preference
 * changes.
 */
package nl.brisabex.android.settings.notifications

interface NotificationPreferenceCallbacks {
    fun onNotificationSoundUpdated()

    fun onPushPreferenceUpdated(pushNotificationPreference: PushNotificationPreference)

    fun onEmailPreferenceUpdated(emailNotificationPreference: EmailNotificationPreference)
}
