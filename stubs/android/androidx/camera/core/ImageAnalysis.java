// Stand-in for CameraX (androidx.camera), which no registry reached here serves: the camera is a device.
// The analysis use case: hands each frame of the bound camera to the analyzer on its executor.
package androidx.camera.core;

import java.util.concurrent.Executor;

public final class ImageAnalysis extends UseCase {
    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    private Executor executor;
    private Analyzer analyzer;

    private ImageAnalysis() {
    }

    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    /** A frame from the camera: goes to the analyzer on its executor, or is closed when there is none. */
    public void deliver(ImageProxy frame) {
        Analyzer target = analyzer;
        if (target == null) {
            frame.close();
        } else {
            executor.execute(() -> target.analyze(frame));
        }
    }

    public static final class Builder {
        public ImageAnalysis build() {
            return new ImageAnalysis();
        }
    }
}
