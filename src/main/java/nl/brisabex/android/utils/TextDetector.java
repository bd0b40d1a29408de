/*
 * Finds license plate numbers in an image using Play services text recognition.
 * processImageForLicenseplateDetection loads a size-limited bitmap, and detectLicenseplate runs
 * the recognizer on it. Each recognized line is cleaned, cut to its last six characters and
 * checked by the plate validator. It is kept only if its text block looks yellow and does not sit
 * at the side edges. A null result means a failure or an unavailable recognizer; an empty list
 * means nothing matched.
 */
package nl.brisabex.android.utils;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.text.Text;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;

import java.io.IOException;
import java.util.ArrayList;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.features.placing.syi.syi.LicensePlateInputController;

public class TextDetector {
    private static final int MAX_IMAGE_DETECTION_SIZE_WIDTH = 1600;
    private static final int MAX_IMAGE_DETECTION_SIZE_HEIGHT = 1600;
    /**
     * Number of pixel rows that isYellowish samples.
     */
    public static final int PIXELROWS_TO_SCAN = 2;

    /**
     * Must be released through destroy once detection is finished.
     */
    public TextRecognizer textRecognizer;

    public TextDetector() {
        this.textRecognizer = new TextRecognizer.Builder(MpApplication.getAppContext()).build();
    }

    private ArrayList<String> detectLicensplateInTextBlock(SparseArray<TextBlock> textBlocks, Bitmap bitmap) {
        final ArrayList<String> licenseplate = new ArrayList<>(textBlocks.size());
        final LicensePlateInputController licenseplateValidator = LicensePlateInputController.createInstance(true);

        for (int i = 0; i < textBlocks.size(); i++) {
            TextBlock textBlock = textBlocks.valueAt(i);
            if (textBlock != null && textBlock.getComponents() != null) {
                for (int j = 0; j < textBlock.getComponents().size(); j++) {

                    Text text = (Text) (textBlock.getComponents().get(j));
                    // First trim string, so no other blank spaces end up in the value
                    String textValue = text.getValue().trim();

                    textValue = textValue
                            .replaceAll("[^\\p{Alpha}^\\p{Digit}]", "")
                            .replace("O", "0")
                            .replace("i", "1")
                            .replace("I", "1")
                            .replace("l", "1");

                    // Lengths 6 to 13 pass, and only the last six characters are checked, so
                    // "NL12ABC3" gives "12ABC3".
                    if (textValue.length() >= 6 && (textValue.length() < 14)) {
                        String result = textValue.substring(textValue.length() - 6, textValue.length());
                        if (licenseplateValidator.isValidLicensePlate(result) && licenseplateValidator.isValidLicensePlateFormat(result)) {
                            // Colour and position are judged on the whole text block's box, not on
                            // the single line.
                            if (isYellowish(bitmap, textBlock.getBoundingBox()) && isInCorrectPosition(bitmap, textBlock.getBoundingBox())) {
                                licenseplate.add(result);
                            }
                        }
                    }
                }
            }
        }

        return licenseplate;
    }

    /**
     * Rejects a box that ends within the left quarter or starts within the right quarter; for a
     * 1600 px wide bitmap that means right < 400 or left > 1200.
     */
    private boolean isInCorrectPosition(Bitmap bitmap, Rect rect) {
        if (rect.right < bitmap.getWidth() * 0.25f) {
            return false;
        }
        //noinspection RedundantIfStatement
        if (rect.left > bitmap.getWidth() - bitmap.getWidth() * 0.25f) {
            return false;
        }
        return true;
    }

    /**
     * Samples PIXELROWS_TO_SCAN rows starting one third down the box, across its middle third, and
     * needs yellow pixels numbering at least a fifth of the box width. A box at left 100, top 50,
     * sized 300 by 90, scans x 200 to 299 on rows 80 and 81: 200 pixels, of which 60 must be
     * yellow.
     */
    private boolean isYellowish(Bitmap bitmap, Rect rect) {
        int count = 0;

        int startX = rect.left + (int) (rect.width() / 3f);
        int startY = rect.top + (int) (rect.height() / 3f);

        for (int y = startY; y < startY + PIXELROWS_TO_SCAN; y++) {
            for (int x = startX; x < rect.width() / 3 + startX; x++) {
                int pixel = bitmap.getPixel(x, y);
                int red = (pixel >> 16) & 0xff;
                int green = (pixel >> 8) & 0xff;
                int blue = pixel & 0xff;
                // taking in account that you need a bit more red and green vs blue compared to white to make yellow
                if ((red > blue + 15) && (green > blue + 15) && (Math.abs(red - green) < 90)) {
                    count++;
                }
            }
        }
        return count >= (rect.width() * 2 / 10);
    }

    public void destroy() {
        this.textRecognizer.release();
    }

    public ArrayList<String> detectLicenseplate(Bitmap bitmap) {
        if (this.textRecognizer.isOperational()) {
            Frame frame = new Frame.Builder().setBitmap(bitmap).build();

            SparseArray<TextBlock> textBlocks = this.textRecognizer.detect(frame);
            return detectLicensplateInTextBlock(textBlocks, bitmap);
        } else {
            return null;
        }
    }

    public ArrayList<String> processImageForLicenseplateDetection(String uri) {
        try {
            // get bitmap to scan for the license plate
            Bitmap bitmap = MpApplication.cameraUtils.processImageForSize(Uri.parse(uri), MAX_IMAGE_DETECTION_SIZE_WIDTH, MAX_IMAGE_DETECTION_SIZE_HEIGHT);
            if (bitmap == null) {
                return null;
            }
            ArrayList<String> detectedLicenseplates = detectLicenseplate(bitmap);
            // The bitmap is recycled here because it was created in this method and is no longer
            // needed after detection.
            bitmap.recycle();
            return detectedLicenseplates;
        } catch (Exception e) {
            return null;
        }
    }
}
