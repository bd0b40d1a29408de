/*
 * Uploads one picture of the ad in progress, chosen by its index among the local pictures. The
 * picture's status field is shared with the rest of the app: this service moves it to UPLOADING,
 * then FINISHED or FAILED, but never overwrites DELETED. The user may set that status while an
 * upload is running. When the attempts end, the picture is saved to the database unless it was
 * deleted. A local broadcast then reports the outcome of the last attempt through its SUCCESS and
 * ERROR extras.
 */
package nl.brisabex.android.intentservice;

import android.app.IntentService;
import android.content.Intent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.util.Log;

import nl.brisabex.android.capi.CapiException;

import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.datamodel.MpDataModel;
import com.evtetec.android.core.datamodel.MpPicture;
import nl.brisabex.android.datamodel.PartialSyiAdPicture;
import nl.brisabex.android.datamodel.PartialSyiAdPicture.Status;

public class ImageUploadIntentService extends IntentService {
    private static final int MAX_RETRIES = 3;
    public static final String PICTURE_INDEX = "index";

    public ImageUploadIntentService() {
        super(ImageUploadIntentService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A missing extra falls back to index 0.
        int pictureIndex = intent.getIntExtra(PICTURE_INDEX, 0);
        PartialSyiAdPicture picture = MpDataModel.getInstance().getSyiAdInProgress().getLocalePicture(pictureIndex);
        Intent broadcast = new Intent();

        //TODO Move logic (picture status changes, for example) to DataModel?
        if(picture != null) {
            // Only pictures that were never started or are marked for reupload are handled, so two
            // intents for the same picture do not upload it twice.
            if (picture.status == null || picture.status == Status.REUPLOADING) {
                picture.status = Status.UPLOADING;
                // The loop runs MAX_RETRIES + 1 = 4 times. After FINISHED or DELETED, the
                // remaining passes do nothing, so postPhoto is called at most four times.
                for (int i = 0; i <= MAX_RETRIES; i++) {
                    try {
                        if (picture.status != Status.FINISHED && picture.status != Status.DELETED) {
                            Log.d("MpApp", String.format("Uploading picture %d (%s)", picture.sequenceNumber, picture.fileLocation));
                            MpPicture remotePicture = ApiProvider.getInstance().getCapiEndpoint().postPhoto(picture.fileLocation);
                            if (remotePicture != null) {
                                String uploadId = remotePicture.id;
                                // A picture deleted during the upload stays DELETED.
                                if (picture.status != Status.DELETED) {
                                    picture.status = Status.FINISHED;
                                    picture.uploadId = uploadId;
                                }

                                // Extras are overwritten on every attempt, so the broadcast
                                // reflects only the last attempt that ran.
                                broadcast.putExtra("SUCCESS", true);
                            } else {
                                broadcast.putExtra("SUCCESS", false);
                                broadcast.putExtra("ERROR", "Upload failed");

                                if (picture.status != Status.DELETED) {
                                    picture.status = Status.FAILED;
                                }
                            }
                        }
                    } catch (CapiException e) {
                        broadcast.putExtra("SUCCESS", false);
                        broadcast.putExtra("ERROR", "Upload failed");

                        if (picture.status != Status.DELETED) {
                            picture.status = Status.FAILED;
                        }
                    }
                }

                // A deleted picture is not written back, so it does not reappear in storage.
                if(picture.status != Status.DELETED) {
                    MpDataModel.getInstance().getDbAdapter().storeSyiPicture(picture);
                }
                // The broadcast is sent after every handled upload, whether it succeeded or not.
                LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast);
            } else {
                Log.d("MpApp", String.format("Picture %d (%s) already uploading/uploaded", pictureIndex, picture.fileLocation));
            }
        } else {
            // A null picture means no local picture exists at that index; nothing is uploaded and
            // no broadcast is sent.
            Log.d("MpApp", String.format("Picture %d uploaded, but already deleted by user.", pictureIndex));
        }
    }
}
