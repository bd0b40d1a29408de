/*
 * Tells whether the review prompt should be shown now.
 */
package com.evtetec.android.core.ui.appreview

interface AppReviewInfo {
    fun shouldAskForReview(): Boolean
}
