package nl.brisabex.android.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.MpBaseJobService;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.datamodel.PartialSyiAdPicture;
import nl.brisabex.android.features.placing.syi.ImageUploadJobIntentService;

/**
 * Tracks the pictures of an ad being placed and decides which of them still need uploading. The
 * LinkedHashMap keeps insertion order, so ids are returned in the order the pictures were added.
 */
public class PhotoUploadController {

    /**
     * Partial ad picture map
     */
    private LinkedHashMap<String, PartialSyiAdPicture> pictures = new LinkedHashMap<String, PartialSyiAdPicture>();



    /**
     * Start the image upload intent service
     *
     * @param partialSyiAdPicture the picture to upload
     */
    private void startImageUpload(final PartialSyiAdPicture partialSyiAdPicture) {
        // A picture without a file location is skipped silently. The upload service receives the
        // file location under "picture_id".
        if(!TextUtils.isEmpty(partialSyiAdPicture.fileLocation)){
            Context context = MpApplication.getAppContext();
            Intent intent = new Intent(context, ImageUploadJobIntentService.class);
            intent.putExtra("IsImageUploadForSyi", false); // we use picture id instead of direct upload
            intent.putExtra("picture_id", partialSyiAdPicture.fileLocation);
            MpBaseJobService.enqueueWork(ImageUploadJobIntentService.class,intent, 1009);
        }
    }


    /**
     * Returns a picture for the given picture id NOTE: can be null
     */
    public PartialSyiAdPicture getPicture(String pictureId) {
        if (pictures != null) {
            return pictures.get(pictureId);
        }

        return null;
    }


    /**
     * Collects the upload ids of all pictures whose upload has finished.
     *
     * @return An ArrayList with Image upload id's
     */
    public List<String> getUploadedPictureIds() {
        List<String> imageIdList = new ArrayList<String>();
        Set<Map.Entry<String, PartialSyiAdPicture>> entrySet = pictures.entrySet();
        for (Map.Entry<String, PartialSyiAdPicture> entry : entrySet) {
            PartialSyiAdPicture partialSyiAdPicture = entry.getValue();
            // Only finished uploads that have a non-empty upload id count. Failed and in-progress
            // pictures are left out.
            if ((partialSyiAdPicture != null) && (partialSyiAdPicture.status == PartialSyiAdPicture.Status.FINISHED) && !TextUtils.isEmpty(partialSyiAdPicture.uploadId)) {
                imageIdList.add(partialSyiAdPicture.uploadId);
            }
        }
        return imageIdList;
    }

/**
 * Drops every tracked picture. No running upload is stopped here.
 */
public void reset() {
        pictures = new LinkedHashMap<String, PartialSyiAdPicture>();
    }



    /**
     * Start image upload for all pictures that have an error or were never uploaded
     */
    public void restartFailedImageUploads() {
        Set<Map.Entry<String, PartialSyiAdPicture>> entrySet = pictures.entrySet();

        for (Map.Entry<String, PartialSyiAdPicture> entry : entrySet) {
            final PartialSyiAdPicture value = entry.getValue();
            if ((value == null)) {
                continue;
            }

            // Retries a picture only if it failed, or if it has neither a status nor an upload id,
            // meaning it never started. A picture with no status but an upload id is left alone.
            if ((value.status != PartialSyiAdPicture.Status.FAILED) &&
                    !((value.status == null) && TextUtils.isEmpty(value.uploadId))) {
                continue;
            }

            // The status is set before enqueuing so that uploadIsFinished reports false while the
            // retry runs.
            value.status = PartialSyiAdPicture.Status.REUPLOADING;
            startImageUpload(value);
        }
    }


    /**
     * Checks whether all image uploads are done (if no images at all, returns true)
     *
     * @return false if there is an image upload pending/uploading
     */
    public boolean uploadIsFinished() {
        // Only UPLOADING and REUPLOADING count as pending. FAILED or null status counts as
        // finished, so check uploadedWithoutErrors separately.
        boolean uploaded = true;
        Set<Map.Entry<String, PartialSyiAdPicture>> entrySet = pictures.entrySet();

        for (Map.Entry<String, PartialSyiAdPicture> entry : entrySet) {
            PartialSyiAdPicture value = entry.getValue();
            if (value != null) {
                if ((value.status == PartialSyiAdPicture.Status.UPLOADING) ||
                        (value.status == PartialSyiAdPicture.Status.REUPLOADING)) {
                    uploaded = false;
                    break;
                }
            }
        }
        return uploaded;
    }

    /**
     * True when no picture has FAILED status, which includes an empty map. Pending uploads do not
     * make this false.
     */
    public boolean uploadedWithoutErrors() {
        Set<Map.Entry<String, PartialSyiAdPicture>> entrySet = this.pictures.entrySet();
        boolean uploadedWithoutErrors = true;

        for (Map.Entry<String, PartialSyiAdPicture> entry : entrySet) {
            final PartialSyiAdPicture value = entry.getValue();
            if (value != null) {
                if (value.status == PartialSyiAdPicture.Status.FAILED) {
                    uploadedWithoutErrors = false;
                    break;
                }
            }
        }

        return uploadedWithoutErrors;
    }
}
