package unnamed;

/**
 * equals and hashCode always throw NullPointerException, so instances cannot go in hashed
 * collections.
 */
public final class UnimplementedKey {
    @Override
    public final boolean equals(@Nullable2 Object obj) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
