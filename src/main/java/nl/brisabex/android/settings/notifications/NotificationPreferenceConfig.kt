/*
 * Describes how a notification setting is stored: a resource key, a default, and the notification
 * types that one setting controls.
 */
package nl.brisabex.android.settings.notifications

import nl.brisabex.android.service.push.HasKeyAndDefault
import nl.brisabex.android.service.push.NotificationType

sealed class NotificationPreferenceConfig : HasKeyAndDefault {
    abstract val notificationTypes: List<NotificationType>

    /**
     * Takes the key and default from the type itself, so the setting and its one type share
     * storage.
     */
    class Single(notificationType: NotificationType) :
        NotificationPreferenceConfig() {
        override val key = notificationType.key
        override val default = notificationType.default
        override val notificationTypes = listOf(notificationType)
    }

    /**
     * Explicit key and default let one setting switch several types together.
     */
    class Multi(
        override val key: Int,
        override val default: Int,
        override val notificationTypes: List<NotificationType>,
    ) : NotificationPreferenceConfig()
}
