/*
 * Options key whose instances all equal one another, so every instance acts as the same single
 * key.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class AlwaysEqualKey implements com.google.android.gms.common.api.a.d.f {

    @Override
    public final boolean equals(@Nullable Object obj) {
        return obj instanceof AlwaysEqualKey;
    }

    @Override
    public final int hashCode() {
        // Hashes only the class, which keeps hashCode consistent with an equals that ignores
        // instance state.
        return u8a.hashCode(AlwaysEqualKey.class);
    }
}
