/*
 * Draws white dots that fall down the view frame by frame. Size and speed are fixed per flake;
 * onDraw places, moves and draws every flake, then schedules the next frame.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.Random;

/**
 * Snowflakes that fall over the view's area, over and over, while the view is attached.
 */
public class SnowfallView extends View {

    private static final int FLAKE_COUNT = 60;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private final float[] x = new float[FLAKE_COUNT];
    private final float[] y = new float[FLAKE_COUNT];
    private final float[] radius = new float[FLAKE_COUNT];
    private final float[] speed = new float[FLAKE_COUNT];

    public SnowfallView(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
        setClickable(false);
        float density = context.getResources().getDisplayMetrics().density;
        for (int i = 0; i < FLAKE_COUNT; i++) {
            // Radius and per-frame speed each lie between 1 and 4 dp; at density 2 that is 2 to 8
            // pixels.
            radius[i] = (1 + random.nextFloat() * 3) * density;
            speed[i] = (1 + random.nextFloat() * 3) * density;
            // A negative y marks a flake that is not placed yet, since the view's size is unknown
            // here.
            y[i] = -1;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        for (int i = 0; i < FLAKE_COUNT; i++) {
            // A flake that has not started yet, or has left the bottom, starts again at the top.
            if (y[i] < 0 || y[i] > height) {
                x[i] = random.nextFloat() * width;
                // The first placement scatters flakes over the whole height so the view is not
                // empty at the start; a flake that has left the bottom restarts at 0.
                y[i] = y[i] < 0 ? random.nextFloat() * height : 0;
            }
            y[i] += speed[i];
            canvas.drawCircle(x[i], y[i], radius[i], paint);
        }
        postInvalidateOnAnimation();
    }
}
