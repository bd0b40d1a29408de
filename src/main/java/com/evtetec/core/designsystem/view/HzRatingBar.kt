/*
 * Shows a five-star rating made of five ImageViews, either as tappable input or, when
 * android:isIndicator is set, as a read-only display. In input mode a click on a star passes its
 * 1-based position to updateRating. updateRating marks the stars at or below the rating full and
 * the rest empty through updateBackground, then notifies the listener. With animation enabled,
 * each star holds a cross-fading TransitionDrawable, and its tag records whether it is shown full,
 * so a transition runs only on a real change. Indicator mode instead draws values rounded to
 * halves through setImmutableRating.
 */
package com.evtetec.core.designsystem.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import com.evtetec.android.core.designsystem.R
import com.evtetec.android.core.designsystem.databinding.HzRatingBarBinding
import com.evtetec.core.designsystem.utils.ResourceUtil
import kotlin.math.max
import kotlin.math.roundToLong

@StabilityInferred(parameters = 0)
class HzRatingBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private enum class RatingState {
        EmptyStar,
        HalfStar,
        FullStar,
    }

    interface OnRatingBarChangeListener {
        fun onRatingChanged(rating: Float)
    }

    companion object {

        private const val SCALE_DEFAULT = 1f
        /**
         * Pulse targets: a star grows to 1.4x when it fills and shrinks to 0.6x when it empties,
         * then returns to SCALE_DEFAULT.
         */
        private const val SCALE_ENLARGED = 1.4f
        private const val SCALE_SHRUNK = 0.6f
        private const val SCALE_ALPHA = 0.4f
        /**
         * Length in milliseconds of each half of a pulse, out and back.
         */
        private const val PULSE_DURATION = 100L
    }

    private val binding = HzRatingBarBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Index i holds the star for rating i + 1, and the array size of 5 is also the upper bound
     * that updateRating accepts.
     */
    private val ratingStarViews = arrayOf(
        binding.ratingView1,
        binding.ratingView2,
        binding.ratingView3,
        binding.ratingView4,
        binding.ratingView5,
    )
    @DrawableRes
    private val starFull = R.drawable.star_filled_action_bar
    @DrawableRes
    private val starEmpty = R.drawable.star_action_bar
    @DrawableRes
    private val starHalf = R.drawable.star_half

    /**
     * Set once from android:isIndicator; when true, the stars get no click listeners or content
     * descriptions, and only setImmutableRating changes them.
     */
    private val indicator: Boolean
    private var currentRating = 0f
    private var ratingBarChangeListener: OnRatingBarChangeListener? = null
    /**
     * Still false while init runs, so the first setup always uses plain resources;
     * setAnimationEnabled(true) later swaps in transition drawables.
     */
    private var animationEnabled = false

    init {
        val attributeArray = context.obtainStyledAttributes(
            attrs, R.styleable.HzRatingBar,
        )
        try {
            val rating = attributeArray.getFloat(
                R.styleable.HzRatingBar_android_rating,
                0f,
            )

            indicator = attributeArray.getBoolean(
                R.styleable.HzRatingBar_android_isIndicator,
                false,
            )

            initBackgrounds()
            addContentDescriptions()

            // Runs after the backgrounds are set, so the XML rating (default 0) is drawn; an
            // out-of-range value leaves the stars as initBackgrounds set them.
            updateRating(rating)
        } finally {
            attributeArray.recycle()
        }
    }

    private fun addContentDescriptions() {
        if (indicator) return
        // Each star is described by its 1-based count, e.g. index 2 uses the plural for 3.
        ratingStarViews.forEachIndexed { index, view ->
            view.contentDescription =
                resources.getQuantityString(R.plurals.reviewStars, index + 1, index + 1)
        }
    }

    /**
     * Rounds to the nearest half: 3.3 doubles to 6.6, rounds to 7 and gives 3.5, while 3.2 gives
     * 3.0.
     */
    private fun getRatingToDisplay(rating: Float) = (rating * 2).roundToLong() / 2.0

    private fun initBackground(ratingView: ImageView) {
        // Without animation only the background is set, and updateBackground later draws each star
        // with setImageResource.
        if (!animationEnabled) {
            ratingView.setBackgroundResource(starEmpty)
        } else {
            val resource = ratingView.resources
            val backgrounds = arrayOf<Drawable>(
                BitmapDrawable(resource, ResourceUtil.getBitmap(context, starEmpty)),
                BitmapDrawable(resource, ResourceUtil.getBitmap(context, starFull)),
            )
            (TransitionDrawable(backgrounds)).apply {
                // Layer 0 is the empty star, so startTransition fills the star and
                // reverseTransition empties it, cross-fading between them.
                isCrossFadeEnabled = true
                ratingView.setImageDrawable(this)
                // false means the star is shown empty, matching the transition's starting layer;
                // updateBackground reads this to skip repeated transitions.
                ratingView.tag = false
            }
        }
    }

    private fun initBackgrounds() {
        if (indicator) return
        ratingStarViews.forEachIndexed { index, views ->
            views.setOnClickListener {
                updateRating((index + 1).toFloat())
            }
            initBackground(views)
        }
    }

    private fun pulsate(imageView: ImageView, targetScale: Float) {
        imageView
            .animate()
            .scaleX(targetScale)
            .scaleY(targetScale)
            .setDuration(PULSE_DURATION)
            .setInterpolator(
                DecelerateInterpolator(),
            )
            .setListener(
                object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // Once the outward scale ends, the star eases back to its normal size over
                        // the same duration.
                        imageView.animate().scaleX(SCALE_DEFAULT).scaleY(SCALE_DEFAULT)
                            .setDuration(PULSE_DURATION).setInterpolator(AccelerateInterpolator())
                    }
                },
            )
    }

    private fun updateBackground(ratingStarIndex: Int, newRatingState: RatingState, rating: Float) {
        val view = ratingStarViews[ratingStarIndex]
        when (newRatingState) {
            RatingState.FullStar -> {
                if (!animationEnabled) {
                    view.setImageResource(starFull)
                } else {
                    // The cast depends on initBackground having installed a TransitionDrawable,
                    // which setAnimationEnabled(true) does.
                    val drawable = view.drawable as TransitionDrawable
                    // Only a star that is not already full starts the fill. For rating 3, index 0
                    // waits 50*(3-0-1)=100 ms and index 2 waits 0 ms, so filling runs from the
                    // rated star downward.
                    if (view.tag == false) {
                        // make sure that the animations between 2 stars is not overlapped, by delaying the latter 50ms based on current rating
                        view.postDelayed(
                            {
                                drawable.startTransition(400)
                                pulsate(view, SCALE_ENLARGED)
                            },
                            max(0f, 50 * (rating - ratingStarIndex - 1)).toLong(),
                        )
                    }
                    // Set at once, before the delayed transition runs, so a quick second update
                    // already sees the new state.
                    view.tag = true
                }
            }

            RatingState.EmptyStar -> {
                if (!animationEnabled) {
                    view.setImageResource(starEmpty)
                } else {
                    val drawable = view.drawable as TransitionDrawable
                    // Only a full star reverses. For rating 1, index 1 waits 50*(1+1-1)=50 ms and
                    // index 4 waits 200 ms, so emptying moves outward from the rating.
                    if (view.tag == true) {
                        // make sure that the animations between 2 stars is not overlapped, by delaying the latter 50ms based on current rating
                        view.postDelayed(
                            {
                                drawable.reverseTransition(200)
                                pulsate(view, SCALE_SHRUNK)
                            },
                            max(0f, 50 * (ratingStarIndex + 1 - rating)).toLong(),
                        )
                    }
                    view.tag = false
                }
            }

            // HalfStar sets the drawable directly in both modes and leaves the tag unchanged.
            RatingState.HalfStar -> {
                view.setImageResource(starHalf)
            }
        }
    }

    private fun updateRating(rating: Float) {
        // Accepts 0 to 5 inclusive; any other value is ignored, and neither the stars nor the
        // listener are touched.
        if (rating < 0 || rating > ratingStarViews.size) return
        currentRating = rating
        ratingStarViews.forEachIndexed { index, _ ->
            val newRatingState =
                if (rating >= index + 1) {
                    RatingState.FullStar
                } else {
                    RatingState.EmptyStar
                }
            updateBackground(index, newRatingState, rating)
        }
        // Fires on every accepted update, even one equal to the current rating; the call from init
        // runs before any listener can be set.
        ratingBarChangeListener?.onRatingChanged(rating)
    }

    fun setAnimationEnabled(animationEnabled: Boolean) {
        this.animationEnabled = animationEnabled
        if (animationEnabled) {
            initBackgrounds()
        }
    }

    fun setImmutableRating(rating: Float) {
        // Input bars ignore this call, so only indicator bars show rounded ratings.
        if (!indicator) return

        val ratingToDisplay = getRatingToDisplay(rating)

        // For 3.5, indices 0 to 2 are full, index 3 is half because 3 < 3.5 < 4, and index 4 is
        // empty.
        ratingStarViews.forEachIndexed { index, view ->
            when {
                (index < ratingToDisplay) && (ratingToDisplay < index + 1) -> view.setImageResource(
                    starHalf,
                )
                ratingToDisplay >= index + 1 -> view.setImageResource(starFull)
                else -> view.setImageResource(starEmpty)
            }
        }
    }

    fun setListener(listener: OnRatingBarChangeListener) {
        ratingBarChangeListener = listener
    }
}
