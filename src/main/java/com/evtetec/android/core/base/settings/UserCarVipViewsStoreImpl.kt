/*
 * Tracks car VIP views per user in SharedPreferences to decide when CES may show. Keys end with
 * the user id; without one, the count reads 0 and writes are skipped. currentTimeMillis is fixed
 * at construction, so each instance judges time from that moment.
 */
package com.evtetec.android.core.base.settings

import android.content.SharedPreferences

import java.util.Calendar
import java.util.concurrent.TimeUnit

internal class UserCarVipViewsStoreImpl(
    private val store: SharedPreferences,
    private val userId: String?,
    private val currentTimeMillis: Long = Calendar.getInstance().timeInMillis,
) : UserCarVipViewsStore {
    private fun carVipViewsStoreKey(userId: String) =
        "car_vip_views$userId"

    // At least 30 days must lie between two CES appearances
    private fun hasMinFrequencyPassed(): Boolean =
        (currentTimeMillis - cesAppearanceTimestamp) >= TimeUnit.DAYS.toMillis(30L)

    // CES is shown after at least 3 car VIP views
    override val canShowCes: Boolean
        get() = carVipViewsCount >= 3 && hasMinFrequencyPassed()

    override val carVipViewsCount: Int
        get() = userId?.let { store.getInt(carVipViewsStoreKey(it), 0) } ?: 0

    override val cesAppearanceTimestamp: Long
        get() = store.getLong("timestamp$userId", 0L)

    override fun incrementCarVipViews() {
        userId?.let { store.edit().putInt(carVipViewsStoreKey(it), carVipViewsCount + 1).apply() }
    }

    /**
     * Zeroes the count and stores timestamp as the last CES appearance. After a reset at time T,
     * canShowCes stays false until there are three more views and T plus 30 days has passed.
     */
    override fun reset(timestamp: Long) {
        userId?.let { userId ->
            store.edit().putInt(carVipViewsStoreKey(userId), 0).apply()
            store.edit().putLong("timestamp$userId", timestamp).apply()
        }
    }
}
