/*
 * Class whose equals and hashCode each throw NullPointerException whenever they are called.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class UnimplementedValue {
    @Override
    public final boolean equals(@Nullable Object obj) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
