/*
 * Gives each of four badge kinds a SimpleBadgeProvider built with its own key and forwards count
 * reads and writes to that provider.
 */
package nl.brisabex.android.utils

import com.evtetec.android.base.utils.badging.BadgeCountProvider

/**
 * The provider is a var on an enum entry, so replacing it changes the entry for the whole process.
 */
enum class BadgeType(var badgeProvider: BadgeCountProvider) {
    MESSAGES(SimpleBadgeProvider("UnreadMessagesCount")),
    ALERTS(SimpleBadgeProvider("UnreadAlertsCount")),
    DRAFTS(SimpleBadgeProvider("DraftsCount")),
    PAYMENTS(SimpleBadgeProvider("PaymentCartItems"));

    fun getBadgeCount(): Int = badgeProvider.getBadgeCount()

    fun setCount(count: Int): Boolean = badgeProvider.setCount(count)
}
