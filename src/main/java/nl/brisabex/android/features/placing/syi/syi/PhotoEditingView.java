/*
 * Runs a photo grid: it keeps an ordered list of picture entries that a grid adapter displays, and
 * adds pictures by sending gallery or camera uris to a background processing job and taking back
 * the results. Tapping a filled frame opens an editor, and tapping an empty frame opens the
 * picture menu. A long press, timed through a message handler, starts a drag through the
 * DragController. The drag callbacks move an empty-uri placeholder through the list and restore a
 * saved copy when a drop is cancelled. The host fragment must forward activity results, permission
 * results and processing events here, and is told of changes when it implements
 * PhotoEditingListener.
 */
package nl.brisabex.android.features.placing.syi.syi;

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

import com.google.android.material.snackbar.Snackbar;
import com.evtetec.android.core.datamodel.ImageData;
import com.evtetec.android.core.datamodel.MpRequestCode;
import com.evtetec.android.core.navigation.NavigationActions;
import com.evtetec.android.core.ui.dialog.InfoDialogFragment;
import com.evtetec.android.core.ui.dialog.WaitingDialogFragment;
import com.evtetec.android.core.utils.camera.CameraFileUtil;
import com.evtetec.android.core.utils.images.ImageItem;
import com.evtetec.android.tracking.analytics.GAEventCategory;

import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.datamodel.SyiWizardController;
import nl.brisabex.android.event.PicturesProcessedEvent;
import nl.brisabex.android.features.placing.SyiLegacyUsed;
import nl.brisabex.android.features.placing.syi.dragdrop.DragController;
import nl.brisabex.android.features.placing.syi.dragdrop.DragDropListener;
import nl.brisabex.android.features.placing.syi.dragdrop.DragLayer;
import nl.brisabex.android.features.placing.syi.dragdrop.DragSource;
import nl.brisabex.android.features.placing.syi.dragdrop.PhotoFrame;
import nl.brisabex.android.features.placing.syi.dragdrop.SyiPhotoGridAdapter;
import nl.brisabex.android.intentservice.ImageProcessingJobIntentService;
import nl.brisabex.android.utils.CameraController;
import nl.brisabex.android.utils.MpCrashAnalytics;

@SyiLegacyUsed
public class PhotoEditingView implements View.OnTouchListener, DragDropListener {
    /**
     * The tip container is visible while fewer than this many pictures are present: 3 pictures
     * show it and 4 hide it.
     */
    private static final int PHOTOS_TIP_THRESHOLD = 4;
    /**
     * Message code for the long-press message on touchHandler. Touch handling both posts and
     * removes it under this code.
     */
    private static final int LONG_PRESS = 2;
    /**
     * Half the system long-press timeout. The long press fires at down time plus TAP_TIMEOUT plus
     * this value.
     */
    private static final int LONGPRESS_TIMEOUT = ViewConfiguration.getLongPressTimeout() / 2;
    private static final int TAP_TIMEOUT = ViewConfiguration.getTapTimeout();
    private final GAEventCategory gaSource;
    protected TextView photosRemainingText;
    protected DragLayer dragLayer;
    private CameraController cameraController;
    private View photoView;
    private Fragment parentFragment;
    private GridView photoGrid;
    private int maxNumberOfImages;
    private DragController dragController;
    private float touchDownX = 0;
    private float touchDownY = 0;
    private boolean inLongPress = false;
    private boolean longpressEnabled = true;
    /**
     * A Handler built without a Looper argument binds to the Looper of the thread that constructs
     * this object, so long presses run on that thread.
     */
    private Handler touchHandler = new PhotoEditingView.TouchHandler();
    /**
     * This same list instance is given to the grid adapter, so changes show once refreshPhotos
     * notifies it. During a drag it holds one entry with an empty uri as a placeholder.
     */
    private ArrayList<ImageData> picturePaths;
    /**
     * Snapshot of the list taken at drag start. It is null outside a drag, and that makes restore
     * a no-op.
     */
    private ArrayList<ImageData> dragDropRestoreState;
    private boolean dragDropping = false;
    /**
     * Non-null from ACTION_DOWN until ACTION_UP or a drop. isDragDropping reports on this field,
     * not on dragDropping.
     */
    private MotionEvent lastDownEvent;
    private View photosTipContainer;
    /**
     * Rebuilt on every handleActivityResult call and stays null before the first one.
     */
    private ArrayList<String> uris;
    private final View.OnClickListener onAddButtonClickListener = v -> showPictureMenu();
    private View downEventView;

