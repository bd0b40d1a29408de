// Stand-in for CameraX (androidx.camera), which no registry reached here serves: the camera is a device.
package androidx.camera.core;

public interface ImageInfo {
    int getRotationDegrees();
}
