/*
 * Opens camera capture sessions on API 28 and later from the platform SessionConfiguration held in
 * a config wrapper.
 */
package unnamed;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.params.SessionConfiguration;

import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat;

@MinSdk(28)
class CameraDeviceApi28Impl extends CameraDeviceBaseImpl {

    CameraDeviceApi28Impl(@NonNullRef CameraDevice cameraDevice) {
        super(ArgumentChecks.checkNotNull(cameraDevice), null);
    }

    @Override
    public void createCaptureSession(@NonNullRef SessionConfigWrapper sessionConfig)
            throws CameraAccessExceptionCompat {
        // The wrapper must hold a SessionConfiguration, or this cast throws.
        SessionConfiguration sessionConfiguration =
                (SessionConfiguration) sessionConfig.unwrap();
        ArgumentChecks.checkNotNull(sessionConfiguration);
        try {
            mCameraDevice.createCaptureSession(sessionConfiguration);
        } catch (CameraAccessException e) {
            // Platform access errors leave as the compat exception type this method declares.
            throw CameraAccessExceptionCompat.toCameraAccessExceptionCompat(e);
        }
    }
}
