package com.evtetec.android.core.ui.activity

import androidx.fragment.app.FragmentActivity
import com.evtetec.android.base.BaseApplication

/**
 * Abstraction of the currently resumed activity, with a setter to update it.
 */
open class LastResumedActivityProvider {
    @Deprecated("Use a different way of obtaining context/activity.")
    open fun getLastResumedActivity(): FragmentActivity? {
        // Reads the app-wide field, so every provider returns the same activity, which may be
        // null.
        return BaseApplication.lastResumedActivity
    }

    /**
     * Open so tests can substitute their own provider.
     */
    open fun setLastResumedActivity(activity: FragmentActivity) {
        BaseApplication.setLastResumedActivity(activity)
    }

}
