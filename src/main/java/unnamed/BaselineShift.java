/*
 * Wraps a float multiplier as an inlined value type, so most callers pass the raw float and use
 * the static *_impl helpers. The helpers box and unbox the value and give it equality, hashing and
 * text. The Companion exposes three preset shifts.
 */
package unnamed;

import androidx.compose.runtime.Immutable;
import androidx.compose.runtime.Stable;

import kotlin.jvm.JvmInline;

import org.jetbrains.annotations.NotNull;

@JvmInline
@Immutable
public final class BaselineShift {
    @NotNull
    public static final Companion Companion = new Companion(null);
    /**
     * Superscript raises by half, Subscript (-0.5) lowers by half, and None (0.0) leaves the
     * baseline in place.
     */
    private static final float Superscript = constructor_impl(0.5F);
    private static final float Subscript = constructor_impl(-0.5F);
    private static final float None = constructor_impl(0.0F);
    private final float multiplier;

    private BaselineShift(float multiplier) {
        this.multiplier = multiplier;
    }

    public static final BaselineShift box_impl(float value) {
        return new BaselineShift(value);
    }

    /**
     * Returns its argument unchanged, with no range check, so any float is accepted, including NaN
     * and values beyond ±0.5.
     */
    public static float constructor_impl(float value) {
        return value;
    }

    /**
     * Float.compare, unlike ==, treats two NaN multipliers as equal and treats 0.0F and -0.0F as
     * different.
     */
    public static boolean equals_impl(float value, Object other) {
        if (!(other instanceof BaselineShift)) {
            return false;
        }
        return Float.compare(value, ((BaselineShift) other).unbox_impl()) == 0;
    }

    public static final boolean equals_impl0(float first, float second) {
        return Float.compare(first, second) == 0;
    }

    /**
     * Float.hashCode follows the same bit-level rules as Float.compare, so values equal under
     * equals_impl hash alike.
     */
    public static int hashCode_impl(float value) {
        return Float.hashCode(value);
    }

    public static String toString_impl(float value) {
        return "BaselineShift(multiplier=" + value + ")";
    }

    @Override
    public boolean equals(Object other) {
        return equals_impl(multiplier, other);
    }

    /**
     * Multiplier which specifies the size of the offset. 0.0 means no shift, negative values
     * give a subscript and positive values a superscript.
     */
    public final float getMultiplier() {
        return multiplier;
    }

    @Override
    public int hashCode() {
        return hashCode_impl(multiplier);
    }

    @Override
    public String toString() {
        return toString_impl(multiplier);
    }

    public final float unbox_impl() {
        return multiplier;
    }

    public static final class Companion {
        public Companion(ce3 marker) {
            this();
        }

        private Companion() {}

        @Stable
        public static void getNone_y9eOQZs$annotations() {}

        @Stable
        public static void getSubscript_y9eOQZs$annotations() {}

        @Stable
        public static void getSuperscript_y9eOQZs$annotations() {}

        /**
         * Predefined value that represents no shift.
         */
        public final float getNone_y9eOQZs() {
            return BaselineShift.None;
        }

        public final float getSubscript_y9eOQZs() {
            return BaselineShift.Subscript;
        }

        public final float getSuperscript_y9eOQZs() {
            return BaselineShift.Superscript;
        }
    }
}
