/*
 * Tests the photo-picking screens against PhotoStore, a content provider registered under the
 * media store's authority that serves four fixed photos in two albums. The tests build
 * ImGalleryAlbumsActivity and MultiselectGalleryActivity, click rows and cells by position, and
 * read the result intents; a gallery result is passed to the albums screen by hand with
 * receiveResult. A local backend is started once for the class, and after each test Koin's global
 * context is stopped so none is left over for the next test. waitFor pumps the main looper until a
 * condition holds or fifteen seconds pass, and fails the test on timeout.
 */
package nl.brisabex.android.features.placing.syi.im.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import ecg.horizon.android.ManifestProviders;
import nl.brisabex.android.R;
import nl.brisabex.android.activity.MultiselectGalleryActivity;
import nl.brisabex.backend.BackendServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import unnamed.GalleryIntents;

/**
 * J23: while selling, the seller opens the photo albums, picks an album and two of its photos; the albums screen
 * hands the picked photos back to the selling screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PickPhotosTest {

    /**
     * Order matters: query finds a requested column's value in a PHOTOS row by that column's index
     * in this array.
     */
    private static final String[] COLUMNS = {MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.MINI_THUMB_MAGIC};
    /**
     * Each row gives id, album id, album name, date taken, path and thumb value; album b1 has one
     * photo and album b2 has three, photos 12, 13 and 14.
     */
    private static final Object[][] PHOTOS = {
            {11, "b1", "Camera", 3000L, "/dcim/11.jpg", 0},
            {12, "b2", "Zolder", 2000L, "/zolder/12.jpg", 0},
            {13, "b2", "Zolder", 1000L, "/zolder/13.jpg", 0},
            {14, "b2", "Zolder", 500L, "/zolder/14.jpg", 0},
    };

    /** The device's picture store: the photos above, filtered by album as the media provider does. */
    public static class PhotoStore extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] photo : PHOTOS) {
                if (selection != null && !photo[1].equals(args[0])) continue;
                List<Object> row = new ArrayList<>();
                // Precondition: every requested column must be listed in COLUMNS, since an
                // unlisted one gives index -1 and the array access throws.
                for (String column : projection) row.add(photo[Arrays.asList(COLUMNS).indexOf(column)]);
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        /**
         * The store is read-only: insert returns null and delete and update report zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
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

    @After
    public void stopKoin() {
        // Runs after every test so a Koin context started during one test is not carried into the
        // next.
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void picksTwoPhotosOfAnAlbum() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        ManifestProviders.install(application);
        shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registered under MediaStore.AUTHORITY so the screens' queries for images reach
        // PhotoStore.
        Robolectric.setupContentProvider(PhotoStore.class, MediaStore.AUTHORITY);

        Intent albumsIntent = GalleryIntents.INSTANCE.openSaleabilityGallery(24, false, false);
        // The manifest must map the selling flow's albums intent to ImGalleryAlbumsActivity before
        // that activity is built with it.
        assertEquals(ImGalleryAlbumsActivity.class.getName(),
                application.getPackageManager().resolveActivity(albumsIntent, 0).activityInfo.name);
        Activity albums = Robolectric.buildActivity(ImGalleryAlbumsActivity.class, albumsIntent).setup().get();
        ListView albumList = albums.findViewById(R.id.albums);
        // Two albums are expected, b1 and b2, with Zolder at position 1.
        waitFor(() -> albumList.getAdapter() != null && albumList.getAdapter().getCount() == 2);
        assertEquals("Zolder", albumList.getAdapter().getItem(1));

        // Clicking Zolder opens the multiselect gallery for a result; the request is taken from
        // the shadow and checked against the manifest.
        albumList.performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult opened = shadowOf(albums).getNextStartedActivityForResult();
        assertEquals(MultiselectGalleryActivity.class.getName(),
                application.getPackageManager().resolveActivity(opened.intent, 0).activityInfo.name);
        Activity gallery = Robolectric.buildActivity(MultiselectGalleryActivity.class, new Intent(opened.intent)).setup().get();
        GridView grid = gallery.findViewById(R.id.galleryGrid);
        // Three cells, one for each Zolder photo.
        waitFor(() -> grid.getAdapter().getCount() == 3);

        // Photo 14 is picked before photo 12, and the result is expected to list them in that pick
        // order.
        grid.performItemClick(null, 2, 14);
        grid.performItemClick(null, 0, 12);
        gallery.findViewById(R.id.selectButton).performClick();
        assertTrue(gallery.isFinishing());

        // The gallery's code and intent are passed to the albums screen, which must then finish
        // with RESULT_OK and pass the same URI list on.
        shadowOf(albums).receiveResult(opened.intent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        assertTrue(albums.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(albums).getResultCode());
        // Each returned URI is the external images content URI followed by the photo's id.
        assertEquals(Arrays.asList(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/14",
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/12"),
                shadowOf(albums).getResultIntent().getStringArrayListExtra(MultiselectGalleryActivity.SELECTED_PICTURES_URLS));
    }

    @Test
    public void theAlbumsCloseWithoutStoragePermission() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        ManifestProviders.install(application);
        // With storage permission denied the albums screen must finish at once with
        // RESULT_CANCELED, before any query is made.
        shadowOf(application).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Activity albums = Robolectric.buildActivity(ImGalleryAlbumsActivity.class,
                GalleryIntents.INSTANCE.openSaleabilityGallery(24, false, false)).setup().get();
        assertTrue(albums.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(albums).getResultCode());
    }

    @Test
    public void noMorePhotosThanTheLimitArePicked() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        ManifestProviders.install(application);
        shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(PhotoStore.class, MediaStore.AUTHORITY);

        Activity gallery = Robolectric.buildActivity(MultiselectGalleryActivity.class,
                GalleryIntents.openMultiselectGallery("b2", 2, false)).setup().get();
        GridView grid = gallery.findViewById(R.id.galleryGrid);
        waitFor(() -> grid.getAdapter().getCount() == 3);
        // All three cells are clicked against a limit of two; the warning must show and the result
        // must hold only the first two picks, photos 12 and 13.
        for (int position = 0; position < 3; position++) grid.performItemClick(null, position, position);
        assertEquals(android.view.View.VISIBLE, gallery.findViewById(R.id.selectedTooManyPicturesWarning).getVisibility());

        gallery.findViewById(R.id.selectButton).performClick();
        assertEquals(Arrays.asList(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/12",
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/13"),
                shadowOf(gallery).getResultIntent().getStringArrayListExtra(MultiselectGalleryActivity.SELECTED_PICTURES_URLS));
    }

    @Test
    public void thePicksStayWhenTheGalleryIsPausedAndResumed() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        ManifestProviders.install(application);
        shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(PhotoStore.class, MediaStore.AUTHORITY);

        ActivityController<MultiselectGalleryActivity> controller = Robolectric.buildActivity(MultiselectGalleryActivity.class,
                GalleryIntents.openMultiselectGallery("b2", 2, false)).setup();
        Activity gallery = controller.get();
        GridView grid = gallery.findViewById(R.id.galleryGrid);
        waitFor(() -> grid.getAdapter().getCount() == 3);
        // Picks photo 13 at position 1 before the pause.
        grid.performItemClick(null, 1, 13);

        // Kept to tell when resume has replaced the adapter; the pick is checked only after a new
        // adapter with three cells is in place.
        ListAdapter before = grid.getAdapter();
        controller.pause().resume();
        waitFor(() -> grid.getAdapter() != before && grid.getAdapter().getCount() == 3);

        gallery.findViewById(R.id.selectButton).performClick();
        assertEquals(Collections.singletonList(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/13"),
                shadowOf(gallery).getResultIntent().getStringArrayListExtra(MultiselectGalleryActivity.SELECTED_PICTURES_URLS));
    }

    /**
     * Pumps the main looper and sleeps 20 ms per round for up to 15 seconds, then asserts done, so
     * a timeout fails the test at this step.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }
}
