/*
 * Finishes the shrink that RatingViewController starts when a star empties. When that animation
 * ends, the same star scales back to normal size over 100 ms.
 */
package ecg.horizon.android.feature.reviews

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.animation.AccelerateInterpolator

internal class EmptyStarAnimationListener(private val controller: RatingViewController, private val ratingStarIndex: Int) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        // Clearing the listener matters because a view's animator keeps its listener for later
        // animations. Without this, the end of the scale-back would call this method again and
        // loop.
        controller.submitRatingStars[ratingStarIndex].animate().scaleX(1.0f).scaleY(1.0f).setDuration(ANIMATION_DURATION.toLong()).setInterpolator(AccelerateInterpolator()).setListener(null)
    }

    companion object {
        private val ANIMATION_DURATION = 100
    }
}
