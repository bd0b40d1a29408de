/*
 * Drives a five-star rating bar from the binding's five ImageViews and keeps the current
 * whole-number rating. Without animation, stars are redrawn by swapping images. With animation,
 * each star holds a two-layer cross-fade drawable plus a scale pop, and its Boolean tag records
 * whether it shows the full layer, so only stars that change get animated. The init block wires
 * clicks when the bar is editable and then applies startingScore through updateRating, which
 * redraws all stars and notifies the listener. setImmutableRating is a separate read-only display
 * path that supports half stars.
 */
package ecg.horizon.android.feature.reviews

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.TransitionDrawable
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView

import androidx.annotation.DrawableRes

import ecg.horizon.android.reviews.databinding.SubmitRatingBarBinding

import kotlin.math.ceil
import kotlin.math.max

import nl.brisabex.android.MpApplication
import nl.brisabex.android.R
import com.evtetec.core.designsystem.utils.ResourceUtil

class RatingViewController(
    ratingBaseView: SubmitRatingBarBinding,
    startingScore: Int = MIN_SCORE,
    private val isReviewEditable: Boolean = false,
    private val isRatingAnimationEnabled: Boolean = false,
    private val ratingBarChangeListener: OnRatingBarChangeListener? = null
) {
    @DrawableRes
    private val starFull: Int = R.drawable.star_filled_action_bar

    @DrawableRes
    private val starEmpty: Int = R.drawable.star_action_bar

    @DrawableRes
    private val starHalf: Int = R.drawable.star_half

    /**
     * Index 0 to 4 is star 1 to 5. The animation listeners read this array to reset a star's
     * scale.
     */
    internal val submitRatingStars: Array<ImageView>
    private var currentRating = 0.0

    init {
        submitRatingStars = arrayOf(
            ratingBaseView.submitRatingView1,
            ratingBaseView.submitRatingView2,
            ratingBaseView.submitRatingView3,
            ratingBaseView.submitRatingView4,
            ratingBaseView.submitRatingView5
        )

        // This is assigned before the range check in updateRating, so a startingScore of 7 leaves
        // currentRating at 7.0 even though no star is drawn for it.
        currentRating = startingScore.toDouble()
        if (submitRatingStars.size == MAX_SCORE) {
            // Tapping star i sets the rating to i + 1. Backgrounds are set up only when the bar is
            // editable or animated, and the animated path needs this because updateBackground
            // casts each drawable to TransitionDrawable.
            if (isReviewEditable || isRatingAnimationEnabled) {
                for (i in 0..4) {
                    if (isReviewEditable) {
                        submitRatingStars[i].setOnClickListener { updateRating(i + 1) }
                    }
                    initBackground(submitRatingStars[i])
                }
            }
            updateRating(startingScore)
        }
    }

    /**
     * In the transition, layer 0 is the empty star and layer 1 the full one, so startTransition
     * fades to full and reverseTransition fades back to empty. A tag of false marks the star as
     * showing empty.
     */
    private fun initBackground(ratingStar: ImageView) {
        if (!isRatingAnimationEnabled) {
            ratingStar.setBackgroundResource(starEmpty)
        } else {
            val res = ratingStar.resources
            val layers = arrayOfNulls<BitmapDrawable>(2)
            val dra = BitmapDrawable(res, ResourceUtil.getBitmap(MpApplication.getInstance(), starEmpty))
            layers[0] = dra
            val drb = BitmapDrawable(res, ResourceUtil.getBitmap(MpApplication.getInstance(), starFull))
            layers[1] = drb

            val transition = TransitionDrawable(layers)
            transition.isCrossFadeEnabled = true
            ratingStar.setImageDrawable(transition)
            ratingStar.tag = false
        }
    }

    /**
     * The index is the 1-based star number. For 3.5, 3.5 % 1 = 0.5 and ceil gives 4, so star 4 is
     * half. A whole score never yields a half star.
     */
    private fun isHalfScoreIndex(index: Int, score: Double): Boolean {
        return score % 1 != 0.0 && index == ceil(score).toInt()
    }

    private fun updateBackground(ratingStarIndex: Int, newRatingState: RatingState, score: Int) {
        when (newRatingState) {
            RatingState.FullStar -> {
                if (!isRatingAnimationEnabled) {
                    submitRatingStars[ratingStarIndex].setImageResource(starFull)
                } else {
                    val trans = submitRatingStars[ratingStarIndex].drawable as TransitionDrawable
                    if (submitRatingStars[ratingStarIndex].tag == false) {
                        // Fills are staggered. For score 4, star index 3 waits 0 ms and index 0
                        // waits (4-0-1)*50 = 150 ms, so the highest filled star goes first. The
                        // tag is set to true at once, so a second update made before the delay
                        // runs out does not schedule a second fill.
                        submitRatingStars[ratingStarIndex].postDelayed({
                            trans.startTransition(FADE_DURATION)
                            submitRatingStars[ratingStarIndex].animate().scaleX(SCALE_UP).scaleY(SCALE_UP)
                                .setDuration(ANIMATION_DURATION.toLong())
                                .setInterpolator(DecelerateInterpolator())
                                .setListener(FullStarAnimationListener(this, ratingStarIndex))
                        }, max(0, ((score - ratingStarIndex - 1) * DELAY_TRANSITION)).toLong())
                    }
                    submitRatingStars[ratingStarIndex].tag = true
                }
            }
            RatingState.EmptyStar -> {
                if (!isRatingAnimationEnabled) {
                    submitRatingStars[ratingStarIndex].setImageResource(starEmpty)
                } else {
                    val trans = submitRatingStars[ratingStarIndex].drawable as TransitionDrawable
                    if (submitRatingStars[ratingStarIndex].tag == true) {
                        // Going to score 1, index 1 waits (1+1-1)*50 = 50 ms and index 4 waits 200
                        // ms, so stars empty outward from the new score. The reverse fade lasts
                        // 200 ms, against 400 ms for the fill.
                        submitRatingStars[ratingStarIndex].postDelayed({
                            trans.reverseTransition(200)
                            submitRatingStars[ratingStarIndex].animate().scaleX(SCALE_DOWN).scaleY(SCALE_DOWN)
                                .setDuration(ANIMATION_DURATION.toLong())
                                .setInterpolator(DecelerateInterpolator())
                                .setListener(EmptyStarAnimationListener(this, ratingStarIndex))
                        }, max(0, ((ratingStarIndex + 1 - score) * DELAY_TRANSITION)).toLong())
                    }
                    submitRatingStars[ratingStarIndex].tag = false
                }
            }
            RatingState.HalfStar -> {
                submitRatingStars[ratingStarIndex].setImageResource(starHalf)
            }
        }
    }

    /**
     * A score outside 0..5 changes nothing and calls no listener. For score 3, stars 1 to 3 become
     * full and stars 4 and 5 empty. The listener is called even when the score is the same as
     * before.
     */
    private fun updateRating(score: Int) {
        if (score in MIN_SCORE..MAX_SCORE) {
            currentRating = score.toDouble()
            for (i in 1..5) {
                updateBackground(i - 1, if (score >= i) RatingState.FullStar else RatingState.EmptyStar, score)
            }
            ratingBarChangeListener?.onRatingChanged(score)
        }
    }

    /**
     * Returns currentRating rounded up to an Int.
     */
    fun getCurrentRatingCeil() = ceil(currentRating).toInt()

    /**
     * Has no effect when the bar is editable. It sets images directly with no transition, and it
     * neither changes currentRating nor notifies the listener. For example, 3.3 is rounded to 3.5,
     * which makes stars 1 to 3 full, star 4 half and star 5 empty.
     */
    fun setImmutableRating(score: Double) {
        if (!isReviewEditable) {
            val scoreToDisplay = getScoreToDisplay(score)
            for (i in 1..5) {
                when {
                    isHalfScoreIndex(i, scoreToDisplay) -> submitRatingStars[i - 1].setImageResource(starHalf)
                    scoreToDisplay >= i -> submitRatingStars[i - 1].setImageResource(starFull)
                    else -> submitRatingStars[i - 1].setImageResource(starEmpty)
                }
            }
        }
    }

    /**
     * A callback that notifies clients when the Rating has been changed.
     */
    interface OnRatingBarChangeListener {

        /**
         * Notification that the rating has changed.
         */
        fun onRatingChanged(rating: Int)
    }

    private enum class RatingState {
        EmptyStar,
        HalfStar,
        FullStar
    }

    /**
     * DELAY_TRANSITION is the stagger in ms per star of distance. In getScoreToDisplay, 3.74 gives
     * round(7.48) = 7, or 3.5, and 3.75 gives round(7.5) = 8, or 4.0.
     */
    companion object {
        private const val MIN_SCORE = 0
        private const val MAX_SCORE = 5
        private const val SCALE_UP = 1.4f
        private const val SCALE_DOWN = 0.6f
        private const val DELAY_TRANSITION = 50
        private const val ANIMATION_DURATION = 100
        private const val FADE_DURATION = 400

        // Rounds the score to the nearest half star
        fun getScoreToDisplay(score: Double) = Math.round(score * 2) / 2.0
    }
}
