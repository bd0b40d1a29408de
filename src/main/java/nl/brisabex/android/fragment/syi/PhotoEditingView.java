/*
 * Keeps the photo list of a sell-your-item form and drives the grid that shows it, the camera and
 * gallery buttons, drag-and-drop, and tap-to-edit. picturePaths is the one list shared with the
 * grid adapter, so each change is followed by refreshPhotos, and usually by photoSelectionChanged
 * to update the buttons and tell the parent fragment. Camera and gallery picks arrive in
 * handleActivityResult and are queued to a background job service. Results come back through
 * processingFinished, which appends them up to maxNumberOfImages. onTouch and a delayed handler
 * message detect long presses that start drags in DragController. Its callbacks reorder or delete
 * entries using an empty-uri placeholder for the gap and a snapshot for undo.
 */
package nl.brisabex.android.fragment.syi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.GridView;
import android.widget.TextView;

import androidx.core.app.MpBaseJobService;
import androidx.fragment.app.Fragment;

import com.ebay.fw.modules.imagepicker.EditImageActivity;
import com.ebay.fw.modules.imagepicker.ImageItem;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.datamodel.ImageData;
import nl.brisabex.android.datamodel.MpRequestCode;
import nl.brisabex.android.datamodel.SyiWizardController;
import nl.brisabex.android.event.PicturesProcessedEvent;
import com.evtetec.android.core.ui.dialog.InfoDialogFragment;
import com.evtetec.android.core.ui.dialog.WaitingDialogFragment;
import nl.brisabex.android.intentservice.ImageProcessingJobIntentService;
import nl.brisabex.android.syi.dragdrop.DeleteZone;
import nl.brisabex.android.syi.dragdrop.DragController;
import nl.brisabex.android.syi.dragdrop.DragDropListener;
import nl.brisabex.android.syi.dragdrop.DragLayer;
import nl.brisabex.android.syi.dragdrop.DragSource;
import nl.brisabex.android.syi.dragdrop.PhotoFrame;
import nl.brisabex.android.syi.dragdrop.SyiPhotoGridAdapter;
import nl.brisabex.android.utils.CameraController;
import nl.brisabex.android.utils.MpCrashAnalytics;
import com.evtetec.android.tracking.analytics.GAEventCategory;

/**
 * Class to handle photo addition in Sell Your Item (SYI) screens.
 */
public class PhotoEditingView implements View.OnTouchListener, DragDropListener {

    /**
     * Photo count at or above which the tip is hidden; with 4, the tip shows for 0 to 3 pictures.
     */
    private static final int PHOTOS_TIP_THRESHOLD = 4;

    private View photoView;
    private Fragment parentFragment;
    /**
     * Handed to the grid adapter in the constructor and only ever changed in place, never
     * reassigned; during a drag it holds one ImageData with an empty uri that marks the gap.
     */
    private ArrayList<ImageData> picturePaths;
    /**
     * Upper bound for picturePaths; remaining room is this minus the current count, e.g. 10 - 3 =
     * 7, and is passed to the picture menu, gallery selection and background processing.
     */
    private int maxNumberOfImages;
    private GridView photoGrid;
    private final GAEventCategory gaSource;
    protected DragLayer dragLayer;
    private DragController dragController;

    /**
     * Set when a long press has already started a drag, so a later move does not start a second
     * one; reset on down, up and cancel.
     */
    private boolean dragDropping = false;
    /**
     * Copy of the last down event; its down time schedules the long press, and it is cleared on up
     * and after a drop; isDragDropping reports whether it is set.
     */
    private MotionEvent lastDownEvent;
    /**
     * Copy of picturePaths taken at drag start, copied back by restore on cancel or on a drop
     * outside any target; null outside a drag, which makes restore a no-op.
     */
    private ArrayList<ImageData> dragDropRestoreState;
    private View photosTipContainer;
    protected TextView photosRemainingText;

