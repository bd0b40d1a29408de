/*
 * A five-star rating view that either takes taps or only shows a fixed value, depending on
 * android:isIndicator. Init reads the XML rating and indicator flag, then wires clicks and
 * accessibility text in interactive mode and paints the starting value. In interactive mode a tap
 * calls updateRating, which sets each star full or empty through updateBackground and then
 * notifies the listener. After setAnimationEnabled(true), each star holds a two-layer crossfade
 * drawable whose shown layer is tracked in the view tag, and changes are staggered and pulsed.
 * Indicator mode uses setImmutableRating, which also draws half stars.
 */
package com.evtetec.android.core.designsystem.view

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
import androidx.constraintlayout.widget.ConstraintLayout

import com.evtetec.android.core.designsystem.DesignSystemAttributes

import kotlin.math.max
import kotlin.math.roundToLong

import com.evtetec.core.designsystem.utils.ResourceUtil as BitmapUtils
import com.evtetec.android.core.designsystem.databinding.HzRatingBarBinding
import unnamed.R

class HzRatingBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflates the layout with this view as parent; the five star ImageViews below come from this
     * binding.
     */
    private var binding = HzRatingBarBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Position in this array is the star's value minus one, and click values, content descriptions
     * and fill checks all rely on this order.
     */
    private val ratingStarViews: Array<ImageView> = arrayOf(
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

    private var currentRating: Float = 0f

    private var animationEnabled = false
    /**
     * Assigned once in init; when true, no click listeners or content descriptions are set and
     * only setImmutableRating redraws the stars.
     */
    private val indicator: Boolean

    private var ratingBarChangeListener: RatingChangeListener? = null

    private enum class RatingState {
        EmptyStar,
        HalfStar,
        FullStar,
    }

    /**
     * indicator must be read before initBackgrounds and addContentDescriptions, because both check
     * it; updateRating runs last so the XML rating is drawn, and the finally block recycles the
     * TypedArray even if reading fails.
     */
    init {
        val typedArray = context.obtainStyledAttributes(attrs, DesignSystemAttributes.styleable.HzRatingBar)
        try {
            val rating =
                typedArray.getFloat(DesignSystemAttributes.styleable.HzRatingBar_android_rating, 0f)
            indicator =
                typedArray.getBoolean(DesignSystemAttributes.styleable.HzRatingBar_android_isIndicator, false)

            initBackgrounds()
            addContentDescriptions()
            updateRating(rating)
        } finally {
            typedArray.recycle()
        }
    }

    private fun addContentDescriptions() {
        if (indicator) return
        ratingStarViews.forEachIndexed { index, view ->
            view.contentDescription = resources.getQuantityString(R.plurals.reviewStars, index + 1, index + 1)
        }
    }

    /**
     * Rounds to the nearest half, e.g. 3.3 becomes 6.6, rounds to 7 and gives 3.5, while 3.2 gives
     * 3.0.
     */
    private fun getRatingToDisplay(rating: Float): Double = (rating * 2).roundToLong() / 2.0

    /**
     * Without animation only the empty background is set; with animation the crossfade starts on
     * the empty layer, and the tag false records that updateBackground must run startTransition to
     * fill it.
     */
    private fun initBackground(ratingView: ImageView) {
        if (!animationEnabled) {
            ratingView.setBackgroundResource(starEmpty)
        } else {
            val list: MutableList<Drawable> = ArrayList()
            list.add(BitmapDrawable(ratingView.resources, BitmapUtils.getBitmap(context, starEmpty)))
            list.add(BitmapDrawable(ratingView.resources, BitmapUtils.getBitmap(context, starFull)))
            val transitionDrawable = TransitionDrawable(list.toTypedArray())
            transitionDrawable.isCrossFadeEnabled = true
            ratingView.setImageDrawable(transitionDrawable)
            ratingView.tag = false
        }
    }

    private fun initBackgrounds() {
        if (!indicator) {
            ratingStarViews.forEachIndexed { index, view ->
                view.setOnClickListener { updateRating(index + 1f) }
                initBackground(view)
            }
        }
    }

    /**
     * Second half of a pulse, returning the star to normal size over PULSE_DURATION.
     */
    private class PulsateEndListener(val view: ImageView) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            view.animate().scaleX(SCALE_DEFAULT).scaleY(SCALE_DEFAULT).setDuration(PULSE_DURATION)
                .setInterpolator(AccelerateInterpolator())
        }
    }

    /**
     * Grows or shrinks the star over PULSE_DURATION, then PulsateEndListener scales it back, so
     * one pulse takes about 200 ms.
     */
    private fun pulsate(view: ImageView, targetScale: Float) {
        view.animate().scaleX(targetScale).scaleY(targetScale)
            .setDuration(PULSE_DURATION)
            .setInterpolator(DecelerateInterpolator())
            .setListener(PulsateEndListener(view))
    }

    private fun updateBackground(
        ratingStarIndex: Int,
        newRatingState: RatingState,
        rating: Float,
    ) {
        val view = ratingStarViews[ratingStarIndex]

        // True means the full layer is showing and false means the empty one; a null tag fails
        // both checks below, so no transition is posted.
        val isActiveState = view.tag as? Boolean
        when (newRatingState) {
            RatingState.EmptyStar -> {
                if (!animationEnabled) {
                    view.setImageResource(starEmpty)
                } else {
                    val transitionDrawable = view.drawable as TransitionDrawable
                    if (isActiveState == true) {
                        val animationDuration = 200
                        val starNo = (ratingStarIndex + 1).toFloat()
                        val ratingDiff = starNo - rating
                        // Delay is 50 ms per star of distance beyond the rating, e.g. going to
                        // rating 1 star 2 empties after 50 ms and star 5 after 200 ms.
                        val delayUntilAnimation = max(0f, 50 * ratingDiff).toLong()

                        view.postDelayed({
                            transitionDrawable.reverseTransition(animationDuration)
                            pulsate(view, SCALE_SHRUNK)
                        }, delayUntilAnimation)
                    }
                    view.tag = false
                }
            }

            RatingState.HalfStar -> {
                view.setImageResource(starHalf)
            }

            RatingState.FullStar -> {
                if (!animationEnabled) {
                    view.setImageResource(starFull)
                } else {
                    val transitionDrawable = view.drawable as TransitionDrawable
                    if (isActiveState == false) {
                        val animationDuration = 400
                        val ratingDiff = rating - ratingStarIndex - 1
                        // Delay is 50 ms per star below the rating, e.g. going to rating 4 star 4
                        // fills at once and star 1 after 150 ms.
                        val delayUntilAnimation = max(0f, 50 * ratingDiff).toLong()

                        view.postDelayed({
                            transitionDrawable.startTransition(animationDuration)
                            pulsate(view, SCALE_ENLARGED)
                        }, delayUntilAnimation)
                    }
                    view.tag = true
                }
            }
        }
    }

    private fun updateRating(rating: Float) {
        // Values below 0 or above the star count are dropped without changing the stars or calling
        // the listener.
        if (rating < 0f || rating > ratingStarViews.size) return

        currentRating = rating

        // Only full or empty states are chosen here, so 2.5 fills stars one and two and leaves
        // star three empty.
        ratingStarViews.forEachIndexed { index, view ->
            val activeRating = index + 1
            updateBackground(
                index,
                if (rating >= activeRating) RatingState.FullStar else RatingState.EmptyStar,
                rating,
            )
        }

        ratingBarChangeListener?.onRatingChanged(rating)
    }

    /**
     * Enabling rebuilds every star on the empty layer with tag false, so the stars stay empty
     * until the next updateRating; disabling leaves the drawables until setImageResource replaces
     * them.
     */
    fun setAnimationEnabled(animationEnabled: Boolean) {
        this.animationEnabled = animationEnabled
        if (animationEnabled) {
            initBackgrounds()
        }
    }

    /**
     * Ignored unless the bar is an indicator; with 3.4, rounded to 3.5, stars one to three are
     * full, star four is half and star five is empty.
     */
    fun setImmutableRating(rating: Float) {
        if (!indicator) return

        val roundedRating = getRatingToDisplay(rating)

        ratingStarViews.forEachIndexed { index, view ->
            val activeRating = index + 1

            when {
                index < roundedRating && roundedRating < activeRating -> view.setImageResource(starHalf)

                roundedRating >= activeRating -> view.setImageResource(starFull)

                else -> view.setImageResource(starEmpty)
            }
        }
    }

    fun setListener(listener: RatingChangeListener) {
        ratingBarChangeListener = listener
    }

    interface RatingChangeListener {
        fun onRatingChanged(rating: Float)
    }

    /**
     * The pulse grows a filled star to 1.4 times its size and shrinks an emptied star to 0.6.
     */
    companion object {
        private const val SCALE_ENLARGED = 1.4f
        private const val SCALE_SHRUNK = 0.6f
        private const val SCALE_DEFAULT = 1f
        private const val PULSE_DURATION = 100L
        private const val SCALE_ALPHA = 0.4f
    }
}
