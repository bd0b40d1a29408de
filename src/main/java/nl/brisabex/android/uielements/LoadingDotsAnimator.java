package nl.brisabex.android.uielements;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import nl.brisabex.android.R;

/**
 * This class is used to animate the loading dots.
 * It is about the view loadingDotsView.
 */
@Deprecated
public class LoadingDotsAnimator {

    /**
     * Start delay step between dots: dot2 starts at 240 ms and dot3 at 480 ms. Each pulse lasts
     * 750 ms, so the dots overlap and the pulse moves from dot to dot.
     */
    private static final long ANIMATION_DELAY = 240L;
    /**
     * One direction of a pulse. With REVERSE repeats a full dark-light-dark cycle takes 1500 ms.
     */
    private static final long ANIMATION_DURATION = 750L;

    /**
     * Start the loading dots animations with the property animator system.
     *
     * @param context          the context
     * @param loadingDotsView  the view in which the 3 ImageViews reside that contain the loading dots
     */
    public static void animateLoading(final Context context, final View loadingDotsView) {
        // loadingDotsView must hold all three ids as ImageViews, or the cast throws.
        final ImageView dot1 = (ImageView) loadingDotsView.findViewById(R.id.loadingDot1);
        final ImageView dot2 = (ImageView) loadingDotsView.findViewById(R.id.loadingDot2);
        final ImageView dot3 = (ImageView) loadingDotsView.findViewById(R.id.loadingDot3);

        final int startColor = ContextCompat.getColor(context, R.color.darkGrayBlue);
        final int endColor = ContextCompat.getColor(context, R.color.textAndIcons);

        final ValueAnimator colorAnimation1 = getColorAnimator(dot1, startColor, endColor, ANIMATION_DURATION);
        final ValueAnimator colorAnimation2 = getColorAnimator(dot2, startColor, endColor, ANIMATION_DURATION);
        final ValueAnimator colorAnimation3 = getColorAnimator(dot3, startColor, endColor, ANIMATION_DURATION);

        // Despite the parameter names, each dot starts at scale 1.4 and shrinks to 0.6, then grows
        // back.
        final ObjectAnimator dimensionAnimator1 = getDimensionChangeAnimator(dot1, 1.4f, 0.6f, ANIMATION_DURATION);
        final ObjectAnimator dimensionAnimator2 = getDimensionChangeAnimator(dot2, 1.4f, 0.6f, ANIMATION_DURATION);
        final ObjectAnimator dimensionAnimator3 = getDimensionChangeAnimator(dot3, 1.4f, 0.6f, ANIMATION_DURATION);

        // Color and scale of one dot run in one set, so both share the same phase and delay.
        final AnimatorSet color1ghrizAnimatorSet = new AnimatorSet();
        color1ghrizAnimatorSet.playTogether(colorAnimation1, dimensionAnimator1);

        final AnimatorSet color2ghrizAnimatorSet = new AnimatorSet();
        color2ghrizAnimatorSet.playTogether(colorAnimation2, dimensionAnimator2);
        color2ghrizAnimatorSet.setStartDelay(ANIMATION_DELAY);

        final AnimatorSet color3ghrizAnimatorSet = new AnimatorSet();
        color3ghrizAnimatorSet.playTogether(colorAnimation3, dimensionAnimator3);
        // 2 × 240 = 480 ms, so dot3 trails dot2 by the same step dot2 trails dot1.
        color3ghrizAnimatorSet.setStartDelay(ANIMATION_DELAY * 2);

        // and start all animators
        color1ghrizAnimatorSet.start();
        // All sets repeat without end and none is returned; they are cancelled when the view is
        // detached and started again when it is attached (listener below).
        color2ghrizAnimatorSet.start();
        color3ghrizAnimatorSet.start();

        // Stop the sets while the view is detached and start them again when it is attached.
        loadingDotsView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(final View v) {
                if (!color1ghrizAnimatorSet.isStarted()) {
                    color1ghrizAnimatorSet.start();
                }
                if (!color2ghrizAnimatorSet.isStarted()) {
                    color2ghrizAnimatorSet.start();
                }
                if (!color3ghrizAnimatorSet.isStarted()) {
                    color3ghrizAnimatorSet.start();
                }
            }

            @Override
            public void onViewDetachedFromWindow(final View v) {
                color1ghrizAnimatorSet.cancel();
                color2ghrizAnimatorSet.cancel();
                color3ghrizAnimatorSet.cancel();
            }
        });
    }

    /**
     * @return the color evaluator changer for the given view
     *
     * @param changeView the view for which the color should be updated
     * @param startClr   the start color
     * @param endClr     the end color
     * @param duration   the duration of the animation in milliseconds
     */
    private static ValueAnimator getColorAnimator(final ImageView changeView, final int startClr, final int endClr, final long duration) {
        // animate from startColor to endColor then back to startColor

        final ValueAnimator retAnim = ValueAnimator.ofObject(new ArgbEvaluator(), startClr, endClr);
        retAnim.addUpdateListener(animation -> {
            // ArgbEvaluator yields an ARGB Integer. setColorFilter(int) tints the dot with it in
            // SRC_ATOP mode.
            int current = (int) animation.getAnimatedValue();
            changeView.setColorFilter(current);
        });
        retAnim.setDuration(duration);
        // INFINITE with REVERSE runs start to end to start, so the color never jumps back.
        retAnim.setRepeatCount(ObjectAnimator.INFINITE);
        retAnim.setRepeatMode(ObjectAnimator.REVERSE);
        return retAnim;
    }

    /**
     * Animate a view which gets smaller and bigger to simulate that the view is animated.
     *
     * @param changeView the view that needs to be animated
     * @param valueTo    the scale on x/y at which the animation starts
     * @param valueFrom  the scale on x/y at which the animation ends
     * @param duration   the duration of the animation in milliseconds
     * @return the object animator instance that scales the view back and forth between both values.
     */
    private static ObjectAnimator getDimensionChangeAnimator(final View changeView, final float valueTo, final float valueFrom, final long duration) {
        final PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat(View.SCALE_X, valueTo, valueFrom);
        final PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat(View.SCALE_Y, valueTo, valueFrom);
        final ObjectAnimator retAnim = ObjectAnimator.ofPropertyValuesHolder(changeView, pvhX, pvhY);
        retAnim.setDuration(duration);
        retAnim.setRepeatCount(ObjectAnimator.INFINITE);
        retAnim.setRepeatMode(ObjectAnimator.REVERSE);
        return retAnim;
    }
}
