package nl.brisabex.android.chat

import android.app.Activity
import android.content.Context
import com.evtetec.android.core.labs.AbbaTestController

/**
 * The review entry point in the conversation's toolbar: shown while the other participant can be
 * reviewed; its tap target is shown once.
 */
class ReviewsEntryPointHelper(
    private var isOtherParticipantReviewable: Boolean,
    private val abbaTestController: AbbaTestController?,
    activity: Activity,
) {
    private val prefs = activity.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun setOtherParticipantReviewable(reviewable: Boolean) {
        isOtherParticipantReviewable = reviewable
    }

    fun shouldShowReviewEntryPoint(): Boolean = isOtherParticipantReviewable

    fun shouldShowReviewOnBoarding(currentTime: Long): Boolean =
        isOtherParticipantReviewable && prefs.getLong(KEY_SHOWN_AT, 0L) == 0L

    fun updatePreferencesForReviewsOnBoarding(currentTime: Long) {
        prefs.edit().putLong(KEY_SHOWN_AT, currentTime).apply()
    }

    private companion object {
        const val PREFS_NAME = "conversation_onboarding"
        const val KEY_SHOWN_AT = "reviews_quick_start_shown_at"
    }
}
