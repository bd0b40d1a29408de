// Stand-in for CameraX (androidx.camera), which no registry reached here serves: the camera is a device.
// One camera frame; the analyzer closes it when done.
package androidx.camera.core;

import android.media.Image;

public interface ImageProxy extends AutoCloseable {
    @Override
    void close();

    Image getImage();

    ImageInfo getImageInfo();
}
