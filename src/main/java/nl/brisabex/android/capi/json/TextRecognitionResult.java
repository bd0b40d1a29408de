/*
 * Recognition data for an ad: detections, text, the ad URN and a category id.
 */
package nl.brisabex.android.capi.json;

import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.datamodel.PartialSyiAd;
import nl.brisabex.android.datamodel.PartialSyiAdPicture;

public class TextRecognitionResult {
    public List<String> detections;
    public List<String> text;
    public String adUrn;
    public Integer categoryId;

    /**
     * Both lists start empty, so setTextFromAd can clear text without a null check.
     */
    public TextRecognitionResult() {
        this.text = new ArrayList<>();
        this.detections = new ArrayList<>();
    }

    /**
     * Replaces text with the text items of every locale picture, in order, and skips pictures
     * without items; a null picture list leaves text empty.
     */
    public void setTextFromAd(PartialSyiAd adSnapshot) {
        this.text.clear();
        if (adSnapshot.getLocalePictures() != null) {
            for (PartialSyiAdPicture partialSyiAdPicture : adSnapshot.getLocalePictures()) {
                if (partialSyiAdPicture.textItems != null) {
                    this.text.addAll(partialSyiAdPicture.textItems);
                }
            }
        }
    }
}
