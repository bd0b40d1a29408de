/*
 * Maps each e-mail notification setting to how it is stored. Its one entry files bid-received and
 * message-received e-mails under one shared key and one default.
 */
package nl.brisabex.android.settings.notifications

import nl.brisabex.android.R
import nl.brisabex.android.service.push.EmailNotificationType

enum class EmailNotificationPreference(
    val config: NotificationPreferenceConfig
) {
    CHAT_BID(
        config = NotificationPreferenceConfig.Multi(
            key = R.string.chatOrBidInEmailNotificationKey,
            default = R.bool.chatOrBidInEmailNotificationDefaultValue,
            notificationTypes = listOf(
                EmailNotificationType.BIDRCVD,
                EmailNotificationType.MSGRCVD
            )
        )
    )
}
