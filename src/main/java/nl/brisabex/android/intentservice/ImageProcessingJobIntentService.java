/*
 * Turns a list of selected image URIs from the job intent into processed image files and posts the
 * result as a sticky PicturesProcessedEvent on the default EventBus. When the license plate
 * feature and its test flag are both on, it then runs text detection over the processed images. It
 * queries the license plate API with each detected text and posts a sticky ImageAnalysisEvent for
 * the first usable match. The pictures event is posted before recognition starts, so subscribers
 * receive it without waiting for the network calls.
 */
package nl.brisabex.android.intentservice;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.core.app.MpBaseJobService;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.AddTrace;
import com.google.firebase.perf.metrics.Trace;
import com.evtetec.android.core.datamodel.ImageData;
import com.evtetec.android.core.utils.camera.MediaStoreController;
import com.evtetec.android.tracking.analytics.GAEventCategory;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.config.FeatureMatrix;
import nl.brisabex.android.datamodel.LicensePlateData;
import nl.brisabex.android.event.ImageAnalysisEvent;
import nl.brisabex.android.event.PicturesProcessedEvent;
import nl.brisabex.android.features.placing.syi.syi.LicensePlateInputController;
import nl.brisabex.android.utils.MpCrashAnalytics;
import nl.brisabex.android.utils.TextDetector;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

import retrofit2.Response;

public class ImageProcessingJobIntentService extends MpBaseJobService {
    public static final String INPUT_PATHS = "inputPaths";
    public static final String MAX_IMAGES = "maxImages";

    /**
     * Stops at the first text item whose lookup succeeds with a category other than 139, so at
     * most one ImageAnalysisEvent is posted per call. Items whose lookups fail are passed over.
     * Any Error or Exception, including one from the API call, is logged instead of thrown, so it
     * does not reach the already posted pictures event.
     */
    private void doLicensePlateRecognitionMagic(ArrayList<ImageData> imageData) {
        if (MpApplication.getAbbaTestController().isLicensePlateMagicEnabled()) {
            try {
                TextDetector textDetector = new TextDetector();
                try {
                    for (ImageData iData : imageData) {
                        ArrayList<String> textItems = textDetector.processImageForLicenseplateDetection(iData.originalPath);
                        if (textItems != null && !textItems.isEmpty()) {
                            for (String item : textItems) {
                                // A synchronous network call, made once per detected text item on
                                // the job thread.
                                Response<LicensePlateData> licensePlateResponse = ApiProvider.getInstance().getMergedApi().getLicensePlateDataSync(item, null).execute();
                                if (licensePlateResponse.isSuccessful()) {
                                    // Set on any successful lookup, even one that the category
                                    // check then skips.
                                    iData.textItems = textItems;
                                    LicensePlateData licensePlateData = licensePlateResponse.body();
                                    if (licensePlateData.categoryId == 139) {
                                        // results in category 139 are skipped
                                    } else {
                                        // format the recognised license plate
                                        licensePlateData.licensePlate = LicensePlateInputController.createInstance(false).formatLicensePlate(item);
                                        ImageAnalysisEvent event = new ImageAnalysisEvent()
                                                .setProcessedImage(iData)
                                                .setLicenseplateData(licensePlateData);
                                        EventBus.getDefault().postSticky(event);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                } finally {
                    // Also runs on the early return, so the detector is released once matching is
                    // done.
                    textDetector.destroy();
                }
            } catch (Error|Exception e) {
                MpCrashAnalytics.logException(e, "License Plate Recognition failed");
            }
        }
    }

    /**
     * Images whose URI already comes from the MediaStore are not saved again.
     *
     * @return true when we need to save it
     */
    private boolean saveToMediaStore(Uri originalUriPath) {
        return !MediaStoreController.isMediaStoreUri(originalUriPath);
    }

    @AddTrace(name = "ImageProcessingJobIntentService")
    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        Trace myTrace = FirebasePerformance.startTrace("ImageProcessingJobIntentService");
        MpCrashAnalytics.leaveBreadcrumb("ImageProcessingJobIntentService started");
        // Defaults to 0 when missing, in which case no image is processed.
        int maxImages = intent.getIntExtra(MAX_IMAGES, 0);
        ArrayList<String> inputpaths = intent.getStringArrayListExtra(INPUT_PATHS);

        if (inputpaths == null) {
            EventBus.getDefault().postSticky(new PicturesProcessedEvent().setError("No input paths"));
            myTrace.stop();
            return;
        }

        PicturesProcessedEvent event = new PicturesProcessedEvent();
        ArrayList<ImageData> filepaths = new ArrayList<>();
        int failures = 0;

        if (maxImages > 0) {
            for (String path : inputpaths) {

                if (path == null) {
                    continue;
                }
                // The limit counts only images that were processed successfully. For example, with
                // paths a, b and c and a limit of 2, if a fails then b and c are both processed.
                if (filepaths.size() >= maxImages) {
                    break;
                }
                try {
                    Uri imageUri = Uri.parse(path);
                    String destinationPath = MpApplication.cameraUtils.processSelectedImage(imageUri, saveToMediaStore(imageUri));

                    // A null destination path counts as a failure, just like an exception.
                    if (destinationPath != null) {
                        ImageData imageData = new ImageData(destinationPath, path, null);
                        filepaths.add(imageData);
                    } else {
                        failures++;
                    }
                } catch (IOException e) {
                    failures++;
                } catch (OutOfMemoryError err) {
                    MpAnalyticsTracker.trackEvent(GAEventCategory.ERROR, "CaughtError", "OOM in ImageProcessingIntentService onHandleIntent");
                    failures++;
                }
            }
        }
        // False only when failures equal the list size. Null entries are skipped without being
        // counted, and with a limit of 0 nothing fails, so both cases keep this true.
        boolean success = (failures != inputpaths.size());

        // An empty list counts as success even though no picture was produced.
        event.setSuccess(inputpaths.size() == 0 || success)
                .setFailureCount(failures)
                .setProcessedPictures(filepaths);
        EventBus.getDefault().postSticky(event);
        if (FeatureMatrix.instance().getHasLicensePlateDetection()) {
            doLicensePlateRecognitionMagic(filepaths);
        }
        myTrace.stop();
    }
}
