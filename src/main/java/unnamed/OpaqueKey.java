package unnamed;

import androidx.annotation.Nullable;

/**
 * Instances are not meant to be compared or hashed: both methods always throw.
 */
public final class OpaqueKey {

    @Override
    public final boolean equals(final @Nullable Object obj) {
        // throw null raises NullPointerException, so using instances as map keys fails.
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
