// Stand-in for CameraX (androidx.camera), which no registry reached here serves: the camera is a device.
// A use case that a camera provider binds to a lifecycle.
package androidx.camera.core;

public abstract class UseCase {
}
