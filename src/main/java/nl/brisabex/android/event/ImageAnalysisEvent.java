/*
 * Event carrying the result of image analysis: license plate data and a processed image. Each
 * setter returns the event, so both values can be chained in one expression before posting. Either
 * field stays null if its setter is not called.
 */
package nl.brisabex.android.event;

import com.evtetec.android.core.datamodel.ImageData;
import com.evtetec.android.core.eventbus.MpEvent;

import nl.brisabex.android.datamodel.LicensePlateData;

/**
 * Event that contains the result of image analysis.
 */
public class ImageAnalysisEvent extends MpEvent {

    public LicensePlateData licenseplateData;

    public ImageData processedImage;

    public ImageAnalysisEvent setLicenseplateData(LicensePlateData licenseplateData) {
        this.licenseplateData = licenseplateData;
        return this;
    }

    public ImageAnalysisEvent setProcessedImage(ImageData processedImage) {
        this.processedImage = processedImage;
        return this;
    }
}
