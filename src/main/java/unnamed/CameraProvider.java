package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.camera.core.CameraUnavailableException;
import androidx.camera.core.InitializationException;
import androidx.camera.core.impl.CameraInternal;

import java.util.Set;

@RequiresApi(21)
public interface CameraProvider {

    /**
     * Throws CameraUnavailableException when no camera can be obtained for the given ID.
     */
    @NonNull
    CameraInternal getCamera(@NonNull String cameraId) throws CameraUnavailableException;

    /**
     * Return a set of available {@link CameraInternal} IDs.
     */
    @NonNull
    Set<String> getAvailableCameraIds();

    /**
     * Gets the camera coordinator.
     */
    @NonNull
    ml1 getCameraCoordinator();

    /**
     * Typed as Object, so callers must cast to the manager type they expect.
     */
    @Nullable
    Object getCameraManager();

    /**
     * Creates providers from a context and config; newInstance throws InitializationException if
     * setup fails.
     */
    interface CameraInstanceFactory {

        /** Creates a new instance of a particular implementation of {@link CameraProvider}. */
        @NonNull
        CameraProvider newInstance(
                @NonNull Context context,
                @NonNull sn1 cameraXConfig,
                @Nullable on1 availableCamerasLimiter)
                throws InitializationException;
    }
}
