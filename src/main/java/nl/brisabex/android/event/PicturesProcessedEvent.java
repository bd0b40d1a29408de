/*
 * Event reporting a picture-processing run: the processed images, a failure count and a success
 * flag. The fields are public and can also be set through chaining setters. Unset fields stay
 * null, zero and false.
 */
package nl.brisabex.android.event;

import com.evtetec.android.core.datamodel.ImageData;
import com.evtetec.android.core.eventbus.MpEvent;

import java.util.ArrayList;

public class PicturesProcessedEvent extends MpEvent {

    public ArrayList<ImageData> processedPictures;

    public int failureCount;

    public boolean success;

    public PicturesProcessedEvent setProcessedPictures(ArrayList<ImageData> processedPicturePaths) {
        this.processedPictures = processedPicturePaths;
        return this;
    }

    public PicturesProcessedEvent setFailureCount(int failureCount) {
        this.failureCount = failureCount;
        return this;
    }

    public PicturesProcessedEvent setSuccess(boolean success) {
        this.success = success;
        return this;
    }
}
