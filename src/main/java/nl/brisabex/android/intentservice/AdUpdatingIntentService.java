package nl.brisabex.android.intentservice;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.capi.CapiException;
import nl.brisabex.android.capi.json.UpdateAdData;
import nl.brisabex.android.datamodel.PriceType;
import nl.brisabex.android.event.MpAdUpdatedEvent;
import nl.brisabex.android.utils.MpCrashAnalytics;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

/**
 * Service to address the CAPI and ask for an updated Ad.
 * Expects an extra [String] adUrn which contains the URN of the Ad that's to be updated.
 * Expects an extra [UpdateAdData] adData which contains the fields of the Ad that are to be updated.
 */
public class AdUpdatingIntentService extends IntentService {

    private static final String AD_URN = "adUrn";
    private static final String AD_DATA = "adData";
    private static final String PICTURES_CHANGED = "picturesChanged";
    private static final String WAS_RESERVED = "wasReserved";

    public AdUpdatingIntentService() {
        super(AdUpdatingIntentService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // Without extras there is no URN or update data to work with.
        if (intent == null || intent.getExtras() == null) {
            return;
        }

        // Restart failed uploads before waiting, so they get another chance before the result is
        // judged.
        restartFailedImageUploads();
        String adUrn = (String) intent.getSerializableExtra(AD_URN);
        boolean picturesUploadedWithoutErrors = waitForImageUploads();
        if (picturesUploadedWithoutErrors) {
            UpdateAdData updateAdData = (UpdateAdData) intent.getSerializableExtra(AD_DATA);
            // Defaults to true when the extra is absent, so picture ids are sent.
            final boolean picturesChanged = intent.getBooleanExtra(PICTURES_CHANGED, true);
            if (picturesChanged){
                // Done before the isEmpty check below, so that check sees the picture update.
                addPictureIds(updateAdData);
            }

            if (!updateAdData.isEmpty()) {
                ApiProvider.getInstance().getCapiEndpoint().updateAd(adUrn, updateAdData);
            } else {
                // Nothing changed: log it instead of calling the CAPI
                MpCrashAnalytics.logException(new CapiException("Fake exception to flush log in crashlytics", "UpdateMyAdIntentService.onHandleIntent"), "UpdateMyAdIntentService skips call to Capi for updating ad, since nothing's changed" );
            }

            // track google analytics event if reservation status change
            if (updateAdData.priceUpdate!=null) {
                boolean nowReserved = PriceType.RESERVED.equals(updateAdData.priceUpdate.priceType);
                // The tracking event fires only when the caller says the reservation status changed.
                boolean reservationStatusChanged = intent.getBooleanExtra(WAS_RESERVED, false);
                if (reservationStatusChanged) {
                    // Null when the caller passed no category.
                    GAEventCategory gaEventCategory = (GAEventCategory) intent.getSerializableExtra("GAEventCategory");
                    String reservationActionName = nowReserved ? "Reserve_Ad" : "Un_Reserve_Ad";
                    MpAnalyticsTracker.trackEvent(gaEventCategory, reservationActionName, "Success");
                }
            }
        } else {
            // Only the upload-failure path posts an event here, and it is sticky so late
            // subscribers still see it.
            EventBus.getDefault().postSticky(new MpAdUpdatedEvent().setUrn(adUrn).setError(MpApplication.getAppContext().getString(R.string.editAdFailedMessage)));
        }
    }

    private static void restartFailedImageUploads() {
        MpApplication.getInstance().getPhotoUploadController().restartFailedImageUploads();
    }

    /**
     * Set picture ids if they have been gathered
     */
    private static void addPictureIds(UpdateAdData updateAdData){
        List<String> imageUrns = MpApplication.getInstance().getPhotoUploadController().getUploadedPictureIds();
        if (imageUrns !=null){
            List<Long> imageIds = new ArrayList<>();
            for (String pictureId :imageUrns){
                // Each uploaded id must be a decimal number; otherwise parseLong throws and the
                // handler stops.
                imageIds.add(Long.parseLong(pictureId));
            }
            updateAdData.pictureUpdate = new UpdateAdData.PictureUpdate(imageIds);
        }
    }

    /**
     * Blocks until uploadIsFinished returns true, checking once a second, then reports whether
     * every upload succeeded.
     */
    private static boolean waitForImageUploads() {

        boolean allImageUploadsFinished = true;
        do {
            if (!allImageUploadsFinished) {
                // sleep for a second
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {}
            }
            allImageUploadsFinished = MpApplication.getInstance().getPhotoUploadController().uploadIsFinished();
        } while (!allImageUploadsFinished);
        return MpApplication.getInstance().getPhotoUploadController().uploadedWithoutErrors();
    }

    /**
     * Triggers an asynchronous update of an Ad via the CAPI.
     *
     * @param adUrn The URN of the Ad that is to be updated.
     */
    public static void runFor(String adUrn, UpdateAdData data, boolean picturesChanged, boolean reservationStatusChanged, GAEventCategory gaEventCategory) {
        Context context = MpApplication.getAppContext();

        Intent intentAdUpdate = new Intent(context, AdUpdatingIntentService.class);
        intentAdUpdate.putExtra(AD_URN, adUrn);
        intentAdUpdate.putExtra(AD_DATA, data);
        intentAdUpdate.putExtra(PICTURES_CHANGED, picturesChanged);
        // This value tells onHandleIntent whether the reservation status changed.
        intentAdUpdate.putExtra(WAS_RESERVED, reservationStatusChanged);
        intentAdUpdate.putExtra("GAEventCategory", gaEventCategory);
        context.startService(intentAdUpdate);
    }
}
