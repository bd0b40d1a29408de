package com.evtetec.android.core.tracking.analytics

/**
 * A tracking tool that keeps data about the current user.
 */
interface Tracker {
    /**
     * Forgets what the tool holds about the current user, e.g. after a logout.
     */
    fun clearUserData()
}
