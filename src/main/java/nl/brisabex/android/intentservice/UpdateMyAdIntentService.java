/*
 * Applies an UpdateAdData to one ad through the API, after restarting failed photo uploads and
 * blocking until the photo upload controller reports that all uploads have finished. When pictures
 * changed, the ids of the uploaded pictures are added to the update first; an empty update is not
 * sent at all but still counts as success. The outcome goes out as a local ACTION_RESP broadcast
 * and, for a sent update, a sticky MpAdUpdatedEvent, while the last ad and exception stay in
 * public static fields. Changes between reserved and not reserved are tracked in analytics.
 */
package nl.brisabex.android.intentservice;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.capi.CapiException;
import nl.brisabex.android.capi.json.UpdateAdData;
import nl.brisabex.android.datamodel.AdProxy;
import nl.brisabex.android.datamodel.MpAd;
import nl.brisabex.android.datamodel.PriceType;
import nl.brisabex.android.event.MpAdUpdatedEvent;
import nl.brisabex.android.utils.MpCrashAnalytics;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

/**
 * Handles updating single ads (modifying, reserving or changing the price).
 * 
 * Image uploads are waited for before the ad is updated.
 * 
 * Results from this service are stored in this class. After the Broadcast of
 * this Intent Service has been received by the caller, the results can be fetched
 * from this Intent Service.
 * 
 */
public class UpdateMyAdIntentService extends IntentService {
    public static final String ACTION_RESP = "nl.brisabex.android.intent.action.UPDATE_AD";

    public static final String AD_ID = "adId";
    public static final String UPDATE_CONTENTS = "updateContents";
    public static final String AD_DATA = "adData";
    public static final String REQUEST_SOURCE = "requestSource";
    public static final String PICTURES_CHANGED = "picturesChanged";
    public static final String WAS_PREVIOUSLY_RESERVED = "wasReserved";

    public static final String UPLOADED_PICTURE_IDS = "uploadedPictureIds";

    /**
     * Public static and shared across instances; set for the whole of onHandleIntent and cleared
     * in finally even when something throws.
     */
    public static boolean inProgress = false;
    /**
     * Null unless the last run's API call threw; cleared at the start of every run.
     */
    public static CapiException lastException;
    /**
     * Null unless the last run sent an update and got the ad back.
     */
    public static MpAd lastReceivedAd;

    public UpdateMyAdIntentService() {
        super(UpdateMyAdIntentService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        inProgress = true;

        try {
            lastException = null;
            lastReceivedAd = null;

            String adId = intent.getStringExtra(AD_ID);
            Serializable updateContents = intent.getSerializableExtra(UPDATE_CONTENTS);
            boolean picturesChanged = intent.getBooleanExtra(PICTURES_CHANGED, false);
            boolean success = false;
            Intent returnIntent = new Intent();

            // Any other or missing content skips all work and broadcasts SUCCESS false with no
            // ERROR.
            if (updateContents instanceof UpdateAdData) {
                restartFailedImageUploads();

                // False means the uploads finished with errors; the ad is then not updated and the
                // generic edit-failed message is returned.
                if (waitForImageUploads()) {
                    try {
                        UpdateAdData updateAdData = (UpdateAdData) updateContents;
                        if (picturesChanged) {
                            // Runs after the uploads have finished, so the controller's list holds
                            // every uploaded id.
                            addPictureIds(updateAdData);
                        }

                        if (!updateAdData.isEmpty()) {
                            MpAd updatedAd = MpApplication.getInstance().getApi().updateAd(adId, updateAdData);

                            lastReceivedAd = new AdProxy(updatedAd);
                            returnIntent.putExtra(AD_DATA, lastReceivedAd);
                            EventBus.getDefault().postSticky(new MpAdUpdatedEvent().setMpAd(updatedAd).setUrn(updatedAd.getAdUrn()));
                        } else {
                            // A made-up CapiException is logged only to record that nothing was
                            // sent.
                            MpCrashAnalytics.logException(new CapiException("Fake exception to flush log in crashlytics", "UpdateMyAdIntentService.onHandleIntent"),
                                    "UpdateMyAdIntentService skips call to Capi for updating ad, since nothing's changed");
                        }

                        success = true;

                        // Tracks only when the reserved state flips: a new price type RESERVED
                        // with WAS_PREVIOUSLY_RESERVED false logs Reserve_Ad, while RESERVED with
                        // true logs nothing.
                        if (updateAdData.priceUpdate != null) {
                            boolean reserved = PriceType.RESERVED.equals(updateAdData.priceUpdate.priceType);
                            boolean previouslyReserved = intent.getBooleanExtra(WAS_PREVIOUSLY_RESERVED, false);

                            if (previouslyReserved != reserved) {
                                String requestSource = intent.getStringExtra(REQUEST_SOURCE);
                                MpAnalyticsTracker.trackEvent(requestSource, reserved ? "Reserve_Ad" : "Un_Reserve_Ad", "Success");
                            }
                        }

                    } catch (CapiException e) {
                        lastException = e;
                        returnIntent.putExtra("ERROR", e.getApiMessage());
                    }
                } else {
                    returnIntent.putExtra("ERROR", getString(R.string.editAdFailedMessage));
                }
            }

            returnIntent.putExtra("SUCCESS", success);

            // sending the return intent to the receiver.
            returnIntent.setAction(ACTION_RESP);
            returnIntent.putExtra(AD_ID, adId);
            // The original contents are sent back so the receiver can match the response to its
            // request.
            returnIntent.putExtra(UPDATE_CONTENTS, updateContents);
            LocalBroadcastManager.getInstance(this).sendBroadcast(returnIntent);

        } finally {
            inProgress = false;
        }
    }

    /**
     * When the controller returns null, pictureUpdate is left as it was; otherwise it is replaced
     * by a new one holding every id parsed as a long, so a non-numeric id throws
     * NumberFormatException.
     */
    private void addPictureIds(UpdateAdData data) {
        List<String> ids = MpApplication.getInstance().getPhotoUploadController().getUploadedPictureIds();

        if (ids != null) {
            data.pictureUpdate = new UpdateAdData.PictureUpdate();

            for (String pictureId : ids) {
                data.pictureUpdate.pictures.add(Long.parseLong(pictureId));
            }
        }
    }

    /**
     * done starts true, so the first check happens without sleeping; after that it sleeps one
     * second between checks until uploadIsFinished() is true, and an interrupt only cuts one sleep
     * short. It runs on the IntentService worker thread, so the wait does not block the UI thread.
     */
    private boolean waitForImageUploads() {
        boolean done = true;

        do {
            if (!done) {
                try {  // just wait a moment
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                }
            }

            done = MpApplication.getInstance().getPhotoUploadController().uploadIsFinished();
        } while (!done);

        //check for errors
        return MpApplication.getInstance().getPhotoUploadController().uploadedWithoutErrors();
    }

    private void restartFailedImageUploads() {
        MpApplication.getInstance().getPhotoUploadController().restartFailedImageUploads();
    }


}
