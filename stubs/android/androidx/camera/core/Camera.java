// Stand-in for CameraX (androidx.camera), which no registry reached here serves: the camera is a device.
// The camera that bindToLifecycle answers.
package androidx.camera.core;

public interface Camera {
}