    public PhotoEditingView(View photoView, int maxNumberOfImages, Fragment parentFragment,
                            final GAEventCategory gaSource) {
        this.gaSource = gaSource;
        this.photoView = photoView;
        this.parentFragment = parentFragment;
        this.maxNumberOfImages = maxNumberOfImages;

        cameraController = new CameraController(parentFragment, parentFragment.getActivity());

        photosRemainingText = (TextView) photoView.findViewById(R.id.photosRemainingText);
        photosTipContainer = photoView.findViewById(R.id.photosTipContainer);

        photoGrid = (GridView) photoView.findViewById(R.id.photoGrid);
        picturePaths = new ArrayList<>();
        // The adapter receives the live picturePaths list and the maximum count, which
        // refreshPhotos reads back for the remaining-photos text.
        photoGrid.setAdapter(new SyiPhotoGridAdapter(parentFragment.getActivity(), picturePaths, maxNumberOfImages,
                this, onAddButtonClickListener));

        dragLayer = (DragLayer) photoView.findViewById(R.id.includedPhotoGrid);
        dragController = new DragController(parentFragment.getActivity(), dragLayer);
        // The layer and the controller reference each other, so drags started through
        // dragController are drawn in dragLayer.
        dragLayer.setDragController(dragController);

        bindListeners(photoView);
    }

    private void bindListeners(View view) {
        view.findViewById(R.id.multiSelectFromGallery).setOnClickListener(v -> launchAlbumSelection());

        View singleSelectFromCamera = view.findViewById(R.id.singleSelectFromCamera);
        // A click listener is only attached when a camera is supported, and the button is disabled
        // otherwise.
        if (cameraController.getDeviceSupportsCamera()) {
            singleSelectFromCamera.setOnClickListener(v -> takePictureWithCamera());
        }
        singleSelectFromCamera.setEnabled(cameraController.getDeviceSupportsCamera());

        dragController.setDragDropListener(this);
    }

    /**
     * Request code 83 matches the editor branch in handleActivityResult. An entry with an empty
     * uri, such as the drag placeholder, never opens the editor.
     */
    private void editPicture(ImageData imagePath, int index) {
        if (!TextUtils.isEmpty(imagePath.uri)) {
            parentFragment.startActivityForResult(
                    NavigationActions.openEditImage(gaSource.labelForTracking, imagePath.uri, index),
                    83);
        }
    }

    private boolean isLocalPicture(String picturePath) {
        return Uri.parse(picturePath).isRelative();
    }

    private boolean isPhotoFrame(int index) {
        // The bounds come from the adapter's count rather than from picturePaths.
        return (index >= 0 && index < photoGrid.getAdapter().getCount());
    }

    private void launchAlbumSelection() {
        int eventCode = MpRequestCode.ExternalStoragePermission.WRITE_EXTERNAL_STORAGE_PERMISSION_IMAGE_SHARING_GALLERY.getCode();
        // Asks for only the remaining slots: with a maximum of 10 and 3 selected, up to 7
        // pictures.
        cameraController.launchAlbumSelection(eventCode, (maxNumberOfImages - getNumPicturesSelected()), shouldAutoFinish(), false);
    }

    private void photoSelectionChanged(boolean aroseFromError) {
        // Button states are updated before the host listener hears of the change.
        updatePictureSelectionButtonStates();
        if (parentFragment instanceof PhotoEditingListener) {
            ((PhotoEditingListener) parentFragment).onPhotoSelectionChanged(aroseFromError);
        }
    }

