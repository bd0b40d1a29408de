/*
 * Immutable generic pair of a lower and an upper bound with value-based equality, hashing and text
 * form; component1 and component2 return the same fields as getLower and getUpper, which lets
 * Kotlin code destructure it by position.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds a lower and an upper bound.
 */
public final class ApproximationBounds<T> {
    private final T lower;
    private final T upper;

    public ApproximationBounds(T lower, T upper) {
        this.lower = lower;
        this.upper = upper;
    }

    public final T component1() {
        return this.lower;
    }

    public final T component2() {
        return this.upper;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // The same reference short-circuits to true; otherwise both fields must match under
        // null-tolerant equality, and the type argument itself is never compared.
        if (this != other) {
            if (!(other instanceof ApproximationBounds)) {
                return false;
            }
            ApproximationBounds bounds = (ApproximationBounds) other;
            if (!Intrinsics.areEqual(this.lower, bounds.lower)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.upper, bounds.upper)) {
                return false;
            }
        }
        return true;
    }

    public final T getLower() {
        return this.lower;
    }

    public final T getUpper() {
        return this.upper;
    }

    @Override
    public int hashCode() {
        T lower = this.lower;
        // The lower hash is multiplied by 31 and the upper hash is added, with null counted as 0;
        // for example, hashes 2 and 5 give 67.
        int result = (lower != null ? lower.hashCode() : 0) * 31;
        T upper = this.upper;
        return result + (upper != null ? upper.hashCode() : 0);
    }

    @Override
    @NotNull
    public String toString() {
        return "ApproximationBounds(lower=" + this.lower + ", upper=" + this.upper + ")";
    }
}
