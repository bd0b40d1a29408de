package unnamed;

import androidx.annotation.NonNull;

/**
 * Keyframe value interpolator that interpolates between start and end values. The static value is added as an offset after the interpolation.
 */
public class FloatKeyframeValue extends a78<Float> {
    public FloatKeyframeValue() {
    }

    public FloatKeyframeValue(@NonNull Float value) {
        super(value);
    }

    @Override
    public Float getValue(c68<Float> keyframeInterpolation) {
        // The static value is added after interpolating. Lerp from 0 to 10 at 0.5 plus an offset
        // of 2 gives 7. Without a value, getOffset throws.
        return j39.lerp(keyframeInterpolation.getStartValue(), keyframeInterpolation.getEndValue(), keyframeInterpolation.getInterpolatedKeyframeProgress()) + getOffset(keyframeInterpolation);
    }

    public Float getOffset(c68<Float> keyframeInterpolation) {
        if (value == null) {
            throw new IllegalArgumentException("You must provide a static value in the constructor , call setValue, or override getValue.");
        }
        return value;
    }
}
