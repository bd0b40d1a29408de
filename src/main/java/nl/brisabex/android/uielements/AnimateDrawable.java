/*
 * Wraps a drawable so that an Animation's transformation matrix is applied around it at draw time,
 * while alpha, color filter and size go to the wrapped drawable. Redraws are not scheduled here,
 * so for motion to show, the owner must start the animation and invalidate on each frame.
 */
package nl.brisabex.android.uielements;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Draws another drawable moved by an animation: each draw applies the animation's transformation at
 * the current time.
 */
public class AnimateDrawable extends Drawable {

    private final Drawable proxy;
    private final Animation animation;
    private final Transformation transformation = new Transformation();

    public AnimateDrawable(Drawable target, Animation animation) {
        this.proxy = target;
        this.animation = animation;
    }

    @Override
    public void draw(Canvas canvas) {
        if (proxy == null) {
            return;
        }
        // Saving first and restoring to this count afterwards keeps the animation matrix from
        // leaking into whatever the canvas draws next.
        int sc = canvas.save();
        if (animation != null) {
            // The single transformation object is reused on every draw to avoid allocating one;
            // getTransformation overwrites it with the state at the current animation time.
            animation.getTransformation(android.view.animation.AnimationUtils.currentAnimationTimeMillis(), transformation);
            canvas.concat(transformation.getMatrix());
        }
        proxy.draw(canvas);
        canvas.restoreToCount(sc);
    }

    @Override
    public int getIntrinsicWidth() {
        // -1 tells layout there is no intrinsic size when no target was given.
        return proxy != null ? proxy.getIntrinsicWidth() : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return proxy != null ? proxy.getIntrinsicHeight() : -1;
    }

    @Override
    public void setAlpha(int alpha) {
        if (proxy != null) {
            proxy.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (proxy != null) {
            proxy.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return proxy != null ? proxy.getOpacity() : PixelFormat.TRANSPARENT;
    }
}
