/*
 * DeferrableSurface that already has its Surface, so provideSurface returns it at once in a
 * completed future. The three-argument constructor passes size and format to the base; the
 * one-argument constructor uses the base's no-argument constructor.
 */
package unnamed;

import android.util.Size;
import android.view.Surface;

import androidx.camera.core.impl.DeferrableSurface;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * See {@link DeferrableSurface}
 */
@RequiresApi(21)
public final class SurfaceDeferrable extends DeferrableSurface {

    private final Surface mSurface;

    public SurfaceDeferrable(@NonNull Surface surface, @NonNull Size size, int imageFormat) {
        super(size, imageFormat);
        mSurface = surface;
    }

    public SurfaceDeferrable(@NonNull Surface surface) {
        mSurface = surface;
    }

    @NonNull
    @Override
    public ListenableFuture<Surface> provideSurface() {
        return Futures.immediateFuture(mSurface);
    }
}