    private void refreshPhotos() {
        SyiPhotoGridAdapter photoGridAdapter = (SyiPhotoGridAdapter) photoGrid.getAdapter();
        photosRemainingText.setText(photoView.getContext().getString(
                R.string.adPhotosRemainingText, picturePaths.size(), photoGridAdapter.getMaxImageCount()));
        photosTipContainer.setVisibility(picturePaths.size() < PHOTOS_TIP_THRESHOLD ? View.VISIBLE : View.GONE);
        photoGridAdapter.notifyDataSetChanged();
    }

    /**
     * Only local paths are removed through SyiWizardController. The list removal matches by
     * ImageData equality on a new instance, and nothing happens if no entry matches.
     */
    private void removeSyiPicture(String picturePath) {
        if (isLocalPicture(picturePath)) {
            SyiWizardController.removePicture(picturePath);
        }
        picturePaths.remove(new ImageData(picturePath));
    }

    /**
     * Appends processed entries in order, skips empty uris and stops at the maximum. For example,
     * with a maximum of 10, 8 present and 4 processed, only the first 2 non-empty ones are added.
     */
    private void retrieveNewlyProcessedPictures(ArrayList<ImageData> processedPictures, int failureCount) {
        if (processedPictures == null) {
            return;
        }
        for (ImageData p : processedPictures) {
            if (picturePaths.size() >= maxNumberOfImages) {
                break;
            }
            if (!TextUtils.isEmpty(p.uri)) {
                picturePaths.add(p);
            }
        }

        // When the fragment is detached, the dialog and the message are skipped, but the list is
        // still updated and the listener is still notified.
        if (parentFragment.getActivity() != null) {
            WaitingDialogFragment.hideWaitingDialog(parentFragment.getActivity());
            if (failureCount > 0) {
                showProcessingErrorDialog();
            } else {
                Snackbar.make(photoView,
                        photoView.getContext().getResources().getQuantityText(R.plurals.adPhotoAddedMessage,
                        processedPictures.size()),
                        Snackbar.LENGTH_SHORT).show();
            }
        }

        refreshPhotos();
        // The listener receives true whenever at least one picture failed to process.
        photoSelectionChanged(failureCount > 0);
    }

    private void showPictureMenu() {
        int eventCode = MpRequestCode.ExternalStoragePermission.WRITE_EXTERNAL_STORAGE_PERMISSION_SHOW_PICTURE_MENU.getCode();
        // The same code is passed for both permission requests the menu may make, so
        // handlePermissionRequestResult reopens the menu for either.
        cameraController.showPictureMenu(eventCode, eventCode, maxNumberOfImages - getNumPicturesSelected());
    }

    private void showProcessingErrorDialog() {
        if (parentFragment.getActivity() != null) {
            InfoDialogFragment.showWithMessage(0, R.string.photoEditingProcessingFailedTryAgain, parentFragment.getActivity());
        }
    }

    /**
     * Only DragSource views at a valid grid position can start a drag. The result is whatever
     * dragController.startDrag returns, and the entry shown at that position travels as the drag
     * data.
     */
    private boolean startDragForView(View v) {
        if (v instanceof DragSource) {
            DragSource dragSource = (DragSource) v;
            int position = photoGrid.getPositionForView(v);
            if (position != GridView.INVALID_POSITION) {
                ImageData data = (ImageData) photoGrid.getAdapter().getItem(position);
                return dragController.startDrag(v, dragSource, data);
            }
        }
        return false;
    }

    private void takePictureWithCamera() {
        cameraController.takePicture(MpRequestCode.ExternalStoragePermission.WRITE_EXTERNAL_STORAGE_PERMISSION_IMAGE_SHARING_CAMERA.getCode());
    }

    private void updatePictureSelectionButtonStates() {
        int numPicturesSelected = getNumPicturesSelected();
        View takePictureButton = photoView.findViewById(R.id.singleSelectFromCamera);
        // The camera is enabled only while below the maximum and a camera exists. The gallery
        // needs only the count check.
        takePictureButton.setEnabled(numPicturesSelected < maxNumberOfImages && isCameraSupported());
        photoView.findViewById(R.id.multiSelectFromGallery).setEnabled(numPicturesSelected < maxNumberOfImages);
    }

    /**
     * Returns the live list, so a caller's changes alter the grid contents directly.
     */
    public List<ImageData> getCurrentPictures() {
        return picturePaths;
    }

