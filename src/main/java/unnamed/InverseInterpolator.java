/*
 * Mirrors another TimeInterpolator by returning one minus its value for the same input, so a curve
 * that runs from 0 to 1 instead runs from 1 to 0.
 */
package unnamed;

import android.animation.TimeInterpolator;

import androidx.annotation.RestrictTo;
import androidx.annotation.NonNull;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public class InverseInterpolator implements TimeInterpolator {
    private final TimeInterpolator sourceInterpolator;

    public InverseInterpolator(@NonNull TimeInterpolator sourceInterpolator) {
        super();
        this.sourceInterpolator = sourceInterpolator;
    }

    // Returns the given interpolator unchanged when the flag is true, and wraps it otherwise; for
    // example, false with a linear curve turns an input of 0.25 into 0.75.
    @NonNull
    public static TimeInterpolator of(boolean useSourceInterpolator, @NonNull TimeInterpolator timeInterpolator) {
        return useSourceInterpolator ? timeInterpolator : new InverseInterpolator(timeInterpolator);
    }

    @Override
    public float getInterpolation(float input) {
        return 1.0f - this.sourceInterpolator.getInterpolation(input);
    }
}
