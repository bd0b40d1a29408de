package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Constants for the ImageRecognition BFF
 */
public final class ImageRecognitionConstants {

    /**
     * Relative path for the image recognition BFF, with its version as the last segment.
     */
    @NotNull
    private static final String IMAGE_RECOGNITION_BFF= "saleability/v4";
}
