/*
 * Immutable pairing of a value with a millisecond timestamp, compared by both.
 */
package unnamed;

public final class Timestamped<T> {

    private final T value;
    private final long timestampMillis;

    /**
     * The timestamp comes first in the argument list, although value is the first field.
     */
    public Timestamped(long timestamp, T value) {
        this.value = value;
        timestampMillis = timestamp;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (this.getClass() != o.getClass()) return false;
        Timestamped that = (Timestamped) o;
        if (this.timestampMillis != that.timestampMillis) return false;
        return value == null ? that.value == null : value.equals(that.value);
    }

    public final T getValue() {
        return value;
    }

    public final long getTimestampMillis() {
        return timestampMillis;
    }

    @Override
    public int hashCode() {
        // Folds the long into an int the way Long.hashCode does, then adds the value hash. For
        // example, timestamp 5 with a null value gives 31 * (5 + 31) = 1116.
        return 31 * (((int) this.timestampMillis ^ (int) (this.timestampMillis >>> 32)) + 31)
                + (this.value == null ? 0 : this.value.hashCode());
    }

    @Override
    public String toString() {
        return String.format("Timestamped(timestampMillis = %d, value = %s)", timestampMillis, value);
    }
}
