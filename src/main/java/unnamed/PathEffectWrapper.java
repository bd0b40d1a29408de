/*
 * Wraps an Android PathEffect behind PathEffectHandle, and getNativePathEffect returns the same
 * platform object.
 */
package unnamed;

import android.graphics.PathEffect;

public final class PathEffectWrapper implements PathEffectHandle {

    @NotNull
    private final PathEffect nativePathEffect;

    public PathEffectWrapper(@NotNull PathEffect nativePathEffect) {
        this.nativePathEffect = nativePathEffect;
    }

    @NotNull
    public final PathEffect getNativePathEffect() {
        return nativePathEffect;
    }
}
