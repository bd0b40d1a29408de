/*
 * Holds an immutable closed interval of doubles, start to endInclusive, with both bounds included.
 * The Comparable overloads of contains and lessThanOrEquals unbox their arguments as Number and
 * delegate to the primitive versions. Equality and hashing treat every empty range as one value.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class ClosedDoubleRange implements k72 {
    private final double _start;
    private final double _endInclusive;

    @Override
    public boolean contains(Comparable comparable) {
        return contains(((Number) comparable).doubleValue());
    }

    @Override
    public boolean lessThanOrEquals(Comparable comparable, Comparable comparable1) {
        return lessThanOrEquals(((Number) comparable).doubleValue(), ((Number) comparable1).doubleValue());
    }

    public boolean contains(double value) {
        return value >= _start && value <= _endInclusive;
    }

    @Override
    @NotNull
    public Double getEndInclusive() {
        return _endInclusive;
    }

    @Override
    @NotNull
    public Double getStart() {
        return _start;
    }

    public boolean lessThanOrEquals(double value, double other) {
        return value <= other;
    }

    public ClosedDoubleRange(double start, double endInclusive) {
        _start = start;
        _endInclusive = endInclusive;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // An empty range equals any other empty range: 3..1 equals 5..2, and both hash to -1.
        if (other instanceof ClosedDoubleRange) {
            // Two empty ranges are equal regardless of their bounds
            if (!isEmpty() || !((ClosedDoubleRange) other).isEmpty()) {
                double start = _start;
                ClosedDoubleRange range = (ClosedDoubleRange) other;
                if (start != range._start || _endInclusive != range._endInclusive) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return isEmpty() ? -1 : Double.hashCode(_start) * 31 + Double.hashCode(_endInclusive);
    }

    @Override
    public boolean isEmpty() {
        // Written as a negated comparison so that a NaN bound also makes the range empty, because
        // any comparison with NaN is false.
        return !(_start <= _endInclusive);
    }

    @Override
    @NotNull
    public String toString() {
        return _start + ".." + _endInclusive;
    }
}
