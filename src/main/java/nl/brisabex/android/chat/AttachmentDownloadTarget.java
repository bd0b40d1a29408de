/*
 * Receives image-loading callbacks for one chat message attachment and saves the loaded bitmap on
 * a worker thread. On Android Q and newer the bitmap goes to the MediaStore; on older versions it
 * is compressed to JPEG and written to the file at path. The outcome is recorded on the message's
 * attachment image through isProcessingInProgress and localImageUri. The listener is then told on
 * the main thread through showDownloadedImage, with an error flag. onPrepareLoad sets the
 * in-progress flag, and each success or failure path clears it before notifying. Equality and
 * hashing follow the message, so two targets for the same message compare equal.
 */
package nl.brisabex.android.chat;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import nl.brisabex.android.utils.MediaStoreController;
import com.evtetec.android.core.utils.images.ImageTarget;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import nl.brisabex.android.datamodel.chat.Message;
import nl.brisabex.android.datamodel.chat.SharedImageMessage;
import nl.brisabex.android.event.chat.ImageSharedEvent;

import timber.log.Timber;

/**
 * Handles downloading of attachments in conversation
 */

public class AttachmentDownloadTarget implements ImageTarget {
    /**
     * File path written to before Android Q; after a successful MediaStore save it is replaced by
     * the path that save returns.
     */
    private String path;
    private String conversationId;
    private String otherParticipantName;
    private Message message;
    /**
     * Receives every outcome through showDownloadedImage, always posted to the main looper.
     */
    private IChatDownloadListener conversationViewModel;

    AttachmentDownloadTarget(String path, String conversationId, String otherParticipantName, Message message,
                             IChatDownloadListener conversationViewModel) {
        this.path = path;
        this.conversationId = conversationId;
        this.otherParticipantName = otherParticipantName;
        this.message = message;
        this.conversationViewModel = conversationViewModel;
    }

    /**
     * Returns null when the file cannot be opened; the FileNotFoundException is logged, and
     * writeBitmapAndPostEvent then reports an error.
     */
    @Nullable
    private FileOutputStream getFileOutputStream() {
        FileOutputStream fileOutputStream = null;
        File image = new File(path);

        try {
            fileOutputStream = new FileOutputStream(image);
        } catch (FileNotFoundException e) {
            Timber.e(null, e);
        }

        return fileOutputStream;
    }


