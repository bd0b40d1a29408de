package unnamed;

public final class OpaqueValue
{
    /**
     * Always throws NullPointerException, as does hashCode, so instances cannot serve as map keys.
     */
    @Override
    public final boolean equals(@Nullable2 Object other) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