    private CameraController cameraController;
    /**
     * Rebuilt on every handleActivityResult call; getUris returns the latest set.
     */
    private ArrayList<String> uris;

    /**
     * View that got the last ACTION_DOWN; onLongPress acts on it, not on the view of the later
     * event.
     */
    private View downEventView;
    /**
     * Down coordinates, used after a long press to measure how far the finger has moved.
     */
    private float touchDownX = 0F;
    private float touchDownY = 0F;
    /**
     * True once the long-press message has fired; it makes ACTION_UP skip tap handling and lets
     * ACTION_MOVE start a drag.
     */
    private boolean inLongPress = false;
    /**
     * When false, ACTION_DOWN schedules no long-press message.
     */
    private boolean longpressEnabled = true;

    // Set long press delay to half the usual delay
    private static final int LONGPRESS_TIMEOUT = (ViewConfiguration.getLongPressTimeout() / 2);
    /**
     * Message code for the delayed long-press message handled by TouchHandler.
     */
    private static final int LONG_PRESS = 2;
    private static final int TAP_TIMEOUT = ViewConfiguration.getTapTimeout();
    /**
     * A Handler made with no Looper argument binds to the constructing thread's looper, so
     * onLongPress runs there.
     */
    private Handler touchHandler = new TouchHandler();

