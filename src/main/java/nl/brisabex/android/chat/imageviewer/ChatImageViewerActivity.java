/*
 * Shows a swipeable, full-screen pager of chat images passed in as a serialized list in the intent
 * extras, and can hand the first image back as a result. onCreate reads the list, finds the start
 * page from a media id, binds the views and calls initialize. initialize needs both storage
 * permissions; without them it requests them and onRequestPermissionsResult runs it again. With
 * them it turns images that have only a content uri into JPEG files, then installs the pager,
 * whose adapter calls back into getImageFragment for every page. Launch and close analytics are
 * sent only when the runtime class is this class itself, not a subclass.
 */
package nl.brisabex.android.chat.imageviewer;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import nl.brisabex.android.datamodel.MpRequestCode;
import com.evtetec.android.core.datamodel.SharedImage;
import nl.brisabex.android.fragment.MpFragmentActivity;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import com.evtetec.android.tracking.analytics.GoogleAnalyticsEvents;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.chat.MessageAttachmentUtils;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

public class ChatImageViewerActivity extends MpFragmentActivity {

    /**
     * Result extra key; sendResultBack stores the first image of the list under it.
     */
    public static final String SHARED_IMAGE_EXTRA = "shared_image_extra";

    /**
     * Intent extra holding the media id of the image to open first; setSelectedItemPos matches it
     * against SharedImage.getMediaId.
     */
    public static final String SELECTED_IMAGE_ID = "SELECTED_IMAGE_ID";

    /**
     * Intent extra holding the serialized ArrayList of images; onCreate finishes the activity when
     * it is missing or empty.
     */
    public static final String IMAGE_ENTRY_LIST = "IMAGE_ENTRY_LIST";

    /**
     * Saved-state key for the pager's current item, written in onSaveInstanceState and read back
     * in onRestoreInstanceState.
     */
    protected static final String SELECTED_IMAGE_POS = "SELECTED_IMAGE_POS";

    public static final int SHARE_IMAGE_REQUEST = 123;
    /**
     * Index of the page shown first; getImageFragment marks only this page's fragment as the
     * transition target.
     */
    protected int selectedPage;
    protected ViewPager imagePager;
    protected Toolbar toolbar;

    private TextView photoCountView;

    protected ArrayList<SharedImage> sharedImageList;

    /**
     * Runtime class, compared by the toolbar close handler so the close event is tracked only for
     * this exact class.
     */
    private Class getCurrentClass() {
        return getClass();
    }

    /**
     * Queries the DATA column of the given uri and returns its value, or "" when the query gives
     * no cursor or cameraUtils rejects the cursor. The cursor is closed in finally, also on the
     * early return. A cursor without a DATA column makes getColumnIndexOrThrow throw, and that is
     * not caught here.
     */
    public static String getRealPathForMediaStoreUri(Context context, String imageUri) {

        Cursor cur = null;
        try {
            // Only read the data column when the cursor belongs to a media store content uri
            String[] filePathColumn = { MediaStore.Images.Media.DATA };
            cur = context.getContentResolver().query(Uri.parse(imageUri), filePathColumn, null, null, null);
            if (cur != null && MpApplication.cameraUtils.isMediaStoreContentUri(cur)) {
                cur.moveToFirst();
                return cur.getString(cur.getColumnIndexOrThrow(filePathColumn[0]));
            }
        } finally {
            if (cur != null) {
                cur.close();
            }
        }

        return "";
    }

    /**
     * Shows the 1-based position over the list size; for example position 2 in a list of 5 images
     * shows "3/5".
     */
    private void updatePhotoCount(int position) {
        // Use ENGLISH locale so the digits are always formatted the same way.
        String countString = String.format(Locale.ENGLISH, "%d/%d", position + 1, sharedImageList.size());
        photoCountView.setText(countString);
    }

    /**
     * Called by the pager adapter for each page. The adapter is built with sharedImageList, so
     * pictures and sharedImageList point at the same entry. The page number passed on is 1-based,
     * and only selectedPage is flagged as the transition target. Because the method is protected,
     * a subclass can override it to return another fragment type.
     */
    protected ChatImageViewerFragment getImageFragment(List<SharedImage> pictures, int position) {
        return ChatImageViewerFragment.newInstance(pictures.get(position).getFilePath(), position == selectedPage,
                sharedImageList.get(position), position + 1, sharedImageList.size());
    }

