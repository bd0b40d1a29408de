/*
 * Lists the email notification topics, each pairing a string resource key with a boolean resource
 * default; unless an entry says otherwise, it is not ignored and should register.
 */
package com.evtetec.android.feature.settings.notifications

import unnamed.BoolResId
import unnamed.NotificationTopic
import unnamed.SettingsR
import unnamed.StringResId

enum class EmailNotificationType(
    @StringResId override val key: Int,
    @BoolResId override val default: Int,
    override val ignored: Boolean = false,
    override val shouldRegister: Boolean = true,
) : NotificationTopic {
    /**
     * The fallback entry has zero resource ids, is marked ignored and is set not to register.
     */
    UNKNOWN(0, 0, true, false),
    BIDRCVD(SettingsR.string.newBidEmailNotificationKey, SettingsR.bool.newBidEmailNotificationDefaultValue),
    MSGRCVD(SettingsR.string.chatMessageEmailNotificationKey, SettingsR.bool.chatMessageEmailNotificationDefaultValue),
}
