/*
 * These are the outcomes a review prompt can lead to: accept, decline or restart.
 */
package com.evtetec.android.core.ui.appreview

import android.app.Activity

interface AppReviewActions {
    fun accept(activity: Activity)
    fun decline()
    fun restartFlow()
}
