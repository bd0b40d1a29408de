package com.evtetec.android.core.base.settings

/**
 * Counts the car VIPs a user viewed, to decide when the customer-effort survey (CES) may be shown again.
 */
interface UserCarVipViewsStore {
    val canShowCes: Boolean
    val carVipViewsCount: Int
    val cesAppearanceTimestamp: Long

    fun incrementCarVipViews()

    fun reset(timestamp: Long)
}
