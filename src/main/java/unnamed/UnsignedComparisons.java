/*
 * Static min and max helpers for pairs of ints and pairs of longs. Each one passes its arguments
 * unchanged to the same-named method in UnsignedComparisonsBase and returns that method's result.
 */
package unnamed;

public final class UnsignedComparisons extends UnsignedComparisonsBase {
    /**
     * Private constructor; the class is used only through its static methods.
     */
    private UnsignedComparisons() {}

    /**
     * The method names carry suffixes that separate the int and long variants.
     */
    @SinceKotlin(version = "1.5"
    )
    @WasExperimental(
            markerClass = {kotlin.ExperimentalUnsignedTypes.class}
    )
    public static int minOf_J1ME1BU(int a, int b) {
        return UnsignedComparisonsBase.minOf_J1ME1BU(a, b);
    }

    @SinceKotlin(version = "1.5"
    )
    @WasExperimental(
            markerClass = {kotlin.ExperimentalUnsignedTypes.class}
    )
    public static long minOf_eb3DHEI(long a, long b) {
        return UnsignedComparisonsBase.minOf_eb3DHEI(a, b);
    }

    @SinceKotlin(version = "1.5"
    )
    @WasExperimental(
            markerClass = {kotlin.ExperimentalUnsignedTypes.class}
    )
    public static int maxOf_J1ME1BU(int a, int b) {
        return UnsignedComparisonsBase.maxOf_J1ME1BU(a, b);
    }

    @SinceKotlin(version = "1.5"
    )
    @WasExperimental(
            markerClass = {kotlin.ExperimentalUnsignedTypes.class}
    )
    public static long maxOf_eb3DHEI(long a, long b) {
        return UnsignedComparisonsBase.maxOf_eb3DHEI(a, b);
    }
}
