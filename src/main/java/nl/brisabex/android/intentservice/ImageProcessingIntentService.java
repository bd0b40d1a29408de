/*
 * Resizes or edits the picked images, posts a sticky PicturesProcessedEvent, and then, for users
 * in one A/B test, looks for licence plates in the images. Each input path goes through
 * CameraController, and the images that come back are collected up to the maxImages cap. The
 * result is posted before any text detection starts, so subscribers get the pictures even if the
 * analysis is slow or fails. Detected texts are checked one by one against the licence plate API.
 * The first image that gives a plate produces one ImageAnalysisEvent.
 */
package nl.brisabex.android.intentservice;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.datamodel.ImageData;
import nl.brisabex.android.datamodel.LicensePlateData;
import nl.brisabex.android.event.ImageAnalysisEvent;
import nl.brisabex.android.event.PicturesProcessedEvent;
import nl.brisabex.android.fragment.syi.LicensePlateInputController;
import nl.brisabex.android.utils.CameraController;
import nl.brisabex.android.utils.TextDetector;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

import retrofit2.Call;
import retrofit2.Response;

public class ImageProcessingIntentService extends IntentService {
  public static final String MAX_IMAGES = "maxImages";
  public static final String ACTION_RESP = "IMAGE_PROCESSING";
  public static final String INPUT_PATHS = "inputPaths";
  
  public ImageProcessingIntentService() {
    super(ImageProcessingIntentService.class.getSimpleName());
  }

  @Override
  protected void onHandleIntent(Intent intent) {
    // A missing extra gives 0, which skips the processing loop entirely.
    final int maxImages = intent.getIntExtra(MAX_IMAGES, 0);
    final ArrayList<String> inputImagePaths = intent.getStringArrayListExtra(INPUT_PATHS);

    if(inputImagePaths == null) {
      EventBus.getDefault().postSticky(new PicturesProcessedEvent().setError("No input paths"));
      return;
    }
    
    final PicturesProcessedEvent result = new PicturesProcessedEvent();
    int failures = 0;
    ArrayList<ImageData> processedImages = new ArrayList<ImageData>();

    if(inputImagePaths != null && maxImages > 0){
      for (String selectedImagePath : inputImagePaths) {
        // Only successful images count toward the cap, so failed paths do not use up slots. With
        // maxImages 2 and paths [bad, ok, ok, ok], three paths are tried and two are kept.
        if (processedImages.size() >= maxImages) break;

        try {
          // A null entry in the list is passed on as a null Uri rather than being skipped.
          String editedPath = CameraController.processSelectedImage(selectedImagePath == null ? null : Uri.parse(selectedImagePath));
          if (editedPath == null) {
            ++failures;
          }
          else {
            processedImages.add(new ImageData(editedPath, selectedImagePath, null));
          }
        } catch (IOException ex) {
          ++failures;
        }catch (OutOfMemoryError e){
          // An OutOfMemoryError is reported to analytics and counted as a failure, so one
          // oversized image does not end the whole batch.
          MpAnalyticsTracker.trackEvent(GAEventCategory.ERROR,"CaughtError","OOM in ImageProcessingIntentService onHandleIntent");
          ++failures;
        }

      }
    }

    // If there are images selected and all processing returned an error, something very wrong is going on
    // so we indicate an error. Otherwise success (could be a partial success though)
    boolean allFailed = failures == inputImagePaths.size();
    // An empty path list counts as success. With 3 paths and 3 failures, success is false. With 3
    // paths and 1 failure, it is a partial success.
    result.setSuccess(inputImagePaths.size() == 0 || !allFailed).setFailureCount(failures).setProcessedPictures(processedImages);
    EventBus.getDefault().postSticky(result);

    // If we are participating in the flow to show the Alert when we detected licenseplate in the image use that flow to find that info
    if(MpApplication.getAbbaTestController().isInAbTest("MAD4352", false,"B")){
      TextDetector textDetector = new TextDetector();
      try {
        // The label lets the inner break leave both loops once one plate has been reported.
        imageLoop:
        for(ImageData imageData :processedImages){
          // Detection runs on the original image path, not on the edited copy.
          ArrayList<String> texts =  textDetector.processImageForLicenseplateDetection(imageData.originalPath);
          if(texts!=null&&!texts.isEmpty()){
            for(String licenseplate: texts){
              Call<LicensePlateData> licensePlateDataCall = ApiProvider.getInstance().getCapiEndpoint().getCapiService().getLicensePlateData(licenseplate);
              // The request runs synchronously, which blocks this service's worker thread until it
              // answers; the texts are tried in order.
              Response<LicensePlateData> licensePlateDataResponse =licensePlateDataCall.execute();
              if(licensePlateDataResponse.isSuccessful()){
                // The texts are attached to the image on any successful response, before the
                // category check.
                imageData.textItems = texts;
                LicensePlateData licensePlateData = licensePlateDataResponse.body();
                // A response whose categoryId is 139 is not treated as a plate, so the next text
                // is tried.
                if(licensePlateData.categoryId != 139){
                  //So this was a licensePlate
                  licensePlateData.licensePlate = LicensePlateInputController.createInstance(false).formatLicensePlate(licenseplate);
                  ImageAnalysisEvent imageAnalysisEvent = new ImageAnalysisEvent().setProcessedImage(imageData).setLicenseplateData(licensePlateData);
                  EventBus.getDefault().postSticky(imageAnalysisEvent);
                  break imageLoop;//no need to keep looking
                }
              }
            }
          }

        }
      }
      catch (Exception e){
        //Just quit out if there is an exception.. This is a ab test, we dont want any interfering or any crashes..
      }
      finally {
        // The detector is released in finally, so it is freed even when a request throws.
        textDetector.destroy();
      }

    }
  }

}
