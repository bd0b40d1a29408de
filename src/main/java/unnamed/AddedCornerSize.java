/*
 * Wraps another corner-size source and shifts its result by a fixed amount, clamped so the result
 * never drops below zero. The constructor flattens chains of these wrappers into a single wrapper
 * with a summed adjustment, so equality and hashing compare only the innermost source and the
 * total shift.
 */
package unnamed;

import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.util.Arrays;

/**
 * A CornerSize that adds to another CornerSize.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class AddedCornerSize implements bv2 {
    private final bv2 other;
    private final float adjustment;

    public AddedCornerSize(float adjustment, @NonNull bv2 other) {
        // Nesting collapses here: wrapping adjustment 3 around a wrapper of adjustment 2 over X
        // yields one object with adjustment 5 over X.
        while (other instanceof AddedCornerSize) {
            adjustment += ((AddedCornerSize) other).adjustment;
            other = ((AddedCornerSize) other).other;
        }
        this.other = other;
        this.adjustment = adjustment;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AddedCornerSize)) {
            return false;
        }
        AddedCornerSize that = (AddedCornerSize) obj;
        return other.equals(that.other) && adjustment == that.adjustment;
    }

    @Override
    public float getCornerSize(@NonNull RectF bounds) {
        return Math.max(0.0F, other.getCornerSize(bounds) + adjustment);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {other, adjustment});
    }
}
