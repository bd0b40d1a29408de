/*
 * Adapts an already built platform RenderEffect to RenderEffectBase. Instead of building a new
 * effect, createRenderEffect returns the stored instance, so every call yields the same object
 * that getAndroidRenderEffect exposes.
 */
package unnamed;

import android.graphics.RenderEffect;

/**
 * A {@link RenderEffectBase} that wraps an existing platform {@link RenderEffect}.
 */
@Immutable
public final class RenderEffectWrapper extends RenderEffectBase {
    @NotNull
    private final RenderEffect androidRenderEffect;

    public RenderEffectWrapper(@NotNull RenderEffect androidRenderEffect) {
        super(null);
        this.androidRenderEffect = androidRenderEffect;
    }

    @Override
    @NotNull
    protected RenderEffect createRenderEffect() {
        return this.androidRenderEffect;
    }

    @NotNull
    public final RenderEffect getAndroidRenderEffect() {
        return this.androidRenderEffect;
    }
}
