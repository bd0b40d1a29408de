/*
 * Any call to equals or hashCode throws NullPointerException, because throw null raises it.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class OpaqueValue
{
    @Override
    public final boolean equals(@Nullable Object other) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
