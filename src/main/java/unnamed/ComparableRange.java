/*
 * Holds a closed range from start to endInclusive over any Comparable type. contains and isEmpty
 * come from ClosedRange's default implementations, which compare against both bounds. Every empty
 * range equals every other empty range and hashes to -1, so equals and hashCode stay consistent.
 */
package unnamed;

class ComparableRange<T extends Comparable<? super T>> implements ClosedRange<T> {
    @NotNull
    private final T endInclusive;
    @NotNull
    private final T start;

    public ComparableRange(@NotNull T start, @NotNull T endInclusive) {
        Intrinsics.checkNotNullParameter(start, "start");
        Intrinsics.checkNotNullParameter(endInclusive, "endInclusive");
        this.start = start;
        this.endInclusive = endInclusive;
    }

    @Override
    public boolean contains(@NotNull T comparable) {
        return ClosedRange.DefaultImpls.contains(this, comparable);
    }

    @Override
    public boolean equals(@Nullable Object object) {
        // Two empty ranges are equal whatever their bounds, so 5..1 equals 9..2. Otherwise both
        // bounds must be equal by equals, and an object that is not a ComparableRange is never
        // equal.
        return !(object instanceof ComparableRange) ? false : (this.isEmpty() && ((ComparableRange) object).isEmpty() ? true : (Intrinsics.areEqual(this.getStart(), ((ComparableRange) object).getStart()) && Intrinsics.areEqual(this.getEndInclusive(), ((ComparableRange) object).getEndInclusive())));
    }

    @Override
    @NotNull
    public T getEndInclusive() {
        return this.endInclusive;
    }

    @Override
    @NotNull
    public T getStart() {
        return this.start;
    }

    @Override
    public int hashCode() {
        // The fixed -1 for every empty range keeps equal empty ranges at the same hash. A
        // non-empty range such as 1..5 hashes as 1*31+5 = 36 for Integer bounds.
        return this.isEmpty() ? -1 : (this.getStart().hashCode() * 31 + this.getEndInclusive().hashCode());
    }

    @Override
    public boolean isEmpty() {
        return ClosedRange.DefaultImpls.isEmpty(this);
    }

    @Override
    @NotNull
    public String toString() {
        // Prints the bounds joined by "..", for example 1..5.
        return this.getStart() + ".." + this.getEndInclusive();
    }
}
