/*
 * Names the badge counters, each forwarding count reads and writes to its own stored-count
 * provider.
 */
package com.evtetec.android.base.utils.badging

enum class BadgeType(var badgeProvider: BadgeCountProvider) {
    MESSAGES(SimpleBadgeProvider(IBadger.UNREAD_MESSAGES)),
    ALERTS(SimpleBadgeProvider(IBadger.UNREAD_ALERTS)),
    DRAFTS(SimpleBadgeProvider(IBadger.DRAFTS_COUNT)),
    PAYMENTS(SimpleBadgeProvider(IBadger.PAYMENT_CART_ITEMS));

    fun getBadgeCount() = badgeProvider.getBadgeCount()

    /**
     * Returns true only when the stored count changed.
     */
    fun setCount(count: Int): Boolean = badgeProvider.setCount(count)
}
