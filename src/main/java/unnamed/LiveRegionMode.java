/*
 * Wraps an int as a Kotlin inline value class with two named values, 0 for Polite and 1 for
 * Assertive, which Companion returns as raw ints. The static *_impl methods do the work on the
 * bare int, so code that keeps the value unboxed needs no object. The instance equals, hashCode
 * and toString pass the stored value to them, and box_impl wraps an int when an object is needed.
 */
package unnamed;

import androidx.compose.runtime.Immutable;

import kotlin.jvm.JvmInline;

@JvmInline
@Immutable
public final class LiveRegionMode {
    @NotNull
    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);
    private static final int Polite = constructor_impl(0);
    private static final int Assertive = constructor_impl(1);
    private final int value;

    private LiveRegionMode(int value) {
        this.value = value;
    }

    public static final LiveRegionMode box_impl(int v) {
        return new LiveRegionMode(v);
    }

    private static int constructor_impl(int value) {
        return value;
    }

    /**
     * Only another boxed LiveRegionMode holding the same int counts as equal; for example,
     * equals_impl(1, Integer.valueOf(1)) is false.
     */
    public static boolean equals_impl(int v, Object other) {
        if (!(other instanceof LiveRegionMode)) {
            return false;
        } else {
            return v == ((LiveRegionMode)other).unbox_impl();
        }
    }

    public static final boolean equals_impl0(int v, int other) {
        return v == other;
    }

    public static int hashCode_impl(int v) {
        return Integer.hashCode(v);
    }

    @NotNull
    public static String toString_impl(int v) {
        // Any value other than 0 or 1 prints as Unknown instead of failing; for example,
        // toString_impl(2) returns Unknown.
        String name = equals_impl0(v, Polite) ? "Polite" : (equals_impl0(v, Assertive) ? "Assertive" : "Unknown");
        return name;
    }

    @Override
    public boolean equals(Object v) {
        return equals_impl(this.value, v);
    }

    @Override
    public int hashCode() {
        return hashCode_impl(this.value);
    }

    @Override
    @NotNull
    public String toString() {
        return toString_impl(this.value);
    }

    public final int unbox_impl() {
        return this.value;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        public final int getPolite_0phEisY() {
            return LiveRegionMode.Polite;
        }

        public final int getAssertive_0phEisY() {
            return LiveRegionMode.Assertive;
        }
    }
}