    /**
     * Passed to the grid adapter for its add button; opens the same picture menu as a tap on an
     * empty frame.
     */
    private final View.OnClickListener onAddButtonClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            showPictureMenu();
        }
    };


    /**
     * Constructs a PhotoEditingView - don't use this constructor from XML
     */
    public PhotoEditingView(final View view, int maxNumberOfSyiPictures, Fragment parent, GAEventCategory aGASource) {

        gaSource = aGASource;

        photoView = view;
        parentFragment = parent;

        maxNumberOfImages = maxNumberOfSyiPictures;
        // Must exist before bindListeners, which asks it whether the device has a camera.
        cameraController = new CameraController(parentFragment, parentFragment.getActivity());


        photosRemainingText = (TextView) view.findViewById(R.id.photosRemainingText);
        photosTipContainer = view.findViewById(R.id.photosTipContainer);

        photoGrid = (GridView) view.findViewById(R.id.photoGrid);
        picturePaths = new ArrayList<ImageData>();
        // The adapter gets the live picturePaths list; refreshPhotos later calls
        // notifyDataSetChanged on it so the grid follows list changes.
        photoGrid.setAdapter(new SyiPhotoGridAdapter(parent.getActivity(), picturePaths, maxNumberOfSyiPictures, this, onAddButtonClickListener));
        dragLayer = (DragLayer) view.findViewById(R.id.includedPhotoGrid);
        dragController = new DragController(parent.getActivity(), dragLayer);
        // Layer and controller are linked both ways here; the controller's listener is set to this
        // object in bindListeners.
        dragLayer.setDragController(dragController);

        bindListeners(view);
    }

    private void bindListeners(final View view) {

        view.findViewById(R.id.multiSelectFromGallery).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                launchAlbumSelection();
            }
        });

        View multiSelectButton = view.findViewById(R.id.singleSelectFromCamera);
        // The click listener is attached only when a camera exists; the button is also disabled
        // otherwise.
        if (cameraController.deviceSupportsCamera()) {
            multiSelectButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    takePictureWithCamera();
                }
            });
        }
        multiSelectButton.setEnabled(cameraController.deviceSupportsCamera());

        // Routes drag callbacks (onDragStart, onDropTargetEnter, onDrop, onDragCancel) to this
        // object.
        dragController.setDragDropListener(this);
    }

    /**
     * Does nothing for an empty or null uri. Request code 83 is matched in handleActivityResult,
     * where the edited image takes the original's place in the list.
     */
    private void editPicture(ImageData picture, int index) {

        String path = picture.uri;
        if (!TextUtils.isEmpty(path)) {
            Intent intent = new Intent(parentFragment.getActivity(), EditImageActivity.class);
            intent.putExtras(EditImageActivity.getBundleFor(new ImageItem(path, null, true, 0), gaSource, index));
            parentFragment.startActivityForResult(intent, 83);
        }
    }

    /**
     * A drop position equal to DeleteZone.UNIQUE_ID means the item was dropped on the delete zone.
     */
    private boolean isDeleteZone(int pos) {
        return pos == DeleteZone.UNIQUE_ID;
    }

    private boolean isLocalPicture(final String spec) {
        return Uri.parse(spec).isRelative();
    }

    /**
     * Checked against the adapter's count, not picturePaths.size().
     */
    private boolean isPhotoFrame(int pos) {
        return pos >= 0 && pos < photoGrid.getAdapter().getCount();
    }

    private void launchAlbumSelection() {
        int maxImagesToAdd = maxNumberOfImages - getNumPicturesSelected();
        cameraController.launchAlbumSelection(MpRequestCode.ExternalStoragePermission.WRITE_EXTERNAL_STORAGE_PERMISSION_IMAGE_SHARING_GALLERY.getCode(),
                maxImagesToAdd, shouldAutoFinish(), false);
    }

    /**
     * Buttons are updated first; the parent fragment is told only if it implements
     * PhotoEditingListener.
     */
    private void photoSelectionChanged(boolean photoProcessingFailed) {
        updatePictureSelectionButtonStates();

        if (parentFragment instanceof PhotoEditingListener) {
            ((PhotoEditingListener) parentFragment).onPhotoSelectionChanged(photoProcessingFailed);
        }
    }

    /**
     * Redraws the counter text, the tip and the grid; called after every change to picturePaths.
     */
    private void refreshPhotos() {
        final SyiPhotoGridAdapter photoGridAdapter = ((SyiPhotoGridAdapter) photoGrid.getAdapter());

        // Set remaining photos number
        photosRemainingText.setText(photoView.getContext().getString(R.string.adPhotosRemainingText, picturePaths.size(), photoGridAdapter.getMaxImageCount()));
        // Hide tip if there are enough photos
        photosTipContainer.setVisibility(picturePaths.size() >= PHOTOS_TIP_THRESHOLD ? View.GONE : View.VISIBLE);

        photoGridAdapter.notifyDataSetChanged();
    }

    /**
     * Local files are deleted before the entry is removed; List.remove takes out the first element
     * equal to a new ImageData with this path.
     */
    private void removeSyiPicture(final String aPath) {
        if (isLocalPicture(aPath)) {
            SyiWizardController.removePicture(aPath); // make sure local files are deleted
        }
        picturePaths.remove(new ImageData(aPath));
    }

    /**
     * Null photos returns at once, leaving the waiting dialog shown. Empty uris are skipped, and
     * adding stops at the limit: with max 10, 8 present and 5 processed, only the first 2
     * non-empty ones are added. The dialog and messages are touched only while the fragment has an
     * activity.
     */
    private void retrieveNewlyProcessedPictures(ArrayList<ImageData> photos, int failureCount) {
        if (photos == null) {
            return;
        }
        for (ImageData photo : photos) {
            if (picturePaths.size() >= maxNumberOfImages) {
                break;
            }
            if ( !TextUtils.isEmpty(photo.uri)) {
                picturePaths.add(photo);
            }
        }

        if (parentFragment.getActivity() != null) {
            WaitingDialogFragment.hideWaitingDialog(parentFragment.getActivity());

            // Any failure shows the error dialog instead of the snackbar and is passed on as true
            // to photoSelectionChanged.
            if (failureCount > 0) {
                showProcessingErrorDialog();
            } else {
                // The plural message uses the size of the processed list.
                final int quantity = photos.size();
                Snackbar.make(photoView, photoView.getContext().getResources().getQuantityText(R.plurals.adPhotoAddedMessage, quantity), Snackbar.LENGTH_SHORT).show();
            }
        }

        refreshPhotos();
        photoSelectionChanged(failureCount > 0);
    }

    private void showPictureMenu() {
        // The same code is used for both arguments; after a granted permission,
        // handlePermissionRequestResult maps it back to showPictureMenu.
        int requestCodeSelectedPicture = MpRequestCode.ExternalStoragePermission.WRITE_EXTERNAL_STORAGE_PERMISSION_SHOW_PICTURE_MENU.getCode();
        int requestCodeReturnedPicture = requestCodeSelectedPicture;
        int maxImagesToAdd = maxNumberOfImages - getNumPicturesSelected();
        cameraController.showPictureMenu(requestCodeReturnedPicture, requestCodeSelectedPicture, maxImagesToAdd);
    }

    private void showProcessingErrorDialog() {
        if (parentFragment.getActivity() != null) {
            InfoDialogFragment.showWithMessage(0, R.string.photoEditingProcessingFailedTryAgain, parentFragment.getActivity());
        }
    }

    /**
     * Returns false unless the view is a DragSource with a grid position; the dragged object is
     * the adapter item at that position.
     */
    private boolean startDragForView(View biView) {
        boolean result = false;

        if (biView instanceof DragSource) {
            // get item from this view
            final DragSource dragSource = (DragSource) biView;
            final int i = photoGrid.getPositionForView(biView);
            if (i != -1) {
                final Object dragInfo = photoGrid.getAdapter().getItem(i);
                result = dragController.startDrag(biView, (DragSource) dragSource, (ImageData) dragInfo);
            }
        }

        return result;
    }

    private void takePictureWithCamera() {
        cameraController.takePicture(MpRequestCode.ExternalStoragePermission.WRITE_EXTERNAL_STORAGE_PERMISSION_IMAGE_SHARING_CAMERA.getCode());
    }

    /**
     * Camera needs room and a camera; gallery needs only room, e.g. at 10 of 10 both are disabled.
     */
    private void updatePictureSelectionButtonStates() {
        int numSelected = getNumPicturesSelected();
        photoView.findViewById(R.id.singleSelectFromCamera).setEnabled(numSelected < maxNumberOfImages && isCameraSupported());
        photoView.findViewById(R.id.multiSelectFromGallery).setEnabled(numSelected < maxNumberOfImages);
    }


    /**
     * @return ArrayList of selected pictures.
     */
    public List<ImageData> getCurrentPictures() {
        // Returns the live list itself, so a caller's changes affect the grid.
        return picturePaths;
    }

    public int getNumPicturesSelected() {
        return picturePaths.size();
    }

    public ArrayList<String> getUris() {
        return uris;
    }

    /**
     * Gallery and camera results fill uris and fall through to background processing; edit results
     * (83) are applied here and return early. Any other code or a non-OK result leaves uris empty,
     * so processImagesInBackground does nothing.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        uris = new ArrayList<>();
        if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            uris.addAll(CameraController.getUrisFromGalleryResult(data));
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            uris.add(CameraController.getLatestCameraFileNameInFileUriFormat());
            // Asks the media scanner to index the new camera file, with no MIME type and no
            // callback.
            MediaScannerConnection.scanFile(
                    MpApplication.getAppContext(),
                    new String[]{CameraController.getLatestCameraFileName()},
                    null, null
            );
        } else if (requestCode == 83 && data != null) {
            final ImageItem newImage = data.getParcelableExtra("DATA_KEY_EDITED_IMAGE_ITEM");
            final ImageItem oldImage = data.getParcelableExtra("DATA_KEY_ORIGINAL_IMAGE_ITEM");

            // check if new and old images are both available
            if ((newImage != null) && (oldImage != null) && (newImage.getUriAsString() != null) && (oldImage.getUriAsString() != null)) {
                final String oldImageUriString = oldImage.getUriAsString();
                final String newImageUriString = newImage.getUriAsString();
                // get index of old image
                final int oldImageIndex = picturePaths.indexOf(new ImageData(oldImageUriString));
                // If the original is no longer in the list, the edit result is ignored.
                if (oldImageIndex != -1) {
                    removeSyiPicture(oldImageUriString);
                    // An empty new URI is treated as a delete: the old entry is removed and
                    // nothing is inserted. Otherwise the new one is inserted at the old index,
                    // which stays valid since the list shrank by one.
                    if (!TextUtils.isEmpty(newImageUriString)) {
                        picturePaths.add(oldImageIndex, new ImageData(newImageUriString));
                        final Snackbar snackbar = Snackbar.make(photoView, R.string.adPhotoEditedMessage, Snackbar.LENGTH_SHORT);
                        snackbar.show();
                    } else {
                        final Snackbar snackbar = Snackbar.make(photoView, R.string.adPhotoRemovedMessage, Snackbar.LENGTH_SHORT);
                        snackbar.show();
                    }
                    refreshPhotos();
                    photoSelectionChanged(false);
                }
            }
            return;
        }

        // Start processing images in background
        MpCrashAnalytics.leaveBreadcrumb("processImagesInBackground PhotoEditingView in handleActivityResult");
        // Remaining room is passed along, e.g. max 10 with 6 selected allows 4.
        processImagesInBackground(uris, maxNumberOfImages - getNumPicturesSelected());
    }

    /**
     * Retries the action that needed the permission; a denial does nothing.
     */
    public void handlePermissionRequestResult(int requestCode, boolean permissionGranted) {
        if (permissionGranted) {
            if (requestCode == MpRequestCode.ExternalStoragePermission.WRITE_EXTERNAL_STORAGE_PERMISSION_IMAGE_SHARING_CAMERA.getCode()) {
                takePictureWithCamera();
            } else if (requestCode == MpRequestCode.ExternalStoragePermission.WRITE_EXTERNAL_STORAGE_PERMISSION_IMAGE_SHARING_GALLERY.getCode()) {
                launchAlbumSelection();
            } else if (requestCode == MpRequestCode.ExternalStoragePermission.WRITE_EXTERNAL_STORAGE_PERMISSION_SHOW_PICTURE_MENU.getCode()) {
                showPictureMenu();
            }
        }
    }

    public boolean isCameraSupported() {
        return cameraController.deviceSupportsCamera();
    }

    public boolean isDragDropping() {
        return lastDownEvent != null;
    }

    /**
     * Puts back the pre-drag list and drops the snapshot.
     */
    public void onDragCancel(int source, ImageData anObject) {
        restore();
        dragDropRestoreState = null;
    }

    /**
     * The snapshot is taken before any change. The dragged item is replaced by a placeholder at
     * its source index, e.g. dragging B from 1 in [A,B,C] gives [A,"",C].
     */
    public void onDragStart(int source, ImageData anObject) {
        dragDropRestoreState = (ArrayList<ImageData>) picturePaths.clone();
        picturePaths.remove(anObject);
        picturePaths.add(source, new ImageData(""));

        refreshPhotos();
    }

    /**
     * -1 (no target) restores the snapshot. The delete zone removes the placeholder and the item.
     * A position inside the list moves the item there, e.g. [A,"",C] with B dropped at 0 becomes
     * [A,C], then [B,A,C]. A position past the end fills the placeholder's slot. The snapshot is
     * cleared in every branch.
     */
    public void onDrop(int pos, ImageData anObject) {
        if (-1 == pos) {
            restore();
        } else if (isDeleteZone(pos)) {
            picturePaths.remove(new ImageData(""));
            removeSyiPicture(anObject.uri);

            refreshPhotos();
            photoSelectionChanged(false);

            final Snackbar snackbar = Snackbar.make(photoView, R.string.adPhotoRemovedMessage, Snackbar.LENGTH_SHORT);
            snackbar.show();
        } else if (pos < picturePaths.size()) {
            picturePaths.remove(new ImageData(""));
            picturePaths.add(pos, anObject);

            refreshPhotos();
        } else {
            // dragged past the last picture: put the item in place of the empty placeholder
            int idx = picturePaths.indexOf(new ImageData(""));
            if (idx != -1) {
                picturePaths.remove(idx);
                picturePaths.add(idx, anObject);
            }

            refreshPhotos();
            photoSelectionChanged(false);
        }

        lastDownEvent = null;
        dragDropRestoreState = null;
    }

    /**
     * Moves the gap to the hovered slot so the grid previews the landing spot, e.g. hovering 2 in
     * [A,"",C] gives [A,C,""]; the grid is redrawn even when pos is no frame.
     */
    public void onDropTargetEnter(int source, int pos, ImageData anObject) {
        if (isPhotoFrame(pos)) {
            if (pos < picturePaths.size() && pos >= 0) {
                picturePaths.remove(new ImageData(""));
                picturePaths.add(pos, new ImageData(""));
            }
        }

        refreshPhotos();
    }

    public void onDropTargetExit(int source, int pos, ImageData anObject) {
    }

    /**
     * Called from TouchHandler after the delay; an empty frame opens the picture menu and a filled
     * one starts a drag.
     */
    public void onLongPress() {
        inLongPress = true;
        if (downEventView != null && downEventView instanceof PhotoFrame) {
            PhotoFrame photoFrame = (PhotoFrame) downEventView;
            if (photoFrame.isEmpty()) {
                showPictureMenu();
            } else {
                dragDropping = startDragForView(downEventView);
            }
        }
    }

    @SuppressWarnings("deprecation")
    public boolean onTouch(View v, MotionEvent evt) {
        boolean retVal = false;

        // getAction is not masked, so secondary-pointer events match no case and return false.
        switch (evt.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = evt.getX();
                touchDownY = evt.getY();

                // obtain copies the event, because the system recycles the one passed in.
                lastDownEvent = MotionEvent.obtain(evt);
                downEventView = v;
                inLongPress = false;
                dragDropping = false;

                if (longpressEnabled) {
                    touchHandler.removeMessages(LONG_PRESS);
                    // Due at down time + tap timeout + half the long-press timeout; with 100 ms
                    // and 500 ms timeouts that is 350 ms after the touch. Any earlier pending
                    // message is removed first.
                    touchHandler.sendEmptyMessageAtTime(LONG_PRESS, lastDownEvent.getDownTime() + TAP_TIMEOUT + LONGPRESS_TIMEOUT);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // After a long press, start dragging once the finger moves beyond the touch slop
                if (inLongPress) {
                    final int deltaX = (int) (evt.getX() - touchDownX);
                    final int deltaY = (int) (evt.getY() - touchDownY);
                    // Squared distance is compared with the squared slop to avoid a square root;
                    // with slop 8 the limit is 64, so a move of (6,6) = 72 starts the drag.
                    int distance = (deltaX * deltaX) + (deltaY * deltaY);
                    int slopSquare = ViewConfiguration.getTouchSlop() * ViewConfiguration.getTouchSlop();
                    if (distance > slopSquare) {
                        if (!dragDropping) {
                            dragDropping = retVal = startDragForView(v);
                        } else {
                            retVal = false;
                        }
                        // Once the finger passes the slop, long-press state ends whether or not a
                        // drag started, so later moves do not retry.
                        touchHandler.removeMessages(LONG_PRESS);
                        inLongPress = false;
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                // Treated as a tap only if the long press never fired: an empty frame opens the
                // menu and a filled one opens the editor.
                if (v instanceof PhotoFrame && !inLongPress) {
                    // dragdrop event consumed separately
                    retVal = false;
                    int i = photoGrid.getPositionForView(v);
                    if (i != -1) {
                        final PhotoFrame photoFrame = (PhotoFrame) v;
                        if (photoFrame.isEmpty()) {
                            showPictureMenu();
                        } else {
                            ImageData anObject = (ImageData) photoGrid.getAdapter().getItem(i);
                            editPicture(anObject, i);
                        }
                        retVal = true;
                    }
                }
                // Cancels a pending long press so it cannot fire after the finger lifts.
                touchHandler.removeMessages(LONG_PRESS);
                inLongPress = false;
                downEventView = null;
                lastDownEvent = null;
                dragDropping = false;

                break;

            // Cancel stops a pending long press but, unlike ACTION_UP, keeps downEventView and
            // lastDownEvent.
            case MotionEvent.ACTION_CANCEL:
                touchHandler.removeMessages(LONG_PRESS);
                inLongPress = false;
                dragDropping = false;
                break;
        }
        return retVal;
    }

    private class TouchHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LONG_PRESS:
                    onLongPress();
                    break;
            }
        }
    }

    /**
     * Passed to album selection as its auto-finish flag; subclasses may override it.
     */
    protected boolean shouldAutoFinish() {
        return false;
    }


    /**
     * Does nothing for a null or empty list or with no room left. Shows a singular or plural
     * waiting message. It then queues ImageProcessingJobIntentService with job id 1008, passing
     * the paths and the limit as extras.
     */
    public void processImagesInBackground(final ArrayList<String> aInputPaths, final int aInputMaxImages) {
        if (aInputPaths != null && !aInputPaths.isEmpty() && aInputMaxImages > 0) {
            final Context context = MpApplication.getAppContext();
            final String waitMessage;
            if (aInputPaths.size() > 1) {
                waitMessage = context.getString(R.string.yourPhotosAreBeingProcessed);
            } else {
                waitMessage = context.getString(R.string.yourPhotoIsBeingProcessed);
            }
            // Hidden again in processingFinished or in retrieveNewlyProcessedPictures.
            WaitingDialogFragment.showWaitingDialog(parentFragment.getActivity(), waitMessage);

            for (final String aInputPath : aInputPaths) {
                Log.d("MpApp", String.format("Processing: image with path: %s", aInputPath));
            }

            // Start the process image service
            final Intent intent = new Intent(parentFragment.getActivity(), ImageProcessingJobIntentService.class);
            intent.putExtra("maxImages", aInputMaxImages);
            intent.putExtra("inputPaths", aInputPaths);

            MpBaseJobService.enqueueWork(ImageProcessingJobIntentService.class, intent, 1008);
        }
    }

    /**
     * On failure, hides the waiting dialog and shows the error while the list stays unchanged; on
     * success, the processed pictures and failure count go to retrieveNewlyProcessedPictures.
     */
    public void processingFinished(PicturesProcessedEvent pictureProcessed) {
        if (!pictureProcessed.success) {
            WaitingDialogFragment.hideWaitingDialog(parentFragment.getActivity());
            showProcessingErrorDialog();
        } else {
            retrieveNewlyProcessedPictures(pictureProcessed.processedPictures, pictureProcessed.failureCount);
        }
    }

    /**
     * A no-op when there is no snapshot, e.g. after a drop has cleared it.
     */
    public void restore() {
        if (dragDropRestoreState != null) {
            picturePaths.clear();
            picturePaths.addAll(dragDropRestoreState);

            refreshPhotos();
        }
    }

    /**
     * A null argument keeps the current list but still refreshes and notifies. Entries with an
     * empty uri are dropped, and maxNumberOfImages is not applied here.
     */
    public void setPictures(List<ImageData> imageData) {
        if (imageData != null) {
            picturePaths.clear();

            for (ImageData aPicturePath : imageData) {
                if ( !TextUtils.isEmpty(aPicturePath.uri)) {
                    picturePaths.add(aPicturePath);
                }
            }
        }

        refreshPhotos();
        photoSelectionChanged(false);
    }
}
