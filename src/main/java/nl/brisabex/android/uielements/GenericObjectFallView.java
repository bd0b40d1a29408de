/*
 * Animated backdrop of candy drawables falling and spinning across the view. onSizeChanged
 * rebuilds the shared coords and drawables lists with one entry per object, each pairing a random
 * start position with an AnimateDrawable driven by a rotate-plus-fall animation set. onDraw
 * translates the canvas to each start position and draws the object, then calls invalidate to
 * request the next frame so the animations keep advancing.
 */
package nl.brisabex.android.uielements;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import nl.brisabex.android.R;

public class GenericObjectFallView extends View {

    private int object_count = 10;
    private final List<Drawable> drawables = new ArrayList<>();
    private int[][] coords;

    private Random random = new Random();
    private final Drawable drawableOne;
    private final Drawable drawableTwo;

    public GenericObjectFallView(Context context) {
        super(context);

        setFocusable(true);
        setFocusableInTouchMode(true);
        drawableOne = context.getResources().getDrawable(R.drawable.candycane);
        drawableOne.setBounds(0, 0, drawableOne.getIntrinsicWidth(), drawableOne.getIntrinsicHeight());
        drawableTwo = context.getResources().getDrawable(R.drawable.candy_heart_pink);
        drawableTwo.setBounds(0, 0, drawableTwo.getIntrinsicWidth(), drawableTwo.getIntrinsicHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {

        for (int i = 0; i < object_count; i++) {
            Drawable dr = drawables.get(i);
            canvas.save();
            canvas.translate(coords[i][0], coords[i][1]);
            dr.draw(canvas);
            canvas.restore();
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        LinearInterpolator interpolator = new LinearInterpolator();
        int size = Math.max(width, height);
        // One object per 30 pixels of the larger side, e.g. 1080x1920 gives 64 objects.
        object_count = size / 30;

        coords = new int[object_count][];
        drawables.clear();
        for (int i = 0; i < object_count; i++) {

            Drawable drawable = (random.nextBoolean()) ? drawableOne : drawableTwo;

            // Horizontal drift lies roughly between minus and plus a quarter of the height, and
            // the fall runs from just above the top to 30 pixels below the bottom. The random
            // bounds here and below need a height of at least 2.
            Animation fallAnim = new TranslateAnimation(0, (height / 4 - random.nextInt(height / 2)), -drawable.getIntrinsicHeight(), height + 30);
            // For a 1920-pixel height, the fall lasts 5760 to 11519 ms and each spin lasts 3840 to
            // 7679 ms.
            fallAnim.setDuration(3 * height + random.nextInt(3 * height));
            fallAnim.setRepeatCount(0);
            fallAnim.initialize(10, 10, 10, 10);
            fallAnim.setInterpolator(interpolator);

            Animation rotateAnim = new RotateAnimation(0f, 360f, drawable.getIntrinsicWidth() / 2, drawable.getIntrinsicHeight() / 2);
            rotateAnim.setDuration(2 * height + random.nextInt(2 * height));
            rotateAnim.setRepeatCount(Animation.INFINITE);
            rotateAnim.setInterpolator(interpolator);

            // Staggers entry by up to 20 ms per pixel of height, e.g. under 38400 ms for 1920
            // pixels.
            long offSet = random.nextInt(height * 20);
            fallAnim.setStartOffset(offSet);

            AnimationSet animationSet = new AnimationSet(true);
            animationSet.addAnimation(rotateAnim);
            animationSet.addAnimation(fallAnim);

            // Start x lies in 0 to width-31, so the width must exceed 30.
            coords[i] = new int[] { random.nextInt(width - 30), -30 };
            drawables.add(new AnimateDrawable(drawable, animationSet));

            animationSet.setStartOffset(offSet);
            animationSet.startNow();
        }
    }
}
