/*
 * Keeps the review-prompt state in the default SharedPreferences. Each access fetches the
 * preferences again, and each write goes through apply(), which saves in the background.
 */
package com.evtetec.android.core.ui.appreview

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

class HzAppReviewSettings(private val applicationContext: Context) {
    /**
     * Defaults to 1 when nothing is stored.
     */
    var appLaunches: Int
        get() = preferences.getInt(Key.LAUNCHES, 1)
        set(value) = preferences.edit().putInt(Key.LAUNCHES, value).apply()

    var canAsk: Boolean
        get() = preferences.getBoolean(Key.CAN_ASK, false)
        set(value) = preferences.edit().putBoolean(Key.CAN_ASK, value).apply()

    var flowStarted: Boolean
        get() = preferences.getBoolean(Key.STARTED, false)
        set(value) = preferences.edit().putBoolean(Key.STARTED, value).apply()

    /**
     * This value is read-only. It is -1 when nothing is stored, which AppReviewController treats
     * as a value of at most 1.
     */
    val legacyAnswer: Int
        get() = preferences.getInt(Key.ANSWER, -1)

    private val preferences: SharedPreferences
        get() = PreferenceManager.getDefaultSharedPreferences(applicationContext)

    private object Key {
        const val LAUNCHES = "askForReviewNrTimesAppStarted"
        const val CAN_ASK = "canAsk"
        const val ANSWER = "askForReviewUserAnswerReview"
        const val STARTED = "started"
    }
}