    public int getNumPicturesSelected() {
        return picturePaths.size();
    }

    public ArrayList<String> getUris() {
        return uris;
    }

    /**
     * Code 102 is handled as a gallery result and 2 as a camera result, and both need RESULT_OK.
     * Code 83 is the editor result from editPicture. Any other combination leaves uris empty, so
     * processImagesInBackground returns at once.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        uris = new ArrayList<>();

        if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            uris.addAll(CameraController.getUrisFromGalleryResult(data));
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            uris.add(CameraFileUtil.getLatestCameraFileNameInFileUriFormat());
            // Tells the media scanner about the new camera file so that it shows up in the
            // device's media store.
            MediaScannerConnection.scanFile(MpApplication.getAppContext(),
                    new String[]{CameraFileUtil.getLatestCameraFileName()}, null, null);
        } else if (requestCode == 83 && data != null) {
            ImageItem editedImage = data.getParcelableExtra("DATA_KEY_EDITED_IMAGE_ITEM");
            String originalImageUri = data.getStringExtra("DATA_KEY_ORIGINAL_IMAGE_ITEM");

            if (editedImage != null && originalImageUri != null && editedImage.getUriAsString() != null) {
                String editedImageUri = editedImage.getUriAsString();
                // The index is taken before removal so the edited picture can go back in the same
                // position. For example, editing B in [A,B,C] gives [A,B',C].
                int indexOfOriginal = picturePaths.indexOf(new ImageData(originalImageUri));
                if (indexOfOriginal != -1) {
                    removeSyiPicture(originalImageUri);
                    if (!TextUtils.isEmpty(editedImageUri)) {
                        picturePaths.add(indexOfOriginal, new ImageData(editedImageUri));
                        Snackbar.make(photoView, R.string.adPhotoEditedMessage, Snackbar.LENGTH_SHORT).show();
                    } else {
                        // An empty edited uri means the picture was removed.
                        Snackbar.make(photoView, R.string.adPhotoRemovedMessage, Snackbar.LENGTH_SHORT).show();
                    }
                    refreshPhotos();
                    photoSelectionChanged(false);
                }
            }
            // The editor branch always returns here, so edited images are never sent to background
            // processing.
            return;
        }

        MpCrashAnalytics.leaveBreadcrumb("processImagesInBackground PhotoEditingView in handleActivityResult");
        // Only the free slots are requested from the processing job.
        processImagesInBackground(uris, maxNumberOfImages - getNumPicturesSelected());
    }

    public void handlePermissionRequestResult(int requestCode, boolean isPermissionGranted) {
        // A denied permission does nothing. A granted one retries whichever action asked for it.
        if (isPermissionGranted) {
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
        return cameraController.getDeviceSupportsCamera();
    }

    public boolean isDragDropping() {
        return lastDownEvent != null;
    }

    @Override
    public void onDragCancel(int dragSourceIndex, ImageData dragMetaData) {
        // A cancelled drag restores the order saved at drag start, then drops the snapshot.
        restore();
        dragDropRestoreState = null;
    }

    @Override
    public void onDragStart(int dragSourceIndex, ImageData dragMetaData) {
        //Keep a copy so the order can be restored if the drop is not accepted.
        dragDropRestoreState = (ArrayList<ImageData>) picturePaths.clone();

        picturePaths.remove(dragMetaData);
        // The dragged entry becomes a placeholder at its source index. For example, dragging B out
        // of [A,B,C] at index 1 gives [A,"",C].
        picturePaths.add(dragSourceIndex, new ImageData(""));
        refreshPhotos();
    }

    @Override
    public void onDrop(int onViewIndex, ImageData dragMetaData) {
        // An index of -1 means the drop did not land on a view.
        if (-1 == onViewIndex) {
            //Not on an actual view, so default to nothing changes.
            restore();
        } else if (isDeleteZone(onViewIndex)) {
            // The dragged entry already left the list at drag start, so only the placeholder goes
            // here. removeSyiPicture then handles the local file, and its list removal finds
            // nothing.
            picturePaths.remove(new ImageData(""));
            removeSyiPicture(dragMetaData.uri);

            refreshPhotos();
            photoSelectionChanged(false);
            Snackbar.make(photoView, R.string.adPhotoRemovedMessage, Snackbar.LENGTH_SHORT).show();
        } else if (onViewIndex < picturePaths.size()) {
            picturePaths.remove(new ImageData(""));
            picturePaths.add(onViewIndex, dragMetaData);
            refreshPhotos();
        } else {
            // Beyond the end of the list, the picture takes the placeholder's own slot. If no
            // placeholder is found, the dragged picture is not put back.
            int index = picturePaths.indexOf(new ImageData(""));
            if (index != -1) {
                picturePaths.remove(index);
                picturePaths.add(index, dragMetaData);
            }

            refreshPhotos();
            photoSelectionChanged(false);
        }

        // Both are cleared on every drop path, which ends isDragDropping and makes later restore
        // calls no-ops.
        lastDownEvent = null;
        dragDropRestoreState = null;
    }

    @Override
    public void onDropTargetEnter(int dragSourceIndex, int dropTargetIndex, ImageData dragMetaData) {
        // The placeholder follows the hovered frame while that frame holds a picture. For example,
        // entering 0 from [A,"",C] gives ["",A,C].
        if (isPhotoFrame(dropTargetIndex) && dropTargetIndex < picturePaths.size()) {
            if (dropTargetIndex >= 0) {
                picturePaths.remove(new ImageData(""));
                picturePaths.add(dropTargetIndex, new ImageData(""));
            }
        }
        refreshPhotos();
    }

    @Override
    public void onDropTargetExit(int dragSourceIndex, int dropTargetIndex, ImageData dragMetaData) {
    }

    /**
     * Called from TouchHandler once the delayed message fires. An empty frame opens the menu, and
     * a filled one starts a drag at once, without waiting for movement.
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

    @Override
    public boolean onTouch(View v, MotionEvent touchEvent) {

        boolean handled = false;
        switch (touchEvent.getAction()) {

            case MotionEvent.ACTION_DOWN:
                touchDownX = touchEvent.getX();
                touchDownY = touchEvent.getY();
                // The event is copied with obtain because the framework may reuse the original
                // after dispatch.
                lastDownEvent = MotionEvent.obtain(touchEvent);
                downEventView = v;
                inLongPress = false;
                dragDropping = false;

                if (longpressEnabled) {
                    //Remove all pending longpress events.
                    touchHandler.removeMessages(LONG_PRESS);

                    //Execute the longpress timeout after TAP_TIMEOUT to block processing of the tap.
                    long longPressTimeout = lastDownEvent.getDownTime() + TAP_TIMEOUT + LONGPRESS_TIMEOUT;
                    // getDownTime and sendEmptyMessageAtTime both use the uptimeMillis clock, so
                    // the absolute time lines up.
                    touchHandler.sendEmptyMessageAtTime(LONG_PRESS, longPressTimeout);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // Movement only matters once the long press has fired. Earlier moves are ignored.
                if (inLongPress) {
                    int deltaX, deltaY;

                    deltaX = (int) (touchEvent.getX() - touchDownX);
                    deltaY = (int) (touchEvent.getY() - touchDownY);

                    // Squared distances avoid a square root. For example, with a slop of 8 the
                    // limit is 64, and a move of (6,6) gives 72, which starts a drag.
                    int slopSquared = ViewConfiguration.getTouchSlop();
                    slopSquared *= slopSquared;

                    int distSquared = deltaX * deltaX + deltaY * deltaY;

                    if (distSquared > slopSquared) {
                        // We moved while underneath the touch!  Switch to drag drop.
                        if (!dragDropping) {
                            dragDropping = startDragForView(v);
                            handled = dragDropping;
                        }

                        // The pending message is removed so that onLongPress cannot start a second
                        // drag.
                        touchHandler.removeMessages(LONG_PRESS);

                        inLongPress = false;
                    }
                }
                break;

            // A cancel clears the long-press state, but downEventView and lastDownEvent are left
            // set.
            case MotionEvent.ACTION_CANCEL:
                touchHandler.removeMessages(LONG_PRESS);
                inLongPress = false;
                dragDropping = false;

                break;

            case MotionEvent.ACTION_UP:
                // A tap counts only if the long press never fired. A position of INVALID_POSITION
                // leaves the event unhandled.
                if (v instanceof PhotoFrame && !inLongPress) {
                    int pressedPosition = photoGrid.getPositionForView(v);
                    if (pressedPosition != GridView.INVALID_POSITION) {
                        PhotoFrame photoFrame = (PhotoFrame) v;
                        if (photoFrame.isEmpty()) {
                            showPictureMenu();
                        } else {
                            editPicture((ImageData) photoGrid.getAdapter().getItem(pressedPosition), pressedPosition);
                        }
                        handled = true;
                    }
                }
                // Every release clears all touch state, including lastDownEvent, which ends
                // isDragDropping.
                touchHandler.removeMessages(LONG_PRESS);
                inLongPress = false;
                downEventView = null;
                lastDownEvent = null;
                dragDropping = false;

                break;
        }

        return handled;
    }

    /**
     * Passed to launchAlbumSelection. Subclasses may override it, and it returns false here.
     */
    protected boolean shouldAutoFinish() {
        return false;
    }

