/*
 * Class with no instances whose two static methods forward straight to UnsignedRangesBase,
 * building an unsigned int range or an unsigned long range from start until end.
 */
package unnamed;

public final class RangeUtils extends UnsignedRangesBase {
    private RangeUtils() {
    }

    @SinceKotlin(version = "1.5")
    @ExperimentalMarker(markerClass = kotlin.d.class)
    @NotNull
    public static UnsignedIntRange until_J1ME1BU(int start, int end) {
        return UnsignedRangesBase.until_J1ME1BU(start, end);
    }

    @SinceKotlin(version = "1.5")
    @ExperimentalMarker(markerClass = kotlin.d.class)
    @NotNull
    public static UnsignedLongRange until_eb3DHEI(long start, long end) {
        return UnsignedRangesBase.until_eb3DHEI(start, end);
    }
}
