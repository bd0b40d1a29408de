package com.evtetec.android.feature.badger.api

/**
 * The number of unread alerts of the signed-in user.
 */
data class AlertsCount(
    val unreadCount: Int? = null,
)