    protected ArrayList<SharedImage> getSharedImageList() {
        return sharedImageList;
    }

    protected Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * The adapter gets this activity so it can call getImageFragment. The pager starts on item 0,
     * so it is moved and the counter refreshed only when the start page is not the first one.
     */
    protected void initImagePager() {
        imagePager.setAdapter(new ChatImagePagerAdapter(getSupportFragmentManager(), sharedImageList, this));
        imagePager.addOnPageChangeListener(new ImageChangedListener());

        imagePager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.vipPadding));
        if (selectedPage != 0) {
            imagePager.setCurrentItem(selectedPage);
            updatePhotoCount(selectedPage);
        }
    }

    /**
     * Runs only when both read and write storage permissions are granted. Otherwise it requests
     * them and returns, leaving the pager without an adapter until onRequestPermissionsResult
     * calls it again.
     */
    protected void initialize() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

            for (SharedImage sharedImage : getSharedImageList()) {
                // Page fragments load from getFilePath, so images that have only a content uri are
                // first copied to a file that gives them a path.
                if (TextUtils.isEmpty(sharedImage.getFilePath()) && !TextUtils.isEmpty(sharedImage.getContentUri())) {
                    setSharedImageFilePathFromContentUri(sharedImage);
                }
            }

            // Sets the counter for the first page; initImagePager then moves it to selectedPage
            // when that is not 0.
            updatePhotoCount(0);
            initImagePager();

            if (getSupportActionBar() != null) {
                getSupportActionBar().setHomeButtonEnabled(false);
            }

            // Start the postponed enter transition even if no image callback does
            new Handler(Looper.getMainLooper()).postDelayed(() -> ActivityCompat.startPostponedEnterTransition(this), 500);

        } else {
            // This request code is the one onRequestPermissionsResult checks before it retries.
            requestPermissions(new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                               MpRequestCode.ExternalStoragePermission.WRITE_EXTERNAL_STORAGE_PERMISSION.getCode());
        }
    }

    /**
     * Read by page fragments so their info overlay starts in the same visible state as the
     * toolbar.
     */
    protected boolean isToolbarVisible() {
        return toolbar != null && (toolbar.getVisibility() == View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // The close event is tracked only for this exact class; subclasses skip it.
        if (getClass().equals(ChatImageViewerActivity.class)) {
            trackEvent("ImagePreviewScreenClosed");
        }

        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras or a missing list finish the activity before setContentView, and the
        // return keeps the view setup below from running.
        if (getIntent().getExtras() == null || getIntent().getExtras().getSerializable(IMAGE_ENTRY_LIST) == null) {
            finish();
            return;
        }
        sharedImageList = (ArrayList<SharedImage>) getIntent().getExtras().getSerializable(IMAGE_ENTRY_LIST);
        // An empty list is rejected as well; sendResultBack reads element 0.
        if (sharedImageList == null || sharedImageList.size() == 0) {
            finish();
            return;
        }
        setContentView(R.layout.image_viewer);

        // Wait with the enter transition until the selected image is shown
        ActivityCompat.postponeEnterTransition(this);

        // Must run after sharedImageList is assigned, because it searches that list.
        selectedPage = setSelectedItemPos(getIntent().getStringExtra(SELECTED_IMAGE_ID));

        // The views must be bound before initialize, which uses photoCountView and imagePager.
        photoCountView = (TextView) findViewById(R.id.photoCount);
        setImagePager((ViewPager) findViewById(R.id.vipImagePager));
        setToolBar((Toolbar) findViewById(R.id.imageViewToolbar));

        initialize();
        // The launch event is tracked only on first creation, not when the activity is recreated
        // from saved state, and only for this exact class.
        if (savedInstanceState == null && getClass().equals(ChatImageViewerActivity.class)) {
            trackEvent("ImagePreviewScreenLaunched");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, which is WRITE_EXTERNAL_STORAGE because it comes first
        // in the request array; initialize then checks both permissions again.
        if (requestCode == MpRequestCode.ExternalStoragePermission.WRITE_EXTERNAL_STORAGE_PERMISSION.getCode() && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initialize();
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState.containsKey(SELECTED_IMAGE_POS)) {
            imagePager.setCurrentItem(savedInstanceState.getInt(SELECTED_IMAGE_POS));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the visible page so a recreated activity reopens on it instead of on
        // selectedPage.
        outState.putInt(SELECTED_IMAGE_POS, imagePager.getCurrentItem());
    }

    /**
     * Always returns element 0, whichever page is on screen; the share handler calls finish right
     * after this.
     */
    protected void sendResultBack(Intent resultIntent) {
        resultIntent.putExtra(SHARED_IMAGE_EXTRA, sharedImageList.get(0));
        setResult(Activity.RESULT_OK, resultIntent);
    }

    protected void setImagePager(ViewPager imagePager) {
        this.imagePager = imagePager;
    }

    /**
     * Returns the index of the first image whose media id equals the given id, skipping images
     * with a null id. For example, ids [a, b, c] and "b" give 1. An empty or unmatched id gives 0.
     */
    protected int setSelectedItemPos(String selectedItemId) {
        if (TextUtils.isEmpty(selectedItemId)) {
            return 0;
        }
        for (int i = 0; i < sharedImageList.size(); i++) {
            SharedImage sharedImage = sharedImageList.get(i);
            if (sharedImage.getMediaId() != null && sharedImage.getMediaId().equals(selectedItemId)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Decodes the content uri into a bitmap, re-encodes it as JPEG at quality 90 into the file
     * from getFileForSavingImage, and stores that file's absolute path. The path is left unchanged
     * when the stream can't be opened, when decoding gives null or when no file is returned. A
     * failed write sets the path to "".
     */
    void setSharedImageFilePathFromContentUri(SharedImage sharedImage) {
        Bitmap bmp;
        InputStream stream;
        try {
            stream = getContentResolver().openInputStream(Uri.parse(sharedImage.getContentUri()));
        } catch (FileNotFoundException e) {
            Log.e("MP", null, e);
            return;
        }
        if (stream == null) {
            return;
        }
        // The stream is closed in finally, even if decoding throws; an error while closing is only
        // logged.
        try {
            bmp = BitmapFactory.decodeStream(stream);
        } finally {
            try {
                stream.close();
            } catch (IOException e) {
                Log.e("MP", null, e);
            }
        }

        // Store the decoded bitmap as a JPEG file and use that file path for the image
        File mediaFile = MessageAttachmentUtils.getFileForSavingImage(true);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        if (bmp != null && mediaFile != null) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, byteArrayOutputStream);

            // The path is set only after the write succeeds; try-with-resources closes the file
            // stream in every case.
            try (FileOutputStream fos = new FileOutputStream(mediaFile)) {
                fos.write(byteArrayOutputStream.toByteArray());
                sharedImage.setFilePath(mediaFile.getAbsolutePath());
            } catch (IOException e) {
                sharedImage.setFilePath("");
            }
        }
    }

    protected void setToolBar(Toolbar toolbar) {
        // Without a support action bar nothing is set, so the toolbar field stays null and
        // isToolbarVisible returns false. Otherwise the action bar is hidden and this toolbar
        // takes over its role.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
            this.toolbar = toolbar;
            if (toolbar == null) {
                return;
            }
            toolbar.setNavigationIcon(R.drawable.close_white);
            toolbar.inflateMenu(R.menu.share_menu);
            // The share item tracks success, returns the first image as the result and finishes.
            // Any other item returns false so normal menu handling goes on.
            toolbar.setOnMenuItemClickListener(item -> {
                if (item.getItemId() == R.id.shareItem) {
                    trackEvent("Success");

                    sendResultBack(new Intent());
                    finish();

                    return true;
                }
                return false;
            });
            // The close icon finishes without setting a result.
            toolbar.setNavigationOnClickListener(v -> {
                if (getCurrentClass().equals(ChatImageViewerActivity.class)) {
                    trackEvent("ImagePreviewScreenClosed");
                }

                finish();
            });
            toolbar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every event goes under category CHAT_CONVERSATION and the SHARE_IMAGE action, with the given
     * string as its label.
     */
    void trackEvent(String event) {
        MpAnalyticsTracker.trackEvent(GAEventCategory.CHAT_CONVERSATION, GoogleAnalyticsEvents.SHARE_IMAGE.getValue(),
                event);
    }

    /**
     * Only page selection is handled: it keeps the counter in step with swipes. The scroll
     * callbacks do nothing.
     */
    protected class ImageChangedListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int newPosition) {
            updatePhotoCount(newPosition);
        }
    }

}
