/*
 * Describes one picture of an ad being placed: where the file is, which partial ad it belongs to,
 * its size, its upload state and id, its order, and texts read from it. Two pictures are equal
 * when their file location and partial ad id match, with null matching only null; all other fields
 * are ignored. As a SyiPicture it stores a background color but does not record the resolution it
 * is given.
 */
package nl.brisabex.android.datamodel;

import com.evtetec.android.core.datamodel.ImageData;

import java.io.Serializable;

import androidx.annotation.NonNull;
import unnamed.SyiPicture;

public class PartialSyiAdPicture implements SyiPicture, Serializable {

    public String fileLocation;
    public Long partialAdId;
    /**
     * setResolution leaves these unchanged; they change only by direct assignment.
     */
    public int width;
    public int height;
    public Status status;
    public String uploadId;
    public Integer sequenceNumber;
    /**
     * Texts read from the picture (licence plates); sent with the ad once it is placed.
     */
    public java.util.List<String> textItems;

    /**
     * Null until setBackgroundColor is called.
     */
    private Integer backgroundColor;

    public PartialSyiAdPicture(Long partialAdId, String fileLocation) {
        this.partialAdId = partialAdId;
        this.fileLocation = fileLocation;
    }

    public PartialSyiAdPicture(String fileLocation) {
        // Delegates with a null upload id; partialAdId stays null.
        this(fileLocation, null);
    }

    public PartialSyiAdPicture(String fileLocation, String uploadId) {
        this.fileLocation = fileLocation;
        this.uploadId = uploadId;
    }

    /**
     * Construct from a {@link ImageData}
     *
     */
    public PartialSyiAdPicture(ImageData imageData) {
        // Only the uri is copied; every other field keeps its default.
        this.fileLocation = imageData.getUri();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        PartialSyiAdPicture other = (PartialSyiAdPicture) obj;
        if (fileLocation == null) {
            if (other.fileLocation != null)
                return false;
        } else if (!fileLocation.equals(other.fileLocation))
            return false;
        if (partialAdId == null) {
            if (other.partialAdId != null)
                return false;
        } else if (!partialAdId.equals(other.partialAdId))
            return false;
        return true;
    }

    @Override
    public Integer getBackgroundColor() {
        return backgroundColor;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Uses the same two fields as equals, so equal pictures hash alike.
        result = prime * result + ((fileLocation == null) ? 0 : fileLocation.hashCode());
        result = prime * result + ((partialAdId == null) ? 0 : partialAdId.hashCode());
        return result;
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    @Override
    public void setResolution(int height, int width) {
        // The resolution is not stored for this picture type.
    }

    @NonNull
    @Override
    public String toString() {
        // Shows only the file location.
        return "file: " + fileLocation;
    }

    public enum Status {
        UPLOADING,
        FINISHED,
        DELETED, FAILED, REUPLOADING
    }
}
