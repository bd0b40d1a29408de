/*
 * Finishes the grow that RatingViewController starts when a star fills. When that animation ends,
 * the same star scales back to normal size over 100 ms.
 */
package ecg.horizon.android.feature.reviews

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.animation.AccelerateInterpolator

internal class FullStarAnimationListener(private val controller: RatingViewController, private val ratingStarIndex: Int) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        // The listener is cleared so that the end of this scale-back does not call onAnimationEnd
        // again and start another one.
        controller.submitRatingStars[ratingStarIndex].animate().scaleX(1.0f).scaleY(1.0f).setDuration(ANIMATION_DURATION.toLong()).setInterpolator(AccelerateInterpolator()).setListener(null)
    }

    companion object {
        private const val ANIMATION_DURATION = 100
    }
}
