/*
 * Maps each push notification preference to the PreferenceConfig that tells the commands which
 * keys and notification types it covers.
 */
package com.evtetec.android.feature.settings.notifications

import com.evtetec.android.core.pushnotification.messaging.data.PushNotificationType
import unnamed.NotificationPreferenceConstants

internal enum class PushNotificationPreference(val config: PreferenceConfig) {

    /**
     * One setting with its own key and default that spans two types, bids received and messages
     * received. MergeBooleanPreferenceValueCommand therefore writes both child keys together.
     */
    CHAT_BID(
        PreferenceConfig.MultiKeyConfig(
            preferenceKey = NotificationPreferenceConstants.Keys.chatOrBidInAppPushMessageNotificationKey,
            defaultValue = NotificationPreferenceConstants.Defaults.chatOrBidInAppPushNotificationDefaultValue,
            notificationTypes = listOf(
                PushNotificationType.BIDRCVD,
                PushNotificationType.MSGRCVD
            )
        )
    ),

    /**
     * Carries only a notification type, with no explicit key or default of its own.
     */
    OUTBID(
        PreferenceConfig.SingleTypeConfig(
            notificationType = PushNotificationType.OUTBID
        )
    ),

    AD_EXPIRING(
        PreferenceConfig.SingleTypeConfig(
            notificationType = PushNotificationType.AD_MARKED_EXPIRING
        )
    )
}
