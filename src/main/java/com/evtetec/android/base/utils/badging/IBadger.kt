package com.evtetec.android.base.utils.badging

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData

interface IBadger {
    companion object {
        /**
         * Storage keys under which each count is persisted. Renaming one loses counts already
         * stored.
         */
        const val UNREAD_MESSAGES = "UnreadMessagesCount"
        const val DRAFTS_COUNT = "DraftsCount"
        const val UNREAD_ALERTS = "UnreadAlertsCount"
        const val PAYMENT_CART_ITEMS = "PaymentCartItems"
        const val UNKNOWN_MARKER = -99
    }

    /**
     * Must be read on the main thread.
     */
    @get:MainThread
    val liveBadgeCount: LiveData<Int>

    val totalBadgeCount: Int

    fun setCountAndBadge(type: BadgeType, count: Int)

    /**
     * When this app starts, it must indicate the number of unread messages again on the appIcon (if any)
     */
    fun setShortcutBadge()

    fun clearBadgeNotifications()

    fun resetCounters()

    val alertBadgeCountInBackground: Unit
    val paymentCartBadgeCountInBackground: Unit
}
