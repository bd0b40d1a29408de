/*
 * getValue passes the keyframe's start value, end value and interpolated progress to
 * MathUtils.lerp, then adds getOffset's result, which subclasses can override.
 */
package unnamed;

/**
 * Interpolates between integer keyframes and adds the static offset value.
 */
public class IntegerKeyframeValueCallback extends ValueCallback2<Integer> {

    @Override
    public Integer getValue(KeyframeInterpolation<Integer> keyframeInterpolation) {
        int startValue = keyframeInterpolation.getStartValue();
        int endValue = keyframeInterpolation.getEndValue();

        int keyframeProgress = MathUtils.lerp(startValue, endValue, keyframeInterpolation.getInterpolatedKeyframeProgress());

        // The offset is added after interpolation, so every frame shifts by the same amount.
        return keyframeProgress + getOffset(keyframeInterpolation);
    }

    public Integer getOffset(KeyframeInterpolation<Integer> keyframeInterpolation) {
        // With no stored value and no override, each frame throws IllegalArgumentException.
        if (value == null) {
            throw new IllegalArgumentException(
                    "You must provide a static value in the constructor , " + "call setValue, or override getValue.");
        }
        return value;
    }
}
