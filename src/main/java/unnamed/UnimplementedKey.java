/*
 * Class whose equals and hashCode both throw NullPointerException on every call.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class UnimplementedKey {
    @Override
    public final boolean equals(@Nullable Object obj) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
