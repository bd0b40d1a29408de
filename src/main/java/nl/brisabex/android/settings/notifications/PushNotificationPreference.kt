/*
 * Binds each push preference to a config that holds the push types it switches; the view model
 * reads, merges and tracks these per type.
 */
package nl.brisabex.android.settings.notifications

import nl.brisabex.android.R
import nl.brisabex.android.service.push.PushNotificationType

enum class PushNotificationPreference(val config: NotificationPreferenceConfig) {
    /**
     * One switch covers both bid and message pushes.
     */
    CHAT_BID(NotificationPreferenceConfig.Multi(
        R.string.chatOrBidInAppPushMessageNotificationKey,
        R.bool.chatOrBidInAppPushNotificationDefaultValue,
        listOf(PushNotificationType.BIDRCVD, PushNotificationType.MSGRCVD)
    )),
    OUTBID(NotificationPreferenceConfig.Single(PushNotificationType.OUTBID)),
    AD_EXPIRING(NotificationPreferenceConfig.Single(PushNotificationType.AD_MARKED_EXPIRING));
}
