/*
 * Drives a row of five star ImageViews inside a given view, either as an editable rating input or
 * as a read-only display of a fractional score. Setup in init looks up the stars, optionally wires
 * clicks and cross-fade drawables, then draws the starting score. Taps go through updateRating,
 * which redraws every star through updateBackground and then notifies the listener. When animation
 * is on, each star's tag records whether its transition shows the full image, so a fade runs only
 * when that state changes.
 */
package nl.brisabex.android.reviews

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.TransitionDrawable
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import nl.brisabex.android.MpApplication
import nl.brisabex.android.R
import unnamed.ResourceUtil

class RatingViewController(ratingBaseView: View, startingScore: Int = 0, private val isReviewEditable: Boolean = false, private val isRatingAnimationEnabled: Boolean = false, private val ratingBarChangeListener: OnRatingBarChangeListener? = null) {

    @DrawableRes
    private val starFull = R.drawable.star_filled_action_bar
    @DrawableRes
    private val starEmpty = R.drawable.star_action_bar
    @DrawableRes
    private val starHalf = R.drawable.star_half

    private val submitRatingStars: Array<ImageView>

    /**
     * Only whole scores are stored here by this class, and getCurrentRatingCeil rounds it up.
     */
    private var currentRating: Double = 0.toDouble()

    internal enum class RatingState {
        EmptyStar,
        HalfStar,
        FullStar
    }

    init {
        // The order matters: index 0 is submitRatingView1, so a tap on index i sets a score of i +
        // 1.
        this.submitRatingStars = arrayOf(ratingBaseView.findViewById(R.id.submitRatingView1), ratingBaseView.findViewById(R.id.submitRatingView2), ratingBaseView.findViewById(R.id.submitRatingView3), ratingBaseView.findViewById(R.id.submitRatingView4), ratingBaseView.findViewById(R.id.submitRatingView5))

        this.currentRating = startingScore.toDouble()

        if (this.submitRatingStars.size == 5) {
            if (this.isReviewEditable || this.isRatingAnimationEnabled) {
                for (i in this.submitRatingStars.indices) {
                    if (this.isReviewEditable) {
                        this.submitRatingStars[i].setOnClickListener { updateRating(i + 1) }
                    }
                    initBackground(this.submitRatingStars[i])
                }
            }
            updateRating(startingScore)
        }
    }

    private fun initBackground(ratingStar: ImageView) {
        if (!isRatingAnimationEnabled) {
            ratingStar.setBackgroundResource(this.starEmpty)
        } else {
            val resources = ratingStar.resources
            // The first layer is the empty star and the second the full one, so startTransition
            // fades toward full and reverseTransition fades back to empty.
            val array = arrayOf(BitmapDrawable(resources, ResourceUtil.getBitmap(MpApplication.getInstance(), this.starEmpty)), BitmapDrawable(resources, ResourceUtil.getBitmap(MpApplication.getInstance(), this.starFull)))
            val transitionDrawable = TransitionDrawable(array)
            transitionDrawable.isCrossFadeEnabled = true
            ratingStar.setImageDrawable(transitionDrawable)
            // A false tag marks the star as showing its empty layer; updateBackground reads it to
            // skip repeated transitions.
            ratingStar.tag = false
        }
    }

    private fun isHalfScoreIndex(index: Int, score: Double): Boolean {
        // True only for the star just above a fractional score, e.g. 3.5 gives ceil 4, so index 4
        // is the half star.
        return score % 1.0 != 0.0 && index == Math.ceil(score).toInt()
    }

    private fun updateBackground(ratingStarIndex: Int, newRatingState: RatingState, score: Int) {
        when (newRatingState) {
            RatingState.FullStar -> if (!this.isRatingAnimationEnabled) {
                this.submitRatingStars[ratingStarIndex].setImageResource(this.starFull)
            } else {
                val drawable1 = this.submitRatingStars[ratingStarIndex].drawable as TransitionDrawable
                // The fade starts only when the star was empty; with score 4 the delay is 150 ms
                // for index 0 and 0 ms for index 3.
                if (this.submitRatingStars[ratingStarIndex].tag == false) {
                    // Stars fill one after another, staggered by their distance to the score
                    this.submitRatingStars[ratingStarIndex].postDelayed(Runnable { drawable1.startTransition(100) }, Math.max(0, (score - ratingStarIndex - 1) * 50).toLong())
                }
                this.submitRatingStars[ratingStarIndex].tag = true
            }
            RatingState.EmptyStar -> if (!this.isRatingAnimationEnabled) {
                this.submitRatingStars[ratingStarIndex].setImageResource(this.starEmpty)
            } else {
                val drawable1 = this.submitRatingStars[ratingStarIndex].drawable as TransitionDrawable
                if (this.submitRatingStars[ratingStarIndex].tag == true) {
                    // Empty stars reverse after (index + 1 - score) * 50 ms, e.g. score 1 gives 50
                    // ms for index 1 and 200 ms for index 4.
                    this.submitRatingStars[ratingStarIndex].postDelayed(Runnable { drawable1.reverseTransition(100) }, Math.max(0, (ratingStarIndex + 1 - score) * 50).toLong())
                }
                this.submitRatingStars[ratingStarIndex].tag = false
            }
            // Half stars skip animation and set the image directly; updateRating never picks this
            // state, since it only passes full or empty.
            RatingState.HalfStar -> this.submitRatingStars[ratingStarIndex].setImageResource(this.starHalf)
        }
    }

    private fun updateRating(score: Int) {
        // Scores outside 0..5 are ignored, leaving the rating unchanged and the listener uncalled.
        if (score in 0..5) {
            this.currentRating = score.toDouble()
            for (i in 1..5) {
                updateBackground(i - 1, if (score >= i) RatingState.FullStar else RatingState.EmptyStar, score)
            }

            if (ratingBarChangeListener != null) {
                ratingBarChangeListener.onRatingChanged(score)
            }
        }
    }

    fun getCurrentRatingCeil(): Int {
        return Math.ceil(this.currentRating).toInt()
    }

    fun getScoreToDisplay(score: Double): Double {
        // Rounds to the nearest half: 3.3 doubles to 6.6, rounds to 7 and gives 3.5, while 3.2
        // gives 3.0.
        return Math.round(score * 2).toDouble() / 2
    }

    fun setImmutableRating(score: Double) {
        // Editable controllers keep their tapped rating, and this call also leaves currentRating
        // and the star tags as they are.
        if (!this.isReviewEditable) {
            val scoreToDisplay = getScoreToDisplay(score)
            for (i in 1..5) {
                // The half check comes first; with 3.5, stars 1 to 3 are full, star 4 is half and
                // star 5 is empty.
                if (isHalfScoreIndex(i, scoreToDisplay))
                    this.submitRatingStars[i - 1].setImageResource(starHalf)
                else
                    if (scoreToDisplay >= i) {
                        this.submitRatingStars[i - 1].setImageResource(starFull)
                    } else {
                        this.submitRatingStars[i - 1].setImageResource(starEmpty)
                    }
            }
        }
    }

    interface OnRatingBarChangeListener {
        fun onRatingChanged(rating: Int)
    }
}
