/*
 * Applies a pending edit to an ad on the server in background work. runFor packs the ad URN, the
 * UpdateAdData, two flags and an analytics category into an Intent and enqueues it under job id
 * 1004. onHandleWork then runs in the foreground: it restarts failed photo uploads and blocks
 * until the shared photo upload controller reports that it is finished. If the uploads had no
 * errors, it sends updateAd, first adding the uploaded picture ids when pictures changed.
 * Otherwise it posts a sticky MpAdUpdatedEvent carrying an error. When a price update changes the
 * reserved state, an analytics event records the change.
 */
package nl.brisabex.android.features.placing.ryi;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.MpBaseJobService;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.AddTrace;
import com.google.firebase.perf.metrics.Trace;
import com.evtetec.android.core.datamodel.PriceType;
import com.evtetec.android.tracking.analytics.GAEventCategory;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.capi.json.UpdateAdData;
import nl.brisabex.android.event.MpAdUpdatedEvent;
import nl.brisabex.android.features.placing.SyiLegacyUsed;
import nl.brisabex.android.utils.MpCrashAnalytics;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

/**
 * IntentService that runs in background to update an ad that is pending for an update.
 */
@SyiLegacyUsed
public class AdUpdatingJobIntentService extends MpBaseJobService {

    /**
     * Extra keys shared by runFor and onHandleWork; the analytics category uses an inline
     * "GAEventCategory" key instead.
     */
    private static final String AD_URN = "adUrn";
    private static final String AD_DATA = "adData";
    private static final String PICTURES_CHANGED = "picturesChanged";
    private static final String WAS_RESERVED = "wasReserved";

    /**
     * Converts the controller's uploaded ids from String to Long, for example ["12","34"] becomes
     * [12L, 34L]; Long.parseLong throws on a non-numeric id, and a null list leaves pictureUpdate
     * untouched.
     */
    private static void addPictureIds(final UpdateAdData updateAdData) {
        List<String> pictureIds = MpApplication.getInstance().getPhotoUploadController().getUploadedPictureIds();
        if (pictureIds != null) {
            List<Long> picturePostData = new ArrayList<>();
            for (String pictureId : pictureIds) {
                picturePostData.add(Long.parseLong(pictureId));
            }
            updateAdData.pictureUpdate = new UpdateAdData.PictureUpdate(picturePostData);
        }
    }

    private static void restartFailedImageUploads() {
        MpApplication.getInstance().getPhotoUploadController().restartFailedImageUploads();
    }

    /**
     * Returns at once after enqueueing; the update itself happens later in onHandleWork.
     * UpdateAdData and GAEventCategory travel as Serializable extras.
     */
    public static void runFor(final String adUrn, final UpdateAdData updateAdData, final boolean picturesChanged, final boolean adWasReserved, final GAEventCategory gaEventCategory) {
        final Context context = MpApplication.getAppContext();
        Intent intent = new Intent(context, AdUpdatingJobIntentService.class);
        intent.putExtra(AD_URN, adUrn);
        intent.putExtra(AD_DATA, updateAdData);
        intent.putExtra(PICTURES_CHANGED, picturesChanged);
        intent.putExtra(WAS_RESERVED, adWasReserved);
        intent.putExtra("GAEventCategory", gaEventCategory);

        enqueueWork(AdUpdatingJobIntentService.class, intent, 1004);
    }

    /**
     * The flag starts true, so the first status check runs immediately and later checks are 1000
     * ms apart until the controller reports finished. The return value says whether all uploads
     * succeeded, and that decides between updating and posting an error.
     */
    private static boolean waitForImageUploads() {
        boolean uploadIsFinished = true;
        do {
            if (!uploadIsFinished) {
                try {
                    //noinspection BusyWait
                    Thread.sleep(1000);
                } catch (final InterruptedException e) {
                }
            }
            uploadIsFinished = MpApplication.getInstance().getPhotoUploadController().uploadIsFinished();
        } while (!uploadIsFinished);

        return MpApplication.getInstance().getPhotoUploadController().uploadedWithoutErrors();
    }

    @AddTrace(name = "AdUpdatingJobIntentService")
    @Override
    protected void onHandleWork(@NonNull final Intent intent) {
        // The trace is stopped on both exit paths: the early return below and the finally block.
        Trace trace = FirebasePerformance.startTrace("AdUpdatingJobIntentService");

        MpCrashAnalytics.leaveBreadcrumb("AdUpdatingJobIntentService started");

        // Without extras there is no URN or data to work with, so nothing is updated.
        if (intent.getExtras() == null) {
            trace.stop();
            return;
        }

        // Promoted before the possibly long upload wait; stopForeground in the finally block
        // undoes it.
        promoteToForeground(R.string.editingAdInProgress);

        try {
            // Retry uploading the photo's that failed during creating the new ad.
            restartFailedImageUploads();

            // Read before waiting so the URN is also available for the error event in the else
            // branch.
            final String adUrn = (String) intent.getSerializableExtra(AD_URN);

            if (waitForImageUploads()) {
                final UpdateAdData adData = (UpdateAdData) intent.getSerializableExtra(AD_DATA);

                // The default of true means an Intent without this flag still attaches the
                // uploaded picture ids.
                final boolean picturesChanged = intent.getBooleanExtra(PICTURES_CHANGED, true);

                if (picturesChanged) {
                    addPictureIds(adData);
                }

                // An empty update skips the API call and is recorded as a logged exception
                // instead.
                if (!adData.isEmpty()) {
                    ApiProvider
                            .getInstance()
                            .getMergedApi()
                            .updateAd(adUrn, adData);
                } else {
                    MpCrashAnalytics.logException(
                            new Exception("UpdateMyAdIntentService.onHandleIntent"),
                            "UpdateMyAdIntentService skips call to Capi for updating ad, since nothing's changed");
                }
                // Compares the reserved state before and after the edit; for example, wasReserved
                // false with priceType RESERVED gives "Reserve_Ad", true with a non-reserved type
                // gives "Un_Reserve_Ad", and equal states log nothing.
                if (adData.priceUpdate != null) {
                    final boolean priceIsReserved =
                            PriceType.RESERVED.equals(adData.priceUpdate.priceType);
                    final boolean adWasReserved = intent.getBooleanExtra(WAS_RESERVED, false);
                    if (adWasReserved != priceIsReserved) {
                        final GAEventCategory gaEventCategory = (GAEventCategory) intent.getSerializableExtra("GAEventCategory");
                        final String gaEventAction;
                        if (priceIsReserved) {
                            // user changed the price to reserved
                            gaEventAction = "Reserve_Ad";
                        } else {
                            // user removed the reserved property
                            gaEventAction = "Un_Reserve_Ad";
                        }

                        MpAnalyticsTracker.trackEvent(gaEventCategory, gaEventAction, "Success");
                    }
                }
            } else {
                // Posted sticky so that a subscriber that registers after the job ends still
                // receives the failure.
                EventBus.getDefault().postSticky(
                        new MpAdUpdatedEvent().setUrn(adUrn).setError(getString(R.string.editAdFailedMessage)));
            }
        } finally {
            // Runs even if the API call throws, so the foreground notification and the trace never
            // outlive the work.
            stopForeground(true);
            trace.stop();
        }
    }
}
