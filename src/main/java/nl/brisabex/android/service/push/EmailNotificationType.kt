/*
 * Lists the email notification kinds, each tying a string resource key to a boolean default
 * resource and carrying ignored and registration flags.
 */
package nl.brisabex.android.service.push

import androidx.annotation.BoolRes
import androidx.annotation.StringRes
import nl.brisabex.android.R

enum class EmailNotificationType constructor(
    @StringRes override val key: Int,
    @BoolRes override val default: Int,
    override val ignored: Boolean = false,
    override val shouldRegister: Boolean = true
) : NotificationType {
    /**
     * Has no key or default resource, is ignored and is not registered.
     */
    UNKNOWN(0, 0, true, false),
    BIDRCVD(
        R.string.newBidEmailNotificationKey,
        R.bool.newBidEmailNotificationDefaultValue
    ),
    MSGRCVD(
        R.string.chatMessageEmailNotificationKey,
        R.bool.chatMessageEmailNotificationDefaultValue
    );
}
