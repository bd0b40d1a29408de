/*
 * Shows three dots that pulse one after another: each dot gets a color animator that tints it
 * between two color resources and a scale animator that grows and shrinks it, both looping forever
 * in reverse mode. startAnimationAndShow puts each dot's pair into its own set, delays the second
 * and third dot's sets, runs all three under one parent set and makes the view visible;
 * stopAndHide hides it and cancels. The animationSet and animationWasRunning fields are shared
 * with the window attach and detach callbacks, so a running animation is cancelled on detach and
 * started again on reattach.
 */
package nl.brisabex.android.uielements

import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import nl.brisabex.android.R

class LoadingDotsView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Latest parent set started by startAnimationAndShow; null until that method is first called.
     */
    private var animationSet: AnimatorSet? = null
    /**
     * True only if the set was running at the last detach; cleared on reattach and by stopAndHide,
     * so a view stopped by the caller is not restarted when attached again.
     */
    private var animationWasRunning: Boolean = false

    init {
        // The loadingDot1, loadingDot2 and loadingDot3 views looked up in startAnimationAndShow
        // must come from this inflated layout.
        inflate(context, R.layout.loading_dots, this)
    }

    private fun getColorAnimator(target: ImageView): ValueAnimator {
        val colorFrom = ContextCompat.getColor(context, R.color.darkGrayBlue)
        val colorTo = ContextCompat.getColor(context, R.color.textAndIcons)
        val colorAnimation = ValueAnimator.ofObject(ArgbEvaluator(), colorFrom, colorTo)
        // The value is applied as a color filter, which tints the ImageView's existing drawable.
        // In REVERSE mode the color runs from the first color to the second in 750 ms and back, so
        // one full cycle lasts 1500 ms.
        colorAnimation.addUpdateListener { animator -> target.setColorFilter(animator.animatedValue as Int) }
        colorAnimation.duration = ANIMATION_DURATION
        colorAnimation.repeatCount = ValueAnimator.INFINITE
        colorAnimation.repeatMode = ValueAnimator.REVERSE
        return colorAnimation
    }

    private fun getDimensionChangeAnimator(target: View): ObjectAnimator {
        // Both axes run from 1.4 to 0.6 and back, so the dot swings between 140% and 60% of its
        // size.
        val animator = ObjectAnimator.ofPropertyValuesHolder(
                target,
                PropertyValuesHolder.ofFloat(View.SCALE_X, STRETCH_VALUE, SHRINK_VALUE),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, STRETCH_VALUE, SHRINK_VALUE))
        animator.duration = ANIMATION_DURATION
        animator.repeatCount = ValueAnimator.INFINITE
        animator.repeatMode = ValueAnimator.REVERSE
        return animator
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (animationWasRunning) {
            animationWasRunning = false
            // Starting the same set again replays its children, start delays included.
            animationSet?.start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Read before cancel, because cancel makes isRunning false.
        animationWasRunning = animationSet?.isRunning ?: false
        animationSet?.cancel()
    }

    fun startAnimationAndShow() {
        // Cancels any earlier set so that two sets never drive the same dots.
        animationSet?.cancel()

        val animatorSet = AnimatorSet()

        val color1 = getColorAnimator(findViewById(R.id.loadingDot1))
        val color2 = getColorAnimator(findViewById(R.id.loadingDot2))
        val color3 = getColorAnimator(findViewById(R.id.loadingDot3))

        val scale1 = getDimensionChangeAnimator(findViewById(R.id.loadingDot1))
        val scale2 = getDimensionChangeAnimator(findViewById(R.id.loadingDot2))
        val scale3 = getDimensionChangeAnimator(findViewById(R.id.loadingDot3))

        val dot1Set = AnimatorSet().apply {
            playTogether(color1, scale1)
        }

        val dot2Set = AnimatorSet().apply {
            playTogether(color2, scale2)
            // The second dot starts 240 ms after the first and the third 480 ms after it; each
            // child repeats on its own after that, so the offsets hold on every cycle.
            startDelay = ANIMATION_DELAY
        }

        val dot3Set = AnimatorSet().apply {
            playTogether(color3, scale3)
            startDelay = ANIMATION_DELAY * 2
        }

        animatorSet.playTogether(dot1Set, dot2Set, dot3Set)
        animatorSet.start()

        animationSet = animatorSet
        visibility = VISIBLE
    }

    fun stopAndHide() {
        visibility = GONE
        // Clearing the flag keeps onAttachedToWindow from restarting a set that was stopped on
        // purpose.
        animationWasRunning = false
        animationSet?.cancel()
    }

    companion object {
        const val ANIMATION_DURATION = 750L
        const val ANIMATION_DELAY = 240L
        const val STRETCH_VALUE = 1.4f
        const val SHRINK_VALUE = 0.6f
    }
}
