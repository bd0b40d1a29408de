/*
 * Maps the single chat-or-bid email setting to one stored key and default that stand for both the
 * bid and message email types.
 */
package com.evtetec.android.feature.settings.notifications

import unnamed.SettingsR

enum class EmailNotificationPreference(
    val config: PreferenceConfig,
) {
    CHAT_BID(
        PreferenceConfig.MultiKeyConfig(
            SettingsR.string.chatOrBidInEmailNotificationKey,
            SettingsR.bool.chatOrBidInEmailNotificationDefaultValue,
            listOf(EmailNotificationType.BIDRCVD, EmailNotificationType.MSGRCVD),
        ),
    ),
}
