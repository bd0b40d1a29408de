/*
 * Drives the ad form's photo flow in Robolectric with native graphics. A fake media provider
 * serves three red 40 x 20 PNGs. The form is opened through its navigation action, and the gallery
 * screen picks two photos of one album. The preview and image editor screens are built from the
 * intents the form starts, and the editor's result is fed back into the form. The tests then read
 * the picture list of the model held by the SYI graph. The backend runs once per class, graphics
 * classes are loaded before each test and Koin is stopped after it; the tall screen qualifier
 * gives tiles room to lay out.
 */
package com.evtetec.android.features.syi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ebay.fw.modules.imagepicker.EditImageActivity;
import com.evtetec.android.core.datamodel.Picture;
import com.evtetec.android.core.navigation.feature.syi.NavigationActionsSyi;
import com.evtetec.android.feature.syi.R;
import com.evtetec.android.features.syi.di.Syi2Di;
import com.evtetec.android.features.syi.gallery.GalleryActivity;
import com.evtetec.android.features.syi.gallery.PicturePreviewActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nl.brisabex.android.activity.vip.VipScreens;
import nl.brisabex.backend.BackendServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

/**
 * J23: in the SYI-v2 form the seller adds photos from the device's gallery, previews one and turns one in the image
 * editor; the form then holds the turned copy.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w600dp-h1000dp")
public class SyiPhotosTest {

    /** The device's pictures: id, album id, album name, date taken; each a 40 x 20 image. */
    private static final Object[][] PHOTOS = {
            {12, "b2", "Zolder", 2000L},
            {13, "b2", "Zolder", 1000L},
            {11, "b1", "Camera", 3000L},
    };
    /**
     * A column's index in this list is the index into a PHOTOS row, so the two must keep the same
     * order.
     */
    private static final List<String> COLUMNS = Arrays.asList(MediaStore.Images.Media._ID,
            MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_TAKEN);

    /** The media store: its image rows (by album, as the media provider filters them) and their image files. */
    public static class PhotoStore extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true marks the provider ready; it keeps no state of its own.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Columns follow the caller's projection; a requested column not in COLUMNS gets null.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] photo : PHOTOS) {
                // Only the first argument is used: with a selection, rows are kept when their
                // album id equals it, and the selection text itself is not read.
                if (selection != null && args != null && !photo[1].equals(args[0])) continue;
                // A URI ending in digits asks for one image, so only the row with that id is
                // returned; ".../12" gives photo 12 alone.
                if (uri.getLastPathSegment().matches("\\d+") && !uri.getLastPathSegment().equals(photo[0].toString())) continue;
                List<Object> row = new ArrayList<>();
                for (String column : projection) row.add(COLUMNS.contains(column) ? photo[COLUMNS.indexOf(column)] : null);
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The last path segment names the cached file photo<id>.png; the file is opened
            // read-only whatever mode is asked.
            return ParcelFileDescriptor.open(imageFile(uri.getLastPathSegment()), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports PNG, matching the files writeImage produces.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are refused: no row is inserted, deleted or updated.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = BackendServer.start(0);
        System.setProperty(BackendServer.BASE_URL_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty(BackendServer.BASE_URL_PROPERTY);
        if (server != null) server.close();
    }

    @Before
    public void loadGraphics() {
        // Sets up the native graphics' buffer classes on the test thread (set up first on a pool thread, the JVM may abort).
        Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        // Three separate paths are touched here: a pixel buffer copy, PNG encoding and PNG
        // decoding; the results are thrown away.
        bitmap.copyPixelsToBuffer(java.nio.ByteBuffer.allocate(bitmap.getByteCount()));
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        BitmapFactory.decodeByteArray(png.toByteArray(), 0, png.size());
    }

    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void thePickedPhotosShowInTheForm() throws Exception {
        try (ActivityController<Syi2Activity> form = openForm()) {
            pickPhotos(form.get());
            // Two photos picked gives two tiles with a visible remove button.
            assertEquals(2, shownPictures(form.get()));
        }
    }

    @Test
    public void aPickedPhotoShowsInThePreview() throws Exception {
        try (ActivityController<Syi2Activity> form = openForm()) {
            List<Picture> picked = pickPhotos(form.get());
            // Opens the preview for the first picked photo, number 13.
            Syi2Di.INSTANCE.getRouter().openPicturePreview(form.get(), picked.get(0));
            Intent intent = shadowOf(form.get()).getNextStartedActivity();
            assertEquals(PicturePreviewActivity.class.getName(), intent.getComponent().getClassName());
            try (ActivityController<PicturePreviewActivity> preview = Robolectric.buildActivity(PicturePreviewActivity.class, intent)) {
                preview.setup();
                ImageView picture = preview.get().findViewById(R.id.picture);
                // The image loads asynchronously, so the test waits for a bitmap before reading a
                // pixel.
                assertTrue("the photo shows", VipScreens.waitUntil(() -> picture.getDrawable() instanceof BitmapDrawable));
                // Red matches the colour writeImage paints into every file.
                assertEquals(Color.RED, ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(0, 0));
            }
        }
    }

    @Test
    public void aPhotoTurnedInTheEditorReplacesItInTheForm() throws Exception {
        try (ActivityController<Syi2Activity> form = openForm()) {
            pickPhotos(form.get());
            RecyclerView pictures = form.get().findViewById(R.id.picturesRecycler);
            // After picking, tile 0 holds a photo rather than the add tile; tapping its image
            // starts the editor for a result.
            tile(pictures, 0).findViewById(R.id.pictureImage).performClick();
            VipScreens.waitUntil(() -> true);
            ShadowActivity.IntentForResult request = shadowOf(form.get()).getNextStartedActivityForResult();
            // Resolving through the package manager checks that the manifest maps the request's
            // action to the editor screen.
            ResolveInfo editor = form.get().getPackageManager().resolveActivity(request.intent, 0);
            assertNotNull("the app has a screen for " + request.intent.getAction(), editor);
            assertEquals(EditImageActivity.class.getName(), editor.activityInfo.name);

            // The editor gets a copy, so request.intent stays unchanged for receiveResult below.
            try (ActivityController<EditImageActivity> screen = Robolectric.buildActivity(EditImageActivity.class, new Intent(request.intent))) {
                screen.setup();
                View rotate = screen.get().findViewById(nl.brisabex.android.R.id.button_rotate_right);
                // Loaded means the editor is still open and its progress bar is no longer visible.
                assertTrue("the photo loads", VipScreens.waitUntil(() -> !screen.get().isFinishing()
                        && screen.get().findViewById(nl.brisabex.android.R.id.progress_bar).getVisibility() != View.VISIBLE));
                rotate.performClick();
                // The done menu item saves the turned image and finishes the editor with a result.
                screen.get().onOptionsItemSelected(new RoboMenuItem(nl.brisabex.android.R.id.ebay_fw_mod_imagepicker_ab_done));
                assertTrue("the editor stores the photo", VipScreens.waitUntil(screen.get()::isFinishing));
                assertEquals(Activity.RESULT_OK, shadowOf(screen.get()).getResultCode());
                // The editor's result intent goes back to the form under the original request.
                shadowOf(form.get()).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(screen.get()).getResultIntent());
            }
            VipScreens.waitUntil(() -> true);
            List<Picture> now = Syi2Di.INSTANCE.getSyiModel().getPictures();
            assertEquals(2, now.size());
            // Photo 12 is untouched at position 1; the edited photo 13 at position 0 is now a file
            // in the app's files directory.
            assertEquals(new Picture.FromContent(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/12"), now.get(1));
            Bitmap turned = BitmapFactory.decodeFile(form.get().getFileStreamPath(((Picture.FromFile) now.get(0)).getFileName()).getPath());
            assertEquals(20, turned.getWidth());
            // One quarter turn swaps 40 x 20 into 20 wide and 40 high.
            assertEquals(40, turned.getHeight());
        }
    }

    /** Logged in, the place-ad action (the app's place-ad entries send it) opens the form. */
    private static ActivityController<Syi2Activity> openForm() throws Exception {
        VipScreens.logIn("anna@example.com", "welkom01");
        Application app = RuntimeEnvironment.getApplication();
        // The provider and files must exist before the form opens the gallery.
        offerPhotos(app);

        // The cast to Long picks the openSyi overload that takes no category.
        Intent open = NavigationActionsSyi.openSyi((Long) null);
        // The class name is resolved from the manifest, so the action's intent filter has to reach
        // a screen.
        open.setClassName(app, app.getPackageManager().resolveActivity(open, 0).activityInfo.name);
        ActivityController<Syi2Activity> form = Robolectric.buildActivity(Syi2Activity.class, open);
        form.setup();
        View pictures = form.get().findViewById(R.id.picturesWidget);
        assertTrue("the form shows its pictures", VipScreens.waitUntil(pictures::isShown));
        return form;
    }

    /** The device's gallery holds the photos, and the app may read them and take new ones. */
    static void offerPhotos(Application app) throws Exception {
        // Storage and camera permissions are granted up front, so the gallery does not ask for
        // them.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Registered under the media store authority, so queries for MediaStore image URIs reach
        // PhotoStore.
        Robolectric.setupContentProvider(PhotoStore.class, MediaStore.AUTHORITY);
        for (Object[] photo : PHOTOS) writeImage(photo[0].toString());
    }

    /** The add tile opens the gallery; in the album Zolder the seller picks both photos, the older one first. */
    static List<Picture> pickPhotos(Syi2Activity form) throws Exception {
        RecyclerView pictures = form.findViewById(R.id.picturesRecycler);
        // On a form without photos, position 0 is the add tile.
        assertTrue("the add tile shows", VipScreens.waitUntil(() -> pictures.findViewHolderForAdapterPosition(0) != null));
        pictures.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.pictureImage).performClick();
        Intent intent = shadowOf(form).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), intent.getComponent().getClassName());
        try (ActivityController<GalleryActivity> gallery = Robolectric.buildActivity(GalleryActivity.class, intent)) {
            gallery.setup();
            android.widget.Spinner albums = (android.widget.Spinner) findAlbums(gallery.get().getWindow().getDecorView());
            // Two albums: b1 Camera and b2 Zolder.
            assertTrue("the albums show", VipScreens.waitUntil(() -> albums.getAdapter() != null && albums.getAdapter().getCount() == 2));
            albums.setSelection(albumPosition(albums, "Zolder"));
            RecyclerView grid = gallery.get().findViewById(R.id.pictures);
            // Three items for an album of two photos; the expected list implies position 2 holds
            // photo 13 and position 1 photo 12.
            assertTrue("the album's photos show", VipScreens.waitUntil(() -> grid.getAdapter().getItemCount() == 3
                    && grid.findViewHolderForAdapterPosition(2) != null));
            // Tapping position 2 before 1 picks photo 13 (taken 1000) before photo 12 (taken
            // 2000), the order the model must keep.
            tile(grid, 2).performClick();
            VipScreens.waitUntil(() -> true);
            tile(grid, 1).performClick();
            VipScreens.waitUntil(() -> true);
            // The primary button confirms the selection and closes the gallery.
            gallery.get().findViewById(com.evtetec.android.core.designsystem.R.id.primary).performClick();
            assertTrue("the gallery closes", VipScreens.waitUntil(gallery.get()::isFinishing));
        }
        List<Picture> expected = Arrays.asList(new Picture.FromContent(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/13"),
                new Picture.FromContent(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/12"));
        // The equals check makes the order matter as well as the count.
        assertTrue("the form holds the picked photos", VipScreens.waitUntil(() -> expected.equals(Syi2Di.INSTANCE.getSyiModel().getPictures())));
        return expected;
    }

    /** The form's first tiles that show a photo (they have a remove button). */
    private static int shownPictures(Syi2Activity form) throws Exception {
        RecyclerView pictures = form.findViewById(R.id.picturesRecycler);
        int shown = 0;
        while (tile(pictures, shown).findViewById(R.id.removePictureImage).getVisibility() == View.VISIBLE) shown++;
        return shown;
    }

    private static View tile(RecyclerView list, int position) throws Exception {
        // Scrolling first lets the recycler bind a holder for a position off screen.
        list.scrollToPosition(position);
        assertTrue("tile " + position + " shows", VipScreens.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View findAlbums(View view) {
        // Depth-first search returning the first Spinner in the view tree, or null if there is
        // none.
        if (view instanceof android.widget.Spinner) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = findAlbums(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static int albumPosition(android.widget.Spinner albums, String name) {
        for (int i = 0; i < albums.getAdapter().getCount(); i++) {
            // Album items are compared by their string form against the display name.
            if (name.equals(String.valueOf(albums.getAdapter().getItem(i)))) return i;
        }
        throw new AssertionError("no album " + name);
    }

    private static File imageFile(String id) {
        // Shared by writeImage and PhotoStore.openFile, so an image id maps to the same cached
        // file.
        return new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + id + ".png");
    }

    private static void writeImage(String id) throws Exception {
        // 40 wide and 20 high; the editor test relies on these sizes swapping after a turn.
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(imageFile(id))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
