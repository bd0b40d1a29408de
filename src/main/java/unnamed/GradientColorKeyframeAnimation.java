/*
 * Animates gradient colors between keyframes by interpolating into one buffer allocated up front.
 * getValue fills and returns that same object on every call, so any earlier result a caller kept
 * changes with the next call.
 */
package unnamed;

import java.util.List;

public class GradientColorKeyframeAnimation extends KeyframeAnimation<GradientColor> {
    private final GradientColor gradientColor;

    public GradientColorKeyframeAnimation(List<Keyframe<GradientColor>> keyframes) {
        super(keyframes);
        // size the shared color buffer for the keyframe with the most colors
        int numColors = 0;
        for (int i = 0; i < keyframes.size(); i++) {
            GradientColor color = keyframes.get(i).startValue;
            if (color != null) {
                numColors = Math.max(numColors, color.getSize());
            }
        }
        // Example: keyframes whose start values have 3 and 5 colors give a 5-slot buffer; if every
        // startValue is null, the buffer has zero slots.
        GradientColor color2 = new GradientColor(new float[numColors], new int[numColors]);
        this.gradientColor = color2;
    }

    @Override
    GradientColor getValue(Keyframe<GradientColor> keyframe, float keyframeProgress) {
        this.gradientColor.lerp(keyframe.startValue, keyframe.endValue, keyframeProgress);
        return this.gradientColor;
    }
}
