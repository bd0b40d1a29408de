/*
 * Uploads one local picture. An intent extra says whether the picture is taken, by index, from the
 * ad being placed or, by id, from the photo upload controller. Only a picture with no status or
 * REUPLOADING is uploaded. Its status goes to UPLOADING, then to FINISHED with the returned media
 * id, or to FAILED on an IOException, unless it has become DELETED by then. Pictures of the ad
 * being placed are then stored in the database, and a performance trace spans the whole job.
 */
package nl.brisabex.android.features.placing.syi;

import static nl.brisabex.android.datamodel.PartialSyiAdPicture.Status.DELETED;
import static nl.brisabex.android.datamodel.PartialSyiAdPicture.Status.FAILED;
import static nl.brisabex.android.datamodel.PartialSyiAdPicture.Status.FINISHED;
import static nl.brisabex.android.datamodel.PartialSyiAdPicture.Status.REUPLOADING;
import static nl.brisabex.android.datamodel.PartialSyiAdPicture.Status.UPLOADING;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.MpBaseJobService;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.AddTrace;
import com.google.firebase.perf.metrics.Trace;

import java.io.IOException;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.datamodel.PartialSyiAd;
import nl.brisabex.android.datamodel.PartialSyiAdPicture;
import nl.brisabex.android.features.placing.SyiLegacyUsed;
import nl.brisabex.android.utils.MpCrashAnalytics;

@SyiLegacyUsed
public class ImageUploadJobIntentService extends MpBaseJobService{

    public static final String IS_IMAGE_UPLOAD_FOR_SYI = "IsImageUploadForSyi";
    public static final String PICTURE_ID = "picture_id";
    public static final String PICTURE_INDEX = "index";
    private static final int MAX_RETRIES = 0;

    /**
     * Returns null when no ad is in progress or when the lookup finds nothing; a missing index
     * extra falls back to picture 0.
     */
    private PartialSyiAdPicture getPartialSyiAdPicture(
            boolean isPartialSyiPicture,
            Intent intent
    ) {
        if(isPartialSyiPicture) {
            PartialSyiAd partialSyiAd = MpDataModel.getInstance().getSyiAdInProgress();
            return partialSyiAd == null ? null : partialSyiAd.getLocalePicture(
                    intent.getIntExtra(
                            PICTURE_INDEX,
                            0
                    )
            );
        }
        else {
            String pictureId = intent.getStringExtra(PICTURE_ID);
            return MpApplication.getInstance().getPhotoUploadController()
                    .getPicture(pictureId);
        }
    }

    @Override
    @AddTrace(name ="ImageUploadJobIntentService")
    protected void onHandleWork(@NonNull final Intent intent) {
        final Trace uploadTrace = FirebasePerformance.startTrace("ImageUploadJobIntentService");
        MpCrashAnalytics.leaveBreadcrumb(ImageUploadJobIntentService.class.getSimpleName() + " started");

        boolean isPartialSyiPicture = intent.getBooleanExtra(IS_IMAGE_UPLOAD_FOR_SYI, false);
        PartialSyiAdPicture partialSyiAdPicture = getPartialSyiAdPicture(isPartialSyiPicture, intent);

        // A picture that is already UPLOADING, FINISHED, FAILED or DELETED is skipped, so a
        // repeated job for the same picture does not upload it twice.
        if(partialSyiAdPicture != null && (partialSyiAdPicture.status == null || partialSyiAdPicture
                .status == REUPLOADING)) {
            partialSyiAdPicture.status = UPLOADING;

            // Runs MAX_RETRIES + 1 times; with MAX_RETRIES at 0 this is exactly one upload
            // attempt.
            for(int triesLeft = MAX_RETRIES;triesLeft >= 0; triesLeft--) {
                if(partialSyiAdPicture.status == FINISHED) { // finished already
                    break;
                }
                try {
                    String mediaId = ApiProvider.getInstance().getMergedApi()
                            .postPhotoSync(partialSyiAdPicture.fileLocation).mediaId;
                    // This method never sets DELETED, so that status means it was set elsewhere
                    // during the blocking upload; the deletion must not be overwritten with
                    // FINISHED.
                    if(partialSyiAdPicture.status != DELETED) {
                        partialSyiAdPicture.status = FINISHED;
                        partialSyiAdPicture.uploadId = mediaId;
                    }
                } catch(IOException ex) {
                    if(partialSyiAdPicture.status != DELETED) {
                        partialSyiAdPicture.status = FAILED;
                    }
                }
            }

            // Only pictures of the ad in progress are persisted, whether FINISHED or FAILED, so
            // their upload state survives; deleted ones are not written back.
            if(isPartialSyiPicture && partialSyiAdPicture.status != DELETED)
                MpDataModel.getInstance().getDbAdapter().storeSyiPicture(partialSyiAdPicture);
        }

        uploadTrace.stop();
    }
}
