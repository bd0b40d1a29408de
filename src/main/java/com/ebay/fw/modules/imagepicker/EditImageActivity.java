/*
 * Lets the user rotate, crop (optionally as a circle or at a fixed aspect ratio) and brighten one
 * image, then returns the result to the caller. The source URI arrives as an intent extra, and
 * onResume either reuses the in-memory bitmap or starts BitmapLoadingWorkerTask, whose result
 * becomes mainBitmap. Every edit replaces mainBitmap and recycles the old one. Crop and brightness
 * are modal: two flags and the button visibilities switch between the main controls and each
 * editor. The action bar done and cancel items show only in the main mode. Done starts
 * BitmapStoringWorkerTask, which writes a copy to disk and finishes with a thumbnail and the path,
 * while recreation is survived by writing mainBitmap to a fixed cache file.
 */
package com.ebay.fw.modules.imagepicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ebay.fw.common.utils.BitmapUtils;
import com.ebay.fw.modules.imagepicker.cropimage.CroppableImageView;
import com.ebay.fw.modules.imagepicker.cropimage.HighlightView;
import com.ebay.fw.modules.imagepicker.cropimage.RotateBitmap;
import nl.brisabex.android.fragment.MpFragmentActivity;
import com.evtetec.android.core.utils.images.ImageItem;
import com.evtetec.android.tracking.analytics.AnalyticsPageType;
import com.evtetec.android.tracking.analytics.GAEventCategory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.Set;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.utils.MpCrashAnalytics;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

public class EditImageActivity extends MpFragmentActivity {

    /**
     * Custom result codes passed to finishWithResult alongside RESULT_OK and RESULT_CANCELED.
     * PRECONDITIONS_FAILED is sent when no source bitmap could be loaded, and its value 1 equals
     * Activity.RESULT_FIRST_USER.
     */
    public interface ModuleReturnCodes {
        public final static int PRECONDITIONS_FAILED = 1;
        public final static int STANDARD_SYSTEM_MESSAGE = 2;
    }

    /**
     * Result bundle key for the edited ImageItem, set by both the commit path and the delete path.
     */
    public final static String DATA_KEY_EDITED_IMAGE_ITEM = "DATA_KEY_EDITED_IMAGE_ITEM";
    /**
     * Read in onCreate as the string extra holding the source image URI, and echoed into the
     * result bundle next to the edited item.
     */
    public final static String DATA_KEY_ORIGINAL_IMAGE_ITEM = "DATA_KEY_ORIGINAL_IMAGE_ITEM";

    private static final String IMAGE_EDITED_KEY = "imageEdited";
    /**
     * Also read as an int intent extra for the analytics page name, with -1 when it is absent.
     */
    private static final String IMAGE_INDEX_KEY  = "imageIndex";
    private static final String EDITING_BRIGHTNESS_KEY = "editingBrightness";
    private static final String CROPPING_KEY = "cropping";

    private static DecimalFormat df = new DecimalFormat("###%");
    private ImageItem originalImageItem;
    private CroppableImageView editImageView;
    private ImageView rotateRightButton;
    private ImageView rotateLeftButton;
    private ImageView saveCropButton;
    private ImageView saveBrightnessButton;
    private ImageView cancelCropButton;
    private ImageView cancelBrightnessButton;
    private SeekBar brightnessBar;
    private TextView brightnessText;
    private ImageView cropButton;
    private ImageView brightnessButton;
    private ImageView toggleCircleButtom;
    private ImageView deleteButton;
    /**
     * The current working image: each crop save, brightness save or rotation swaps in a new bitmap
     * and recycles the previous one, and onDestroy recycles whatever is left.
     */
    private Bitmap mainBitmap;
    private ImageItem editedImageItem;
    private ColorMatrixColorFilter colorMatrixColorFilter;
    
    HighlightView cropHighlightView;
    private ProgressBar progressBar;
    private boolean circularCroppingMode = false;
    private boolean enableCircularCropping;

    /**
     * Crop aspect ratio. Both 0 means free cropping, and onCreate completes a single 0 with 1.
     */
    private float fixCroppingAspectX;
    private float fixCroppingAspectY;
    private int maxEditorBitmapSize;
    
    /**
     * Bitmaps made by loading, cropping, brightening, rotating and thumbnailing.
     * ensureBitmapsRecycled recycles the ones still alive when the activity is destroyed.
     */
    private Set<Bitmap> monitoredBitmapSet = new HashSet<Bitmap>();

