/*
 * Handles a camera SurfaceRequest on the input side and a pve on the output side; either handler
 * may throw ProcessingException.
 */
package unnamed;

import androidx.camera.core.ProcessingException;
import androidx.camera.core.SurfaceRequest;

public interface SurfaceListener {
    void onInputSurface(@NonNull SurfaceRequest surfaceRequest) throws ProcessingException;

    void onOutputSurface(@NonNull pve surfaceOutput) throws ProcessingException;
}
