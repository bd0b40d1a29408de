/*
 * Holds a density-independent length as a Kotlin inline value class over a float. Arithmetic and
 * comparison are done by static methods on raw floats, so unboxed callers avoid allocation.
 * box_impl wraps a float when an object is needed, and the instance methods forward the stored
 * value to the static ones. Companion exposes three special values: zero for Hairline, positive
 * infinity, and NaN for Unspecified.
 */
package unnamed;

import androidx.compose.runtime.Immutable;
import androidx.compose.runtime.Stable;

import kotlin.jvm.JvmInline;
import kotlin.jvm.internal.SourceDebugExtension;

import org.jetbrains.annotations.NotNull;

@JvmInline
@Immutable
@SourceDebugExtension("SMAP\nDp.kt\nKotlin\n*S Kotlin\n*F\n+ 1 Dp.kt\nandroidx/compose/ui/unit/Dp\n+ 2 Dp.kt\nandroidx/compose/ui/unit/DpKt\n*L\n1#1,557:1\n137#2:558\n*S KotlinDebug\n*F\n+ 1 Dp.kt\nandroidx/compose/ui/unit/Dp\n*L\n101#1:558\n*E\n")
public final class Dp implements Comparable {
    @NotNull
    public static final Companion Companion = new Companion(null);
    private static final float Hairline = constructor_impl(0.0f);
    private static final float Infinity = constructor_impl(Float.POSITIVE_INFINITY);
    /**
     * NaN marks an unset size. toString prints it as Dp.Unspecified, and because equality uses
     * Float.compare, it is equal to itself, unlike with ==.
     */
    private static final float Unspecified = constructor_impl(Float.NaN);
    private final float value;

    private Dp(float f) {
        this.value = f;
    }

    public static final Dp box_impl(float floatValue) {
        return new Dp(floatValue);
    }

    public static float constructor_impl(float floatValue) {
        return floatValue;
    }

    @Stable
    public static int compareTo_0680j_4_2(float f, float f2) {
        // Float.compare orders NaN above positive infinity and -0.0 below 0.0, so Unspecified
        // sorts last.
        return Float.compare(f, f2);
    }

    @Stable
    public int compareTo_0680j_4(float f) {
        return compareTo_0680j_4_2(this.value, f);
    }

    /**
     * Dividing one Dp by another gives a plain ratio, not a Dp; for example, 16 over 4 is 4.0.
     */
    @Stable
    public static final float div_0680j_4(float f, float f2) {
        return f / f2;
    }

    @Stable
    public static final float div_u2uoSUM_2(float floatValue, int divisor) {
        // The int divisor is widened to float, so dividing by 0 gives infinity or NaN rather than
        // throwing.
        return constructor_impl(floatValue / divisor);
    }

    @Stable
    public static final float div_u2uoSUM(float floatValue, float f) {
        return constructor_impl(floatValue / f);
    }

    public static boolean equals_impl(float f, Object obj) {
        if (!(obj instanceof Dp)) {
            return false;
        }
        // Uses Float.compare, not ==, so two Unspecified values are equal while 0.0 and -0.0 are
        // not.
        return Float.compare(f, ((Dp) obj).unbox_impl()) == 0;
    }

    public static final boolean equals_impl0(float f, float f2) {
        return Float.compare(f, f2) == 0;
    }

    public static int hashCode_impl(float f) {
        return Float.hashCode(f);
    }

    @Stable
    public static final float minus_5rwHm24(float f, float f2) {
        return constructor_impl(f - f2);
    }

    @Stable
    public static final float plus_5rwHm24(float f, float f2) {
        return constructor_impl(f + f2);
    }

    @Stable
    @NotNull
    public static String toString_impl(float f) {
        // Any NaN prints Dp.Unspecified; other values print the float followed by .dp, so 8.0
        // gives 8.0.dp.
        return Float.isNaN(f) ? "Dp.Unspecified" : f + ".dp";
    }

    @Stable
    public static final float times_u2uoSUM_2(float f, int factor) {
        return constructor_impl(f * factor);
    }

    @Stable
    public static final float times_u2uoSUM(float f, float f2) {
        return constructor_impl(f * f2);
    }

    @Stable
    public static final float unaryMinus_D9Ej5fM(float f) {
        return constructor_impl(-f);
    }

    @Override
    public boolean equals(Object obj) {
        return equals_impl(this.value, obj);
    }

    public final float getValue() {
        return this.value;
    }

    @Override
    public int hashCode() {
        return hashCode_impl(this.value);
    }

    @Override
    @Stable
    @NotNull
    public String toString() {
        return toString_impl(this.value);
    }

    public final float unbox_impl() {
        return this.value;
    }

    @Override
    public int compareTo(Object other) {
        // Throws ClassCastException unless other is a Dp, since the raw Comparable parameter is
        // cast directly.
        return compareTo_0680j_4(((Dp) other).unbox_impl());
    }

    public static final class Companion {

        public Companion(ce3 marker) {
            this();
        }

        private Companion() {
        }

        @Stable
        public static void getHairline_D9Ej5fM$annotations() {}

        @Stable
        public static void getInfinity_D9Ej5fM$annotations() {}

        @Stable
        public static void getUnspecified_D9Ej5fM$annotations() {}

        public final float getHairline_D9Ej5fM() {
            return Dp.Hairline;
        }

        public final float getInfinity_D9Ej5fM() {
            return Dp.Infinity;
        }

        public final float getUnspecified_D9Ej5fM() {
            return Dp.Unspecified;
        }
    }
}
