/*
 * Uploads one picture that the application's photo upload controller finds by its id. The
 * picture's status moves to UPLOADING, then to FINISHED or FAILED, and it gets up to four
 * attempts. When the attempts end, a local broadcast reports the last attempt through its SUCCESS
 * and ERROR extras. The upload id and status are written onto the picture object the controller
 * returned; this service does not save them to a database.
 */
package nl.brisabex.android.intentservice;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import java.io.IOException;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.datamodel.MpPicture;
import nl.brisabex.android.datamodel.PartialSyiAdPicture;
import nl.brisabex.android.datamodel.PartialSyiAdPicture.Status;

public class PhotoUploadIntentService extends IntentService {
    private static final int MAX_RETRIES = 3;
    public static final String PICTURE_ID = "picture_id";

    public PhotoUploadIntentService() {
        super(PhotoUploadIntentService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String pictureId = intent.getStringExtra(PICTURE_ID);

        // Without an id nothing happens, and no broadcast is sent.
        if (pictureId != null) {
            PartialSyiAdPicture picture = MpApplication.getInstance().getPhotoUploadController().getPicture(pictureId);
            Intent broadcast = new Intent();

            // An id the controller does not know also ends silently, without a broadcast.
            if (picture != null) {
                // Only new pictures or those marked for reupload are handled, so a second intent
                // for the same picture is ignored while it is in progress or done.
                if (picture.status == null || picture.status == Status.REUPLOADING) {
                    picture.status = Status.UPLOADING;
                    // There are MAX_RETRIES + 1 = 4 passes. Once FINISHED, later passes do
                    // nothing, but a FAILED status lets the next pass try again.
                    for (int i = 0; i <= MAX_RETRIES; i++) {
                        try {
                            if (picture.status != Status.FINISHED) {
                                Log.d("MpApp", String.format("Uploading picture %d (%s)", picture.sequenceNumber, picture.fileLocation));
                                MpPicture remotePicture = ApiProvider.getInstance().getCapiEndpoint().postPhoto(picture.fileLocation);
                                if (remotePicture != null) {
                                    String uploadId = remotePicture.id;
                                    picture.status = Status.FINISHED;
                                    picture.uploadId = uploadId;

                                    // Each attempt overwrites the extras, so a failure followed by
                                    // a success broadcasts SUCCESS true, and the ERROR extra from
                                    // the failure stays in the intent.
                                    broadcast.putExtra("SUCCESS", true);
                                } else {
                                    broadcast.putExtra("SUCCESS", false);
                                    broadcast.putExtra("ERROR", "Upload failed");

                                    picture.status = Status.FAILED;
                                }
                            }
                        } catch (IOException e) {
                            broadcast.putExtra("SUCCESS", false);
                            broadcast.putExtra("ERROR", "Upload failed");

                            // An IOException counts as a failed attempt and does not stop the
                            // loop.
                            picture.status = Status.FAILED;
                        }
                    }

                    LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast);
                } else {
                    // The log shows the sequence number of the picture that was skipped.
                    Log.d("MpApp", String.format("Picture %d (%s) already uploading/uploaded", picture.sequenceNumber, picture.fileLocation));
                }
            }
        }
    }
}
