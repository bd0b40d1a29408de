package unnamed;

/**
 * A range of values of type 'Int'.
 */
public final class IntRange extends IntProgression implements ClosedRange, OpenEndRange {

    @NotNull
    public static final Companion Companion = new Companion(null);

    /**
     * Represents an empty range (an range that contains no integers).
     */
    @NotNull
    private static final IntRange EMPTY = new IntRange(1, 0);

    @Override
    public boolean contains(Comparable comparable) {
        // Accepts any Number and compares its int value. A non-Number argument throws
        // ClassCastException.
        return contains(((Number) (comparable)).intValue());
    }

    @Override
    @NotNull
    public Integer getEndExclusive() {
        // For a last of MAX_VALUE, last + 1 would wrap to MIN_VALUE, so this throws instead.
        if (getLast() == Integer.MAX_VALUE)
            throw new IllegalStateException("Cannot return the exclusive upper bound of a range that includes MAX_VALUE.");

        return getLast() + 1;
    }

    @Override
    @NotNull
    public Integer getEndInclusive() {
        return getLast();
    }

    @Override
    @NotNull
    public Integer getStart() {
        return getFirst();
    }

    /**
     * Creates a range from the specified [start] and [endInclusive] values.
     */
    public IntRange(int start, int endInclusive) {
        // Always uses step 1. If start > endInclusive the range is empty, e.g. IntRange(1, 0).
        super(start, endInclusive, 1);
    }


    /**
     * Checks whether the specified [value] belongs to the range.
     */
    public boolean contains(int value) {
        return getFirst() <= value && value <= getLast();
    }


    /**
     * The exclusive upper bound for the range.
     */
    @KotlinDeprecated(message = "Can throw an exception when it's impossible to represent the value with Int type, for example, when the range includes MAX_VALUE. It's recommended to use 'endInclusive' property that doesn't throw.")
    @SinceKotlin(version = "1.9")
    @WasExperimental(markerClass = kotlin.c.class)
    public static void getEndExclusive$annotations() {
    }

    /**
     * Checks whether the range is empty.
     */
    @Override
    public boolean isEmpty() {
        return getFirst() > getLast();
    }

    @Override
    public boolean equals(@CanBeNull Object o) {
        // All empty ranges are equal whatever their bounds, e.g. 5..1 equals 1..0.
        return o instanceof IntRange &&
                (isEmpty() && ((IntRange) o).isEmpty() ||
                        getFirst() == ((IntRange) o).getFirst() && getLast() == ((IntRange) o).getLast());
    }

    @Override
    public int hashCode() {
        // Empty ranges all hash to -1 to match equals. Otherwise the hash is first * 31 + last,
        // e.g. 2..5 gives 67.
        return isEmpty() ? -1 : getFirst() * 31 + getLast();
    }

    @NotNull
    @Override
    public String toString() {
        // An empty range still prints its own bounds, e.g. "1..0".
        return getFirst() + ".." + getLast();
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        /**
         * Returns an empty range of values of type Int.
         */
        @NotNull
        public final IntRange getEMPTY() {
            return IntRange.EMPTY;
        }
    }
}