    /**
     * Runs on the thread started by onBitmapLoaded. The event is built first, from the current
     * conversationId and message.
     */
    void handleBitmapLoaded(Bitmap bitmap) {

        ImageSharedEvent imageSharedEvent = getImageSharedEvent();

        // API 29 and newer use MediaStoreController. Older versions compress the bitmap in memory
        // as JPEG at quality 90, then write those bytes to path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveImageToMediaStoreAndPostEvent(bitmap, imageSharedEvent);
        } else {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, byteArrayOutputStream);
            FileOutputStream fileOutputStream = getFileOutputStream();
            writeBitmapAndPostEvent(fileOutputStream, byteArrayOutputStream, imageSharedEvent);
        }
    }


    /**
     * The in-progress flag is cleared whatever the outcome. localImageUri is set only after a
     * successful write, and the error flag is the inverse of success; a null stream counts as an
     * error without any write attempt.
     */
    void writeBitmapAndPostEvent(FileOutputStream fileOutputStream, ByteArrayOutputStream byteArrayOutputStream, ImageSharedEvent imageSharedEvent) {
        message.attachment.image.isProcessingInProgress = false;
        if (fileOutputStream == null) {
            shareDownloadedImage(message, otherParticipantName, imageSharedEvent, true);

        } else {
            boolean success = writeBitmapToFile(fileOutputStream, byteArrayOutputStream);
            if (success) {
                message.attachment.image.localImageUri = path;
            }
            shareDownloadedImage(message, otherParticipantName, imageSharedEvent, !success);
        }
    }

    /**
     * Posting to the main looper lets the listener run on the UI thread, even when called from the
     * background save thread.
     */
    private void shareDownloadedImage(Message message, String otherParticipantName, ImageSharedEvent imageSharedEvent, boolean isError) {
        getMainHandler().post(() -> conversationViewModel.showDownloadedImage(conversationId, message, otherParticipantName,
                imageSharedEvent, isError));
    }

    Handler getMainHandler() {
        return new Handler(Looper.getMainLooper());
    }

    @Override
    public @SuppressWarnings("NullableProblems")
    void onBitmapLoaded(Bitmap bitmap) {
        // Compression and disk or MediaStore I/O move off the calling thread; each loaded bitmap
        // gets its own new Thread.
        new Thread(() -> handleBitmapLoaded(bitmap)).start();
    }

    @Override
    public @SuppressWarnings("NullableProblems")
    void onBitmapFailed(Drawable errorDrawable) {
        // On failure nothing is saved; the flag is cleared and an error result is posted with the
        // same kind of event as on success.
        message.attachment.image.isProcessingInProgress = false;
        ImageSharedEvent imageSharedEvent = getImageSharedEvent();
        shareDownloadedImage(message, otherParticipantName, imageSharedEvent, true);
    }

    @Override
    public @SuppressWarnings("NullableProblems")
    void onPrepareLoad(Drawable placeHolderDrawable) {
        // Marks the attachment busy until onBitmapLoaded's save path or onBitmapFailed clears the
        // flag.
        message.attachment.image.isProcessingInProgress = true;
    }

    @Override
    public int hashCode() {
        // Matches equals, which also compares only the message, so the equals/hashCode contract
        // holds.
        return message.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof AttachmentDownloadTarget && ((AttachmentDownloadTarget) obj).getMessage().equals(this.message);
    }

    /**
     * Util method to write the buffered image bytes to the given output stream and close it.
     *
     * @param fileOutputStream A {@link FileOutputStream} for an image file.
     * @return true if writing the image was successful.
     */
    boolean writeBitmapToFile(@NonNull FileOutputStream fileOutputStream, ByteArrayOutputStream byteArrayOutputStream) {
        // The stream is closed on every path. If close throws after a successful write, the catch
        // closes it again and the method returns false.
        try {
            fileOutputStream.write(byteArrayOutputStream.toByteArray());
            fileOutputStream.close();
            return true;
        } catch (IOException e) {
            try {
                fileOutputStream.close();
            } catch (IOException ignored) {
                // Nothing more to do when closing fails.
            }
            return false;
        }
    }

    /**
     * Rebinds path, conversation and message only; otherParticipantName and the listener keep
     * their constructor values.
     */
    void setTargetActionVariables(String path, String conversationId, Message message) {
        this.path = path;
        this.conversationId = conversationId;
        this.message = message;
    }

    public String getPath() {
        return path;
    }

    public Message getMessage() {
        return message;
    }

    public String getConversationId() {
        return conversationId;
    }

    ImageSharedEvent getImageSharedEvent() {
        // Builds a new event on each call, so it reflects whatever conversationId and message are
        // current at that moment.
        return new ImageSharedEvent(conversationId, new SharedImageMessage(message, false));
    }

    private void saveImageToMediaStoreAndPostEvent(Bitmap bitmap, ImageSharedEvent imageSharedEvent) {
        message.attachment.image.isProcessingInProgress = false;

        // A null result means the save failed and is reported as an error. Otherwise both path and
        // localImageUri take the returned MediaStore path.
        String imagePathInMediaStore = MediaStoreController.saveImageToMediaStore(bitmap);

        if (imagePathInMediaStore != null) {
            this.path = imagePathInMediaStore;
            this.message.attachment.image.localImageUri = imagePathInMediaStore;
            shareDownloadedImage(this.message, otherParticipantName, imageSharedEvent, false);
        } else {
            shareDownloadedImage(this.message, otherParticipantName, imageSharedEvent, true);
        }
    }

}
