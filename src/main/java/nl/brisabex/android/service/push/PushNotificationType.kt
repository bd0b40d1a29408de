/*
 * Lists the push notification kinds, each with a preference key, a boolean default resource,
 * ignored and registration flags, and small and large icons. The companion maps an incoming event
 * name or ordinal to a constant, falling back to UNKNOWN.
 */
package nl.brisabex.android.service.push

import androidx.annotation.BoolRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import kotlin.jvm.JvmStatic
import nl.brisabex.android.R

enum class PushNotificationType constructor(
    @StringRes override val key: Int,
    @BoolRes override val default: Int,
    override val ignored: Boolean = false,
    override val shouldRegister: Boolean = true,
    @DrawableRes val smallIconResource: Int = R.drawable.statusbar_icon,
    @DrawableRes val largeIconResource: Int = R.drawable.brand_icon
) : NotificationType {
    /**
     * All resources are zero; it is ignored and not registered.
     */
    UNKNOWN(0, 0, true, false, 0, 0),
    BIDRCVD(
        R.string.newBidNotificationKey,
        R.bool.newBidNotificationDefaultValue
    ),
    OUTBID(
        R.string.outbidNotificationKey,
        R.bool.outbidNotificationDefaultValue
    ),
    MSGRCVD(
        R.string.chatMessageNotificationKey,
        R.bool.chatMessageNotificationDefaultValue
    ),
    AD_MARKED_EXPIRING(
        R.string.expiringAdNotificationKey,
        R.bool.adExpiringNotificationDefaultValue
    ),
    NTFRCVD(
        R.string.badgingInfoNotificationKey,
        R.bool.badgeInfoNotificationDefaultValue
    );

    companion object {
        /**
         * Matches the constant name without regard to case, so "outbid" gives OUTBID; a null or
         * unmatched event gives UNKNOWN.
         */
        @JvmStatic
        fun forEvent(event: String?) = values().find { it.name.equals(event, ignoreCase = true) } ?: UNKNOWN

        /**
         * Ordinals follow declaration order, so 0 gives UNKNOWN and 2 gives OUTBID, and reordering
         * the constants changes the mapping.
         */
        @JvmStatic
        fun forOrdinal(eventType: Int) = values().find { it.ordinal == eventType } ?: UNKNOWN
    }
}
