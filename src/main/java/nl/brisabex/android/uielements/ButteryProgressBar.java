/*
 * Draws a bar one third of the view's width that slides from fully off the left edge to fully off
 * the right, over and over. A ValueAnimator produces the sweep fraction and invalidates the view,
 * and onDraw turns that fraction into a rectangle. The animator exists only while the view is
 * attached and shown: attach and visibility changes create it, and detach or hiding cancels and
 * drops it.
 */
package nl.brisabex.android.uielements;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * A thin indeterminate progress bar: a segment that sweeps across the view while it is shown.
 */
public class ButteryProgressBar extends View {

    private static final long SWEEP_DURATION = 1200L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int barHeight;
    private ValueAnimator animator;
    private float fraction;

    public ButteryProgressBar(Context context) {
        this(context, null);
    }

    public ButteryProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default height of 4dp converted to pixels; onMeasure asks for it as the wanted
        // height.
        barHeight = (int) (4 * context.getResources().getDisplayMetrics().density);
        TypedValue value = new TypedValue();
        // The theme's accent is used only when the attribute resolves to a color literal; any
        // other resolved type, or no attribute at all, falls back to the fixed blue.
        if (context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            paint.setColor(value.data);
        } else {
            paint.setColor(0xff1976d2);
        }
    }

    public void setBarColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width follows the parent spec, while the height asks for barHeight but still obeys
        // an exact or at-most constraint.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(barHeight, heightMeasureSpec));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateAnimation();
    }

    private void updateAnimation() {
        if (isAttachedToWindow() && isShown()) {
            // The null check keeps repeated attach or visibility calls from starting a second
            // animator on top of a running one.
            if (animator == null) {
                animator = ValueAnimator.ofFloat(0f, 1f);
                animator.setDuration(SWEEP_DURATION);
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                animator.addUpdateListener(a -> {
                    fraction = (float) a.getAnimatedValue();
                    invalidate();
                });
                animator.start();
            }
        } else {
            stopAnimation();
        }
    }

    private void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        float segment = width / 3f;
        // For example, width 300 gives a segment of 100. Fraction 0 puts start at -100, fully left
        // of the view; fraction 1 puts it at 300, fully right; fraction 0.5 puts it at 100, so it
        // covers 100 to 200.
        float start = -segment + fraction * (width + segment);
        // Clamping to 0..width keeps a partly visible bar inside the view at both ends.
        canvas.drawRect(Math.max(0, start), 0, Math.min(width, start + segment), getHeight(), paint);
    }
}