    boolean        mWaitingToPick;
    private Matrix mImageMatrix;
    private boolean imageEdited = false;
    /**
     * Net quarter turns modulo 4. Left turns can make it negative (one left turn gives -1), but
     * its value stays congruent to the net turns and within -3..3, so any sequence that ends where
     * it started gives exactly 0.
     */
    private int rotationCount = 0;
    /**
     * Together with editingBrightness, this selects which editor restoreState reopens; both are
     * restored from saved state.
     */
    private boolean cropping = false;
    private boolean editingBrightness = false;
    /**
     * Holds the intent's bitmap when RECYCLE_INPUT_BITMAP is set. onStop recycles it, so editing
     * happens on a copy.
     */
    private Bitmap inputBitmap = null;
    /**
     * True while a worker task runs. The rotate, crop, brightness and delete handlers return early
     * while it is set.
     */
    private boolean isBusy = false;
    /**
     * Analytics category taken from the intent. It is the first argument of every tracked event
     * and the first part of the page name.
     */
    private String source = GAEventCategory.UNKNOWN.labelForTracking;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ebay_fw_mod_imagepicker_edit);
        
        // initialise the useful stuff
        this.rotateRightButton = (ImageView) this.findViewById(R.id.button_rotate_right);
        this.rotateLeftButton = (ImageView) this.findViewById(R.id.button_rotate_left);
        this.cropButton = (ImageView) this.findViewById(R.id.button_crop);
        this.brightnessButton = (ImageView) this.findViewById(R.id.button_brightness);
        this.deleteButton = (ImageView) this.findViewById(R.id.button_delete);

        this.toggleCircleButtom = (ImageView) this.findViewById(R.id.button_toggle_circle);
        this.saveCropButton = (ImageView) this.findViewById(R.id.button_save_crop);
        this.saveBrightnessButton = (ImageView) this.findViewById(R.id.button_save_brightness);

        this.cancelCropButton = (ImageView) this.findViewById(R.id.button_cancel_crop);
        this.cancelBrightnessButton = (ImageView) this.findViewById(R.id.button_cancel_brightness);
        this.brightnessBar = (SeekBar) this.findViewById(R.id.seekbar_brightness);
        this.brightnessText = (TextView) this.findViewById(R.id.textview_brightness);
        this.editImageView = (CroppableImageView) this.findViewById(R.id.cropimageview);
        this.progressBar = (ProgressBar) this.findViewById(R.id.progress_bar);
        // The source URI arrives as a plain string extra and becomes the item that
        // BitmapLoadingWorkerTask reads from.
        this.originalImageItem = new ImageItem(this.getIntent().getStringExtra(DATA_KEY_ORIGINAL_IMAGE_ITEM),null,true,0);
        
        // The extras
        Bundle extras = getIntent().getExtras();
        
        // load additional parameters from the intent
        this.enableCircularCropping = extras.getBoolean(ImagePickerProperty.ENABLE_CIRCULAR_CROPPING.key, (boolean) ImagePickerProperty.ENABLE_CIRCULAR_CROPPING.defaultValue);
        this.fixCroppingAspectX = extras.getFloat(ImagePickerProperty.FIX_CROPPING_ASPECT_X.key, (float) ImagePickerProperty.FIX_CROPPING_ASPECT_X.defaultValue);
        this.fixCroppingAspectY = extras.getFloat(ImagePickerProperty.FIX_CROPPING_ASPECT_Y.key, (float) ImagePickerProperty.FIX_CROPPING_ASPECT_Y.defaultValue);

        // A ratio with only one side given is completed with 1: X=2, Y=0 becomes 2:1. When both
        // are 0, cropping stays free.
        if (this.fixCroppingAspectX != 0 || this.fixCroppingAspectY != 0){
            if(this.fixCroppingAspectX==0)this.fixCroppingAspectX=1;
            if(this.fixCroppingAspectY==0)this.fixCroppingAspectY=1;
        }

        this.maxEditorBitmapSize = extras.getInt(ImagePickerProperty.MAX_EDITOR_BITMAP_SIZE.key, (int) ImagePickerProperty.MAX_EDITOR_BITMAP_SIZE.defaultValue);
        
        // Hides the spinner and clears the busy flag before any task has run.
        hideProgressBar();

        // in order for this to be able to adjust the brightness it adjust the value of the seekbar and then apply the colorfilter for that value
        SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every progress change re-tints the preview, including the programmatic reset to
                // 255 in hideBrightnessEditing. The bitmap itself changes only on save.
                brighten(getBrightnessValue());
            }
        };

        this.brightnessBar.setOnSeekBarChangeListener(seekBarListener);

        // After recreation, the working image comes from the cache file written in
        // onSaveInstanceState. If decoding fails, mainBitmap stays null and onResume reloads the
        // source instead.
        if(savedInstanceState!=null){
            mainBitmap = readEditedImageBitmap(getDiskCacheDir(this));
            imageEdited = savedInstanceState.getBoolean(IMAGE_EDITED_KEY,false);
            cropping = savedInstanceState.getBoolean(CROPPING_KEY);
            editingBrightness = savedInstanceState.getBoolean(EDITING_BRIGHTNESS_KEY);
        }

        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey(GAEventCategory.class.getSimpleName())) {
            source = getIntent().getExtras().getString(GAEventCategory.class.getSimpleName());
        }

        // Tracked only on first creation, so recreating the activity does not log the page again.
        // With index 2, the name is the source label followed by /EDIT_IMAGE/2.
        if (savedInstanceState == null) {
            String pageName = String.format("%s/EDIT_IMAGE/%d", source, getIntent().getIntExtra(IMAGE_INDEX_KEY,-1));
            MpAnalyticsTracker.trackPageView(pageName, AnalyticsPageType.EDIT_IMAGE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.ebay_fw_mod_imagepicker_edit_ab_menu, menu);
        getMenuController().setMenu(menu);
        // Items are visible unless an editor mode is active. No invalidation is needed because the
        // menu is being built right now.
        updateMenuItemsState(false, false);
        return true;
    }

    @Override
    protected boolean shouldShowNavigationDrawer() {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if(item.getItemId()==R.id.ebay_fw_mod_imagepicker_ab_done){
            // An unchanged image counts as a cancel. Four right turns bring rotationCount back to
            // 0, so an unedited image turned full circle is not re-saved.
            if (!imageEdited && rotationCount == 0){
                finishWithResult(RESULT_CANCELED);
                MpAnalyticsTracker.trackEvent(source, "EditImage", "Canceled");
            } else {
                // The activity finishes later, when the storing task reports back.
                commitNewImageAsynchronously();
                MpAnalyticsTracker.trackEvent(source, "EditImage", "Confirmed");
            }
        } else if (item.getItemId() == R.id.ebay_fw_mod_imagepicker_ab_cancel) {
            finishWithResult(RESULT_CANCELED);
            MpAnalyticsTracker.trackEvent(source, "EditImage", "Canceled");
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Updates the visibility (or invalidation) state of the Action Menu Items
     * @param forceHide If true, all items will be hidden following this method call
     * @param needToInvalidate If true, {@code #invalidateOptionsMenu()} will be called
     */
    private void updateMenuItemsState(boolean forceHide, boolean needToInvalidate) {

        // The controller and its menu may be null before onCreateOptionsMenu has run, and this
        // method is also reached from the view-mode setters.
        if(getMenuController() == null){
            return;
        }

        Menu menu = getMenuController().getMenu();

        if (menu == null) {
            return;
        }

        // Show the menu items if not forced to be hidden the determined by the state of cropping
        boolean shouldShowMenuItems = !forceHide ? !cropping && !editingBrightness : false;

        MenuItem menuItem = menu.findItem(R.id.ebay_fw_mod_imagepicker_ab_done);
        MenuItem cancelItem = menu.findItem(R.id.ebay_fw_mod_imagepicker_ab_cancel);
        menuItem.getIcon().setTint(getResources().getColor(R.color.textAndIconsInverse));
        cancelItem.getIcon().setTint(getResources().getColor(R.color.textAndIconsInverse));

        menuItem.setVisible(shouldShowMenuItems);
        cancelItem.setVisible(shouldShowMenuItems);

        if(needToInvalidate) invalidateOptionsMenu();
    }

    @Override
    protected void onResume(){
        super.onResume();
        // A bitmap is still present after a plain stop and resume, or after restoring from the
        // cache file. Otherwise it is loaded again in the background.
        if(mainBitmap!=null && !mainBitmap.isRecycled()){
            restoreState();
        }else{
            new BitmapLoadingWorkerTask().execute();
        }
    }

    public boolean isWaitingToPick() {
        return mWaitingToPick;
    }

    public void setWaitingToPick(boolean waitingToPick) {
        mWaitingToPick = waitingToPick;
    }

    public void setCropHighlightView(HighlightView cropHighlightView) {
        this.cropHighlightView = cropHighlightView;
    }

    /*********************************************************************************/
    /********************************* ONCLICK METHODS *******************************/
    /*********************************************************************************/

    /**
     * Seekbar doesn't support a range including negative values, so 255 is subtracted
     * from the seekbar progress to get a signed value which can be used with the colourfilter
     */
    private int getBrightnessValue() {
        // Progress 300 gives +45, progress 200 gives -55, and 255 is neutral.
        return this.brightnessBar.getProgress()-255;
    }
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        MpAnalyticsTracker.trackEvent(source, "EditImage", "Canceled");
    }

    /*
     * The onClick listeners for all buttons in the layout
     */
    public void onSaveCrop(final View v) {
        // save cropped image
        final Bitmap croppedImage = this.obtainCroppedImage();
        // If no crop could be made, the old image stays, but the editor still closes.
        if (croppedImage != null){
            Bitmap tempReference = this.mainBitmap;
            this.mainBitmap = croppedImage;
            // The old bitmap is recycled only when a distinct one replaced it.
            // ensureBitmapsRecycled skips it later because it checks isRecycled.
            if(tempReference!=null && tempReference!=croppedImage) {
                tempReference.recycle();
            }
            this.imageEdited=true;
        }
        this.editImageView.setImageBitmapResetBase(this.mainBitmap, true);
        this.cropping = false;
        // set to view
        hideCroppingView();
    }

    public void onCancelCrop(final View v) {
        // set to view
        editImageView.setImageBitmapResetBase(mainBitmap, true);
        this.cropping = false;
        hideCroppingView();
    }

    public void onSaveBrightness(final View v) {
        // save brightened image
        final Bitmap brightnessImage = this.obtainBrightenedImage();
        if (brightnessImage != null) {
            Bitmap tempReference = this.mainBitmap;
            this.mainBitmap = brightnessImage;
            if (tempReference != null && tempReference != brightnessImage){
                tempReference.recycle();
            }
            this.imageEdited = true;
            // The new bitmap already has the brightness baked in, so the preview filter is dropped
            // to avoid applying it twice.
            editImageView.setColorFilter(null);
        }
        // set to view
        editImageView.setImageBitmapResetBase(this.mainBitmap, true);
        this.editingBrightness = false;
        hideBrightnessEditing();
    }

    public void onCancelBrightness(final View v) {
        // set to view
        this.editingBrightness = false;
        // hideBrightnessEditing puts the seek bar back to 255. That change fires the listener,
        // which calls brighten(0) and removes the preview tint.
        hideBrightnessEditing();
    }

    public void onRotateRight(final View v) {
        if(isBusy){
            return;
        }
        // Same swap-and-recycle pattern as the crop and brightness saves.
        Bitmap tempBitmapRef = mainBitmap;
        mainBitmap = rotateImage(90);
        if(tempBitmapRef!=null && tempBitmapRef!=mainBitmap) {
            tempBitmapRef.recycle();
        }
        RotateBitmap rotatedBitmap = new RotateBitmap(mainBitmap);

        editImageView.setImageRotateBitmapResetBase(rotatedBitmap,true);
        // The pre-increment is overwritten by the assignment, so this stores (old + 1) mod 4, and
        // 3 becomes 0.
        rotationCount = ++rotationCount % 4;
        MpAnalyticsTracker.trackEvent(source, "EditImage", "RotateRight");
    }
    
    public void onRotateLeft(final View v) {
        if(isBusy){
            return;
        }
        Bitmap tempBitmapRef = mainBitmap;
        mainBitmap = rotateImage(-90);

        if(tempBitmapRef!=null && tempBitmapRef!=mainBitmap) {
            tempBitmapRef.recycle();
        }
        RotateBitmap rotatedBitmap = new RotateBitmap(mainBitmap);

        editImageView.setImageRotateBitmapResetBase(rotatedBitmap,true);
        // Java's % keeps the sign of the left operand, so from 0 one left turn stores -1 rather
        // than 3.
        rotationCount = --rotationCount % 4;
        MpAnalyticsTracker.trackEvent(source, "EditImage", "RotateLeft");
    }

    public void onRemovePicture(final View v) {
        if(isBusy){
            return;
        }
        removePictureAndFinish();
        MpAnalyticsTracker.trackEvent(source, "EditImage", "Delete");
    }

    public void onCrop(final View v) {
        if(isBusy){
            return;
        }
        this.cropping = true;
        // reset the imageview to original bitmap, in order to start the crop from the original image
        editImageView.setImageBitmapResetBase(mainBitmap, true);
        // set the view for cropping
        showCroppingView();
        MpAnalyticsTracker.trackEvent(source, "EditImage", "Crop");
    }

    public void onToggleCircle(final View v) {
        // showCroppingView reads this flag, so resetting the view and rebuilding the highlight
        // applies the new shape.
        circularCroppingMode = !circularCroppingMode;
        editImageView.setImageBitmapResetBase(mainBitmap, true);
        showCroppingView();
    }

    public void onEditBrightness(final View v){
        if(isBusy){
            return;
        }
        editingBrightness = true;
        // show the seekbar
        showBrightnessEditing();
        MpAnalyticsTracker.trackEvent(source, "EditImage", "Brightness");
    }

    /*********************************************************************************/
    /*********************************** VIEW METHODS ********************************/
    /*********************************************************************************/

    /**
     * Returns a bitmap that has been brightened. Returns null if the image could not be
     * created.
     */
    private Bitmap obtainBrightenedImage() {
        
        // Same size and config as the working image, so the filtered copy can be drawn at the
        // origin pixel for pixel.
        final Bitmap brightenedImage = BitmapUtils.createBitmap(this.getApplicationContext(), this.mainBitmap.getWidth(), this.mainBitmap.getHeight(), this.mainBitmap.getConfig());

        if (brightenedImage == null) {
            return null;
        }
        monitoredBitmapSet.add(brightenedImage);

        float value = getBrightnessValue();
        // create filter matrix, provide the float via the seekbar to the matrix
        this.colorMatrixColorFilter = new ColorMatrixColorFilter(new float[] {
                1, 0, 0, 0, value,
                0, 1, 0, 0, value,
                0, 0, 1, 0, value,
                0, 0, 0, 1, 0,
                });

        // The matrix adds value to R, G and B and leaves alpha alone. ColorMatrix clamps results
        // to 0..255, so +45 turns a red of 230 into 255.
        Paint brightnessPaint = new Paint();
        brightnessPaint.setColorFilter(this.colorMatrixColorFilter);
        Canvas canvas = new Canvas(brightenedImage);

        // apply filter to mainBitmap and draw on the brightenedImage Bitmap
        canvas.drawBitmap(this.mainBitmap, 0, 0, brightnessPaint);
        return brightenedImage;
    }

    /**
     * Show the brightness view and ajust the button visibilities
     */
    private void showBrightnessEditing() {
        setForBrightnessEdits();

        // show the seek bar
        this.brightnessBar.setVisibility(View.VISIBLE);
        this.brightnessText.setVisibility(View.VISIBLE);
    }

     /**
     * Hide the brightness view and ajust the button visibilities
     */
    private void hideBrightnessEditing() {
        setForMainEdits();

        // hide the seek bar
        this.brightnessBar.setProgress(255);
        this.brightnessBar.setVisibility(View.INVISIBLE);
        this.brightnessText.setVisibility(View.INVISIBLE);
    }

    /**
     * Preview only: the filter is set on the view, and mainBitmap is untouched until
     * onSaveBrightness bakes it in.
     */
    private void brighten(float value) {
        // create filter matrix, provide the float via the seekbar to the matrix
        this.colorMatrixColorFilter = new ColorMatrixColorFilter(new float[]{
                1, 0, 0, 0, value,
                0, 1, 0, 0, value,
                0, 0, 1, 0, value,
                0, 0, 0, 1, 0,
        });

        this.editImageView.setColorFilter(colorMatrixColorFilter);
        this.editImageView.invalidate();
    }

    /**
     * Update the button visibilities for brightness editing
     */
    private void setForBrightnessEdits() {
        // hide unnecessary buttons
        setMainControlsVisibility(View.GONE);
        saveBrightnessButton.setVisibility(View.VISIBLE);
        brightnessBar.setVisibility(View.VISIBLE);
        cancelBrightnessButton.setVisibility(View.VISIBLE);
        toggleCircleButtom.setVisibility(View.GONE);

        saveCropButton.setVisibility(View.GONE);
        cancelCropButton.setVisibility(View.GONE);
        updateMenuItemsState(false, true);
    }

    /**
     * Show the cropping view and adjust the button visibilities
     */
    private void showCroppingView() {
        setForCropEdits();

        // create a highlightview
        HighlightView hv = new HighlightView(this.editImageView);
        
        // calculate crop area
        final int width = mainBitmap.getWidth();
        final int height = mainBitmap.getHeight();
        
        Rect imageRect = new Rect(0, 0, width, height);

        // Make the default size about 4/5 of the width or height
        int cropWidth = Math.min(width, height) * 4 / 5;
        int cropHeight = cropWidth;
        
        // With a fixed ratio, the box keeps the base size on the longer side. For a 1000x600 image
        // the base is 480, so 16:9 gives 480x270 and 3:4 gives 360x480.
        if (this.fixCroppingAspectX != 0 && this.fixCroppingAspectY != 0) {
            if (this.fixCroppingAspectX > this.fixCroppingAspectY) {
                cropHeight = (int) (cropWidth * this.fixCroppingAspectY / this.fixCroppingAspectX);
            } else {
                cropWidth = (int) (cropWidth * this.fixCroppingAspectX / this.fixCroppingAspectY);
            }
        }

        // Centres the box: for 480x270 inside 1000x600, the top-left corner is (260, 165).
        int x = (width - cropWidth) / 2;
        int y = (height - cropHeight) / 2;

        RectF cropRectF = new RectF(x, y, x + cropWidth, y + cropHeight);      
        mImageMatrix = this.editImageView.getImageMatrix();
        // The last argument locks the ratio in the highlight only when both sides are set.
        hv.setup(mImageMatrix, imageRect, cropRectF, this.circularCroppingMode, this.fixCroppingAspectX != 0 && this.fixCroppingAspectY != 0);
        // Clearing first leaves exactly one highlight, which is the one onSaveCrop reads through
        // cropHighlightView.
        this.editImageView.clearHighlightViews();
        this.editImageView.add(hv);
        if(editImageView.getNumHighlightViews() == 1) {
            cropHighlightView = editImageView.getHighlightView(0);
            cropHighlightView.setFocus(true);
        }

        editImageView.invalidate();
    }

    private void hideCroppingView(){
        setForMainEdits();
        this.editImageView.clearHighlightViews();
    }

    private void setForCropEdits() {
        setMainControlsVisibility(View.GONE);
        saveBrightnessButton.setVisibility(View.GONE);
        brightnessBar.setVisibility(View.GONE);
        cancelBrightnessButton.setVisibility(View.GONE);
        // Without circular cropping the toggle is INVISIBLE rather than GONE, so it still takes up
        // its layout space.
        if (this.enableCircularCropping) {
            toggleCircleButtom.setVisibility(View.VISIBLE);
        } else {
            toggleCircleButtom.setVisibility(View.INVISIBLE);
        }
        saveCropButton.setVisibility(View.VISIBLE);
        cancelCropButton.setVisibility(View.VISIBLE);
        updateMenuItemsState(false, true);
    }

    private void showProgressBar(){
        // The busy flag is set and cleared together with the spinner, so the handlers see busy
        // exactly while the spinner is shown.
        this.isBusy = true;
        this.progressBar.setVisibility(View.VISIBLE);
    }
    
    private void hideProgressBar(){
        this.progressBar.setVisibility(View.INVISIBLE);
        this.isBusy = false;
    }

    private void setForMainEdits() {
        setMainControlsVisibility(View.VISIBLE);
        saveBrightnessButton.setVisibility(View.GONE);
        brightnessBar.setVisibility(View.GONE);
        cancelBrightnessButton.setVisibility(View.GONE);
        toggleCircleButtom.setVisibility(View.GONE);

        saveCropButton.setVisibility(View.GONE);
        cancelCropButton.setVisibility(View.GONE);
        updateMenuItemsState(false, true);
    }

    private void setMainControlsVisibility(int visibility) {
        rotateRightButton.setVisibility(visibility);
        rotateLeftButton.setVisibility(visibility);
        cropButton.setVisibility(visibility);
        brightnessButton.setVisibility(visibility);
        deleteButton.setVisibility(visibility);
    }

    private Bitmap obtainThumbnail(Bitmap sourceBitmap) {
        // Square, center-cropped thumbnail whose side comes from a dimension resource. It joins
        // the monitored set like the other created bitmaps.
        final int size = (int) getResources().getDimension(R.dimen.ebay_fw_mod_imagepicker_collection_thumbnail_size);
        Bitmap thumbnail = ThumbnailUtils.extractThumbnail(sourceBitmap, size, size);
        
        monitoredBitmapSet.add(thumbnail);
        
        return thumbnail;
    }

    /**
     * Returns a bitmap that contains the cropped image, or null if it could not be created
     */
    private Bitmap obtainCroppedImage() {
        final HighlightView hv = cropHighlightView;
        if (hv == null) return null;

        // cropping area, as dictated by the HighlightView
        final Rect r = hv.getCropRect();

        int width  = r.width();
        int height = r.height();

        final Bitmap croppedImage = BitmapUtils.createBitmap(this.getApplicationContext(), width, height,
                circularCroppingMode ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565 );

        if ( croppedImage == null ) {
            return null;
        }
        monitoredBitmapSet.add(croppedImage);
        
        Canvas canvas = new Canvas(croppedImage);

        Rect dstRect = new Rect(0, 0, width, height);
        canvas.drawBitmap(mainBitmap, r, dstRect, null);
        
        // DIFFERENCE restricts drawing to everything outside the circle, and CLEAR makes those
        // pixels transparent. The radius is half the width, so a 400x400 crop gets a circle of
        // radius 200 centred at (200, 200).
        if(circularCroppingMode) {
            canvas = new Canvas(croppedImage);
            Path path = new Path();
            float cx = ((float) width)/2;
            float cy = ((float) height)/2;
            float radius = ((float) width)/2;
            path.addCircle(cx, cy, radius, Path.Direction.CW);
            canvas.clipPath(path, Region.Op.DIFFERENCE);
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }

        return croppedImage;
    }

    /**
     * Method called when image was edited and we need to store it
     */
    private void commitNewImageAsynchronously() {
        // Done is reachable only from the main mode, so mainBitmap holds every saved edit at this
        // point.
        new BitmapStoringWorkerTask( mainBitmap ).execute();
    }

    /**
     * Called when the new image was stored to disk
     * @param imagePath String identifying the stored image
     */
    private void commitNewImageSuccessful(String imagePath) {
        // The thumbnail is cut from the in-memory mainBitmap. The storing task recycled only its
        // own copy.
        Bitmap thumbNail = obtainThumbnail(mainBitmap);
        
        ImageItem resultImageItem = new ImageItem(imagePath,thumbNail,true,3);
        resultImageItem.setId(-1);

        Bundle resultBundle = new Bundle();
        resultBundle.putParcelable(DATA_KEY_EDITED_IMAGE_ITEM, resultImageItem);
        resultBundle.putString(DATA_KEY_ORIGINAL_IMAGE_ITEM, originalImageItem.getUriAsString());

        finishWithResult(RESULT_OK,resultBundle);
    }

    /**
     * Called when image could not be saved to disk
     */
    private void commitNewImageFailure() {
        finishWithResult(RESULT_CANCELED);
    }

    /**
     * Call this when the picture should be removed
     */
    private void removePictureAndFinish() {
        // The delete result carries an item with an empty path and no thumbnail, returned with
        // RESULT_OK next to the original URI.
        ImageItem resultImageItem = new ImageItem("",null,true,3);
        resultImageItem.setId(-1);
        Bundle resultBundle = new Bundle();
        resultBundle.putParcelable(DATA_KEY_EDITED_IMAGE_ITEM, resultImageItem);
        resultBundle.putString(DATA_KEY_ORIGINAL_IMAGE_ITEM, originalImageItem.getUriAsString());

        finishWithResult(RESULT_OK,resultBundle);
    }

    /**
     * Rotate cached bitmap.
     * @param degrees The amount to rotate, in degrees
     * @return new rotated bitmap
     */
    private Bitmap rotateImage(float degrees) {
        Matrix rotateMatrix = new Matrix();
        // Rotates about the origin. In Android's y-down coordinates, positive degrees turn
        // clockwise on screen.
        rotateMatrix.postRotate(degrees);
        Bitmap output = BitmapUtils.createBitmap(this, mainBitmap, 0, 0,  mainBitmap.getWidth(), mainBitmap.getHeight(), rotateMatrix, true);
        monitoredBitmapSet.add(output);
        return output;
    }
 

    @Override
    protected void onSaveInstanceState(final Bundle savedInstanceState){
        super.onSaveInstanceState(savedInstanceState);
        try {
            // The editor mode is taken from which save button is visible. restoreState reopens
            // that editor after recreation.
            savedInstanceState.putBoolean(EDITING_BRIGHTNESS_KEY, this.saveBrightnessButton.getVisibility() == View.VISIBLE);
            savedInstanceState.putBoolean(CROPPING_KEY, this.saveCropButton.getVisibility() == View.VISIBLE);
            // Clears the preview tint, so only mainBitmap is persisted, without any unsaved
            // brightness change.
            this.brighten(0);
            // A copy is written. PNG is lossless and ignores the quality value of 100.
            Bitmap bm = Bitmap.createBitmap(this.mainBitmap, 0, 0, this.mainBitmap.getWidth(), this.mainBitmap.getHeight());
            saveEditedImageBitmap(getDiskCacheDir(this), bm);

            // rotationCount is not saved and restarts at 0, so rotations are folded into the
            // edited flag. This keeps Done from treating a rotated image as unchanged after
            // recreation.
            savedInstanceState.putBoolean(IMAGE_EDITED_KEY,rotationCount!=0 || imageEdited);
        } catch (Exception e){
        }
    }

    private File getDiskCacheDir(Context context) {

        String cachePath;
        // The external cache is used when storage is mounted or built in. The file name is fixed,
        // so there is only one cached edit at a time.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            cachePath = context.getExternalCacheDir().getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        return new File(cachePath + File.separator + "EDITED_IMAGE");
    }

    private void saveEditedImageBitmap(File pathToSave, Bitmap editedBitmap){
        FileOutputStream outputStream = null;
        try{
            // Overwrites the fixed cache file. Failures are only logged, and the stream is closed
            // in every case.
            outputStream = new FileOutputStream(pathToSave);
            editedBitmap.compress(Bitmap.CompressFormat.PNG,100,outputStream);
        } catch (Exception exception) {
            MpCrashAnalytics.logException(new Exception("EditImageActivity, error saving bitmap " + exception.getStackTrace()));
        } finally {
            try {
                if (outputStream != null){
                    outputStream.close();
                }
            } catch (IOException e) {
                MpCrashAnalytics.logException(new Exception("EditImageActivity, error saving bitmap " + e.getStackTrace()));
            }
        }
    }

    private Bitmap readEditedImageBitmap(File pathToRead){
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // decodeFile returns null when the file is missing or cannot be decoded, which makes
        // onResume fall back to loading the source.
        return BitmapFactory.decodeFile(pathToRead.getPath(), options);
    }

    class BitmapLoadingWorkerTask extends AsyncTask<Void,Void,Bitmap> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressBar();
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            // Load bitmap either from intent, or from Uri
            String imageUri = originalImageItem.getUriAsString();
            // The item's bitmap is used only when it is present, full size and not recycled.
            Bitmap bitmap = (originalImageItem.getBitmap()!=null
                    && !originalImageItem.isPreviewVersionOfBitmap()
                    && !originalImageItem.getBitmap().isRecycled()) ? originalImageItem.getBitmap() : null;

            // If we got the bitmap from the intent, should we copy it?
            if(bitmap!=null && getIntent().getBooleanExtra(ImagePickerProperty.RECYCLE_INPUT_BITMAP.key, (boolean)ImagePickerProperty.RECYCLE_INPUT_BITMAP.defaultValue)){
                // Keeps the intent's bitmap for onStop to recycle and edits a mutable copy
                // instead.
                inputBitmap = originalImageItem.getBitmap();
                bitmap = inputBitmap.copy(inputBitmap.getConfig(), true);
                monitoredBitmapSet.add(bitmap);
            }else if(bitmap!=null){
                // Without the flag, the bitmap is used directly and onStop leaves it alone.
                inputBitmap = null;
            }

            // If we could not restore from bitmap, we need the Uri
            if(imageUri==null){
                // A null URI ends the load with null even when a bitmap was found, and
                // onPostExecute turns that into PRECONDITIONS_FAILED.
                return null;
            }else if (!imageUri.startsWith("http") && !imageUri.startsWith("content")) {
                // Bare names resolve inside the app's private files directory via
                // getFileStreamPath, so photo.jpg becomes a file URI under getFilesDir().
                imageUri = getFileStreamPath(imageUri).toURI().toString();
            }

            // Finally, try to read from Uri
            if(bitmap==null){
                try{
                    bitmap = MpApplication.getInstance().getImageManager().loadBitmap(imageUri);
                    monitoredBitmapSet.add(bitmap);
                } catch (Exception e){ }
            }

            return bitmap;
    }

        @Override
        protected void onPostExecute(Bitmap resultBitmap) {
            super.onPostExecute(resultBitmap);
            hideProgressBar();
            // Did we get a Bitmap?
            if(resultBitmap!=null){
                mainBitmap = resultBitmap;
                restoreState();
            }else{
                finishWithResult(ModuleReturnCodes.PRECONDITIONS_FAILED);
            }
        }
    }

    private void restoreState() {
        // Wraps the current working bitmap as a full-size item.
        editedImageItem = new ImageItem();
        editedImageItem.setBitmap(mainBitmap);
        editedImageItem.setPreviewVersionOfBitmap(false);

        editImageView.setImageBitmapResetBase(mainBitmap,true);

        // Reopens whichever editor was active. showCroppingView builds a fresh, centred highlight,
        // so an earlier crop box position is not kept.
        if(cropping){
            showCroppingView();
        }else if(editingBrightness){
            showBrightnessEditing();
        }else{
            setForMainEdits();
        }

        updateMenuItemsState(false, true);
    }

    class BitmapStoringWorkerTask extends AsyncTask<Void,Void,String> {

        private Bitmap bitmap;

        public BitmapStoringWorkerTask(Bitmap bitmap){
            // The task writes its own copy, so recycling in onDestroy cannot touch it.
            this.bitmap = bitmap.copy(bitmap.getConfig(), false);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressBar();
        }

        @Override
        protected String doInBackground(Void... params) {
             // A null result is reported as a failure, which finishes with RESULT_CANCELED.
             if (bitmap == null) {
                 return null;
             }
             String path = BitmapUtils.writeBitmapToFile(bitmap);
             // Only the copy is recycled. mainBitmap stays alive for the thumbnail in
             // commitNewImageSuccessful.
             bitmap.recycle();
             return path;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if(result!=null){
                commitNewImageSuccessful(result);
            }else{
                commitNewImageFailure();
            }
            // The spinner is hidden only after the finish call has been made.
            hideProgressBar();
        }
    }

    @Override
    protected boolean hasUpNavigation() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mainBitmap!=null){
            mainBitmap.recycle();
        }
        ensureBitmapsRecycled();

        // Only a real finish deletes the cache file. A recreation still needs it in onCreate.
        if(isFinishing()){
            deleteEditedImageBitmap(getDiskCacheDir(this));
        }
    }

    protected void ensureBitmapsRecycled() {
        for (Bitmap bitmap : monitoredBitmapSet) {
            // Skips bitmaps already recycled by the edit handlers or by the mainBitmap recycle in
            // onDestroy. Clearing the set afterwards drops the references.
            if (bitmap != null && ! bitmap.isRecycled() ) {
                bitmap.recycle();
            }
        }
        
        monitoredBitmapSet.clear();
    }
    
    @Override
    protected void onStop() {
        super.onStop();

        // After this, a resume relies on mainBitmap, which is the copy made in the loading task.
        if (inputBitmap != null) {
            inputBitmap.recycle();
        }
    }
    
    private void deleteEditedImageBitmap(File pathToDelete){
        if(pathToDelete.exists()){
            pathToDelete.delete();
        }
    }
}
