/*
 * equals and hashCode both execute throw null, which raises a NullPointerException on any call.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class NullStub {
    @Override
    public final boolean equals(@Nullable Object other) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
