/*
 * Stores chat image attachments: it scales a picked image, writes it as a JPEG file in external
 * storage, and records, lists and deletes SharedImage rows through MpDataModel's database adapter.
 * Every disk and database step runs on an AsyncTask background thread. Results reach callers only
 * through the contract callbacks, which run in onPostExecute on the UI thread. deleteImageEntry
 * removes both the row, by id, and the file, by path.
 */
package nl.brisabex.android.datamodel;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import com.evtetec.android.core.datamodel.SharedImage;
import nl.brisabex.android.chat.MessageAttachmentUtils;
import nl.brisabex.android.chat.MessagingAttachmentContract;
import nl.brisabex.android.utils.CameraController;

public class ImageSharingRepositoryImpl implements MessagingAttachmentContract.ImageSharingContract.ImageRepository {

    /**
     * Returns null at once. The saved file's absolute path arrives later through
     * callback.onImageSavedToExternalStorage, or null when the bitmap is null, storage isn't
     * mounted for writing, or an IOException occurs.
     */
    @Override
    public String saveImageToExternalStorage(final Uri imageUri, final boolean isSent,
            final MessagingAttachmentContract.ImageSharingContract.ImageSavedCallback callback) {

        new AsyncTask<Uri, Void, String>() {
            @Override
            protected String doInBackground(Uri... params) {
                String path = null;
                try {
                    // The 1000 by 1000 bounds go to CameraController.processImageForSize; an
                    // IOException from it leaves path null.
                    Bitmap imageBitmap = CameraController.processImageForSize(params[0], 1000, 1000);

                    if (imageBitmap != null) {

                        // Together the two checks pass only for MEDIA_MOUNTED, since the writable
                        // check rejects the read-only state.
                        if (isExternalStorageReadable() && isExternalStorageWritable()) {
                            path = writeImageToExternalDir(imageBitmap, isSent);
                        }
                    }
                } catch (IOException e) {
                }
                return path;
            }

            @Override
            protected void onPostExecute(String path) {
                super.onPostExecute(path);
                callback.onImageSavedToExternalStorage(path);
            }
        }.execute(imageUri);

        return null;
    }

    @Override
    public void addImageEntryInDb(final SharedImage sharedImage) {
        new AsyncTask<Void, Void, Long>() {
            @Override
            protected Long doInBackground(Void... params) {
                return MpDataModel.getInstance().getDbAdapter().insertImageEntry(sharedImage);
            }
        }.execute();
    }

    @Override
    public void getImageEntryForConversation(final String conversationId,
            final MessagingAttachmentContract.ImageSharingContract.ImageEntryFetchedCallback callback) {
        // A null or empty conversationId starts no task, so the callback is never called.
        if (!TextUtils.isEmpty(conversationId)) {
            new AsyncTask<Void, Void, ArrayList<SharedImage>>() {

                @Override
                protected ArrayList<SharedImage> doInBackground(Void... params) {
                    return MpDataModel.getInstance().getDbAdapter().fetchImageEntryForConversation(conversationId);
                }

                @Override
                protected void onPostExecute(ArrayList<SharedImage> images) {
                    super.onPostExecute(images);
                    callback.onImageEntryFetchedForConversation(images);
                }
            }.execute();
        }
    }

    @Override
    public void deleteImageEntry(final String imageId, final String localFilePath) {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                // The row is deleted before the file, so a null localFilePath makes new File throw
                // NullPointerException after the row is already gone.
                MpDataModel.getInstance().getDbAdapter().deleteImageEntry(imageId);

                File imageFile = new File(localFilePath);
                if (imageFile != null && imageFile.exists()) {
                    imageFile.delete();
                }
                return null;
            }
        }.execute();

    }

    /** Checks if external storage is available for read and write */
    public boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    /** Checks if external storage is available to at least read */
    public boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();

        // MEDIA_MOUNTED_READ_ONLY counts as readable here but not as writable.
        if (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * Compresses the bitmap to JPEG at quality 90 in memory, writes the bytes to the file from
     * MessageAttachmentUtils.getFileForSavingImage, and returns its absolute path; an open or
     * write error returns null.
     */
    public String writeImageToExternalDir(Bitmap imageBitmap, boolean isSent) {
        File file = MessageAttachmentUtils.getFileForSavingImage(isSent);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        imageBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);

        //write the bytes in file
        FileOutputStream fo = null;
        try {
            fo = new FileOutputStream(file);
            fo.write(bytes.toByteArray());
            // On error paths this close is skipped, and finally closes the stream instead; closing
            // an already closed FileOutputStream has no effect.
            fo.close();
            return file.getAbsolutePath();
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        } finally {
            if (fo != null) {
                try {
                    fo.close();
                } catch (IOException e) {
                }
            }
        }
        return null;
    }
}