    public void processImagesInBackground(ArrayList<String> inputPaths, int maxImages) {

        // On empty input or no free slots, nothing is queued and no waiting dialog is shown.
        if (inputPaths == null || inputPaths.isEmpty() || maxImages <= 0) {
            return;
        }

        Context context = MpApplication.getAppContext();

        String message = inputPaths.size() > 1
                ? context.getString(R.string.yourPhotosAreBeingProcessed)
                : context.getString(R.string.yourPhotoIsBeingProcessed);
        // The dialog stays up until processingFinished hides it.
        WaitingDialogFragment.showWaitingDialog(parentFragment.getActivity(), message);

        for (String p : inputPaths) {
            Log.d("MpApp", String.format("Processing: image with path: %s", p));
        }

        Intent myIntent = new Intent(parentFragment.getActivity(), ImageProcessingJobIntentService.class);
        // The job reads these two extras. 1008 is the job id given to enqueueWork.
        myIntent.putExtra("maxImages", maxImages);
        myIntent.putExtra("inputPaths", inputPaths);

        MpBaseJobService.enqueueWork(ImageProcessingJobIntentService.class, myIntent, 1008);
    }

    /**
     * On failure, the dialog is hidden and an error is shown, and any partial results are ignored.
     * On success, the failures are counted inside retrieveNewlyProcessedPictures.
     */
    public void processingFinished(PicturesProcessedEvent picturesProcessedEvent) {
        if (!picturesProcessedEvent.success) {
            WaitingDialogFragment.hideWaitingDialog(parentFragment.getActivity());
            showProcessingErrorDialog();
        } else {
            retrieveNewlyProcessedPictures(picturesProcessedEvent.processedPictures,
                    picturesProcessedEvent.failureCount);
        }
    }

    public void restore() {
        // Copies the snapshot back into the same list instance so the adapter keeps its reference.
        if (dragDropRestoreState != null) {
            picturePaths.clear();
            picturePaths.addAll(dragDropRestoreState);
            refreshPhotos();
        }
    }

    /**
     * A null argument keeps the current list, but the grid is still refreshed and the listener is
     * still notified. Entries with empty uris are filtered out.
     */
    public void setPictures(List<ImageData> pictures) {
        if (pictures != null) {
            picturePaths.clear();
            for (ImageData pp : pictures) {
                if (!TextUtils.isEmpty(pp.uri)) {
                    picturePaths.add(pp);
                }
            }
        }

        refreshPhotos();
        photoSelectionChanged(false);
    }

    private boolean isDeleteZone(int onViewIndex) {
        // A drop index of 1001 is treated as the delete zone, outside the range of grid positions.
        return onViewIndex == 1001;
    }

    /**
     * Turns the delayed LONG_PRESS message into an onLongPress call on the handler's Looper
     * thread. It ignores other message codes.
     */
    private class TouchHandler extends Handler {
        @Override
        public void handleMessage(Message m) {
            if (m.what == LONG_PRESS) {
                onLongPress();
            }
        }
    }
}
