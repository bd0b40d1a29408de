/*
 * Blends two packed ARGB colors for Android property animations, interpolating red, green and blue
 * in linear light rather than directly on the stored values. Alpha is interpolated straight,
 * without the gamma step.
 */
package unnamed;

import android.animation.TypeEvaluator;
import androidx.annotation.NonNull;

/**
 * Holds no state, so the one shared instance from getInstance can serve every animation.
 */
public class ColorEvaluator implements TypeEvaluator<Integer> {

    /**
     * The singleton instance of this evaluator.
     */
    private static final ColorEvaluator instance = new ColorEvaluator();

    @Override
    @NonNull
    public Integer evaluate(float fraction, Integer argb1, Integer argb2) {
        // Each channel is pulled out with a shift and mask and scaled to 0..1; the mask drops the
        // sign bits that the arithmetic shift copies in above alpha.
        final float argbAlpha1 = ((argb1 >> 24) & 0xFF) / 255.0f;
        final float argbAlpha2 = ((argb2 >> 24) & 0xFF) / 255.0f;
        float argbRed1 = ((argb1 >> 16) & 0xFF) / 255.0f;
        float argbGreen1 = ((argb1 >> 8) & 0xFF) / 255.0f;
        float argbBlue1 = (argb1 & 0xFF) / 255.0f;
        float argbRed2 = ((argb2 >> 16) & 0xFF) / 255.0f;
        float argbGreen2 = ((argb2 >> 8) & 0xFF) / 255.0f;
        float argbBlue2 = (argb2 & 0xFF) / 255.0f;

        // Gamma expand
        argbRed1 = (float) Math.pow(argbRed1, 2.2);
        argbGreen1 = (float) Math.pow(argbGreen1, 2.2);
        argbBlue1 = (float) Math.pow(argbBlue1, 2.2);
        argbRed2 = (float) Math.pow(argbRed2, 2.2);
        argbGreen2 = (float) Math.pow(argbGreen2, 2.2);
        argbBlue2 = (float) Math.pow(argbBlue2, 2.2);

        // Interpolate
        float argbRed = argbRed1 + (argbRed2 - argbRed1) * fraction;
        float argbGreen = argbGreen1 + (argbGreen2 - argbGreen1) * fraction;
        float argbBlue = argbBlue1 + (argbBlue2 - argbBlue1) * fraction;
        final float argbAlpha = argbAlpha1 + (argbAlpha2 - argbAlpha1) * fraction;

        // Gamma collapse
        argbRed = (float) Math.pow(argbRed, 0.45454545454545453) * 255f;
        argbGreen = (float) Math.pow(argbGreen, 0.45454545454545453) * 255f;
        argbBlue = (float) Math.pow(argbBlue, 0.45454545454545453) * 255f;

        return (Math.round(argbAlpha * 255) << 24) | (Math.round(argbRed) << 16)
                | (Math.round(argbGreen) << 8) | Math.round(argbBlue);
    }

    /**
     * Gets an instance of this evaluator.
     *
     * @return An instance of this evaluator.
     */
    @NonNull
    public static ColorEvaluator getInstance() {
        return instance;
    }
}
