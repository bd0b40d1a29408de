/*
 * Robolectric tests drive the seller-profile edit screen against a local backend that is started
 * once for the class. Each test logs in seller account 1002 through the opening helper below,
 * waits until the loaded profile shows, then changes a field or feeds a picker result back to the
 * screen. It then presses the primary button through save and polls the backend's store until the
 * change arrives. The backend address reaches the app through a system property that is set before
 * any test and cleared after all of them, and Koin's global context is stopped after each test so
 * the next login builds a fresh container. The picture test also opens the public seller page and
 * checks that it decodes the uploaded images.
 */
package nl.brisabex.android.features.sellerprofileedit.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtetec.android.core.navigation.feature.sellerprofile.NavigationActionsSellerProfile;
import com.evtetec.core.designsystem.view.input.HzEditText;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import ecg.horizon.android.ManifestProviders;
import nl.brisabex.android.R;
import nl.brisabex.android.activity.seller.SellerProfileActivity;
import nl.brisabex.android.activity.vip.VipScreens;
import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.chat.ChatScreens;
import nl.brisabex.android.datamodel.MpCategory;
import nl.brisabex.android.datamodel.MpSettings;
import nl.brisabex.android.features.sellerprofileedit.category.DominantCategorySelectionActivity;
import nl.brisabex.android.features.sellerprofileedit.edit.gallery.SellerProfileEditGalleryActivity;
import nl.brisabex.backend.Accounts;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * J40: a seller edits the description of the business profile on the edit screen; the server stores it. The
 * pictures he picks show on the form and, saved, on his public page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the seller page's logo reads the picture's pixels
public class SellerProfileEditActivityTest {

    /**
     * The text typed in the tests that save a description; it is later compared with the
     * description held by the stored profile.
     */
    private static final String DESCRIPTION = "Meubels en lampen uit Utrecht.";

    /**
     * Shared by every test in the class and read through its store to see what the app sent. Port
     * 0 lets the system choose a free port.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws IOException {
        server = BackendServer.start(0);
        // Set in the class setup so the address is in place before any activity builds its API
        // clients.
        System.setProperty(BackendServer.BASE_URL_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty(BackendServer.BASE_URL_PROPERTY);
        // The null check covers a start that threw before the field was assigned.
        if (server != null) server.close();
    }

    @After
    public void stopKoin() {
        // Every test installs providers and logs in again, so stopping Koin here keeps one test's
        // container from carrying over into the next.
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void savesTheEditedDescription() throws Exception {
        try (ActivityController<SellerProfileEditActivity> controller = openAsBram()) {
            Activity activity = controller.get();
            // Each input widget wraps its own edit text, so the lookup goes through the widget's
            // id first and then R.id.editText.
            HzEditText description = activity.findViewById(R.id.descriptionWidget).findViewById(R.id.editText);
            description.setText(DESCRIPTION);
            save(activity);

            // Saving runs asynchronously, so waitUntil polls the store; a missing profile for 1002
            // counts as not saved yet.
            assertTrue("the server stored the profile", ChatScreens.waitUntil(() -> {
                Accounts.Profile profile = server.store().accounts().profile("1002");
                return profile != null && DESCRIPTION.equals(profile.description());
            }));
            // The title is never edited here, so it must still equal the loaded business name
            // after saving, which shows the save sends the untouched fields along with the edited
            // one.
            assertEquals("Bram's meubels", server.store().accounts().profile("1002").title());
        }
    }

    @Test
    public void theMissionTakesLineBreaks() throws Exception {
        try (ActivityController<SellerProfileEditActivity> controller = openAsBram()) {
            View widget = controller.get().findViewById(R.id.missionWidget);
            HzEditText mission = widget.findViewById(R.id.editText);
            mission.setText("Duurzaam wonen.");
            // The helper returns the TextView that displays the typed text, and that view is
            // checked for multi-line input.
            TextView field = ChatScreens.find(widget, "Duurzaam wonen.");
            assertFalse("the mission is not kept to one line", field.isSingleLine());
        }
    }

    @Test
    public void refusesAWebsiteThatIsNoAddress() throws Exception {
        try (ActivityController<SellerProfileEditActivity> controller = openAsBram()) {
            Activity activity = controller.get();
            HzEditText website = activity.findViewById(R.id.websiteWidget).findViewById(R.id.editText);
            website.setText("geen adres");
            save(activity);

            // The error is looked up inside the website widget only, so an error shown on another
            // field would not satisfy the check.
            assertTrue("the error shows", ChatScreens.waitUntil(
                () -> ChatScreens.find(activity.findViewById(R.id.websiteWidget), "Vul een geldig webadres in.") != null));
            // The stored website stays null, so the invalid value never reached the server.
            assertNull(server.store().accounts().profile("1002").website());
        }
    }

    @Test
    public void savesTheChosenDominantCategory() throws Exception {
        try (ActivityController<SellerProfileEditActivity> controller = openAsBram()) {
            Activity activity = controller.get();
            activity.findViewById(R.id.dominantCategoryWidget).performClick();
            // The click starts the picker for a result; the shadow returns the recorded intent
            // without launching anything.
            Intent open = shadowOf(activity).getNextStartedActivityForResult().intent;
            // Resolving through the package manager checks that the manifest maps this intent to
            // the picker, rather than trusting an explicit component.
            assertEquals(DominantCategorySelectionActivity.class.getName(),
                activity.getPackageManager().resolveActivity(open, 0).activityInfo.name);

            try (ActivityController<DominantCategorySelectionActivity> picker =
                     Robolectric.buildActivity(DominantCategorySelectionActivity.class, new Intent(open)).setup()) {
                // The categories the start-up job asks for; the picker fills its list once they arrive.
                ApiProvider.getInstance().getMergedApi().getCategories(null, false);
                // The picker shows its categories in the standard android list.
                ListView list = picker.get().findViewById(android.R.id.list);
                assertTrue("the categories show", ChatScreens.waitUntil(
                    () -> list.getAdapter() != null && list.getAdapter().getCount() > 1));
                // Skips the leading entries whose category id is 3, so the entry the test picks
                // has a different id.
                int index = 0;
                while (((MpCategory) list.getAdapter().getItem(index)).getCategoryId() == 3) index++;
                MpCategory category = (MpCategory) list.getAdapter().getItem(index);
                // Passing the position as both position and id makes the picker finish with
                // RESULT_OK and a result intent.
                list.performItemClick(null, index, index);
                assertEquals(Activity.RESULT_OK, shadowOf(picker.get()).getResultCode());
                // Hands the picker's result back to the edit screen the way the system would, so
                // the form now holds the chosen category.
                shadowOf(activity).receiveResult(open, Activity.RESULT_OK, shadowOf(picker.get()).getResultIntent());

                save(activity);
                // Boxing the picked id lets equals also cope with a null dominant category while
                // the save is still pending.
                assertTrue("the server stored the category", ChatScreens.waitUntil(() -> Integer.valueOf(
                    category.getCategoryId()).equals(server.store().accounts().profile("1002").dominantCategoryId())));
            }
        }
    }

    @Test
    public void uploadsTheChosenPicturesWhichShowOnTheFormAndHisPage() throws Exception {
        try (ActivityController<SellerProfileEditActivity> controller = openAsBram()) {
            Activity activity = controller.get();
            // Granting storage and camera permissions up front means the image click goes straight
            // to the gallery intent.
            shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
            File picture = new File(activity.getCacheDir(), "winkel.png");
            // A real PNG from the backend is written to the cache directory, so loading it can
            // produce a BitmapDrawable.
            Files.write(picture.toPath(), server.store().image("placeholder.png"));
            // The same round runs for each of the three image widgets: click, capture the gallery
            // intent, answer it with the file URI under "selected_urls", and wait for the decoded
            // picture.
            for (int widget : new int[] {R.id.profileImageWidget, R.id.logoWidget, R.id.backgroundImageWidget}) {
                activity.findViewById(widget).findViewById(R.id.image).performClick();
                Intent open = shadowOf(activity).getNextStartedActivityForResult().intent;
                assertEquals(SellerProfileEditGalleryActivity.class.getName(), open.getComponent().getClassName());
                Intent picked = new Intent().putStringArrayListExtra("selected_urls",
                    new ArrayList<>(List.of(Uri.fromFile(picture).toString())));
                shadowOf(activity).receiveResult(open, Activity.RESULT_OK, picked);
                ImageView image = activity.findViewById(widget).findViewById(R.id.image);
                // The form only counts as showing the picture once the image view holds a decoded
                // bitmap.
                assertTrue("the form shows the picture", VipScreens.waitUntil(() -> image.getDrawable() instanceof BitmapDrawable));
            }
            // Picking alone uploads the images: the store holds exactly these three keys before
            // save is pressed.
            assertEquals(Set.of("profile", "logo", "background"), server.store().accounts().sellerImages("1002").keySet());
            // The profile image id is kept so the check after saving can confirm the same upload
            // is still attached, not replaced or dropped.
            String id = (String) server.store().accounts().sellerImages("1002").get("profile").get("id");
            HzEditText description = activity.findViewById(R.id.descriptionWidget).findViewById(R.id.editText);
            description.setText(DESCRIPTION);
            save(activity);
            assertTrue("the saved profile keeps the picture", ChatScreens.waitUntil(
                () -> DESCRIPTION.equals(server.store().accounts().profile("1002").description())
                    && server.store().accounts().sellerImages("1002").containsKey("profile")
                    && id.equals(server.store().accounts().sellerImages("1002").get("profile").get("id"))));
        }
        // The edit screen has been closed by the try block; the public page is opened with the
        // app's navigation intent for user 1002.
        Intent page = NavigationActionsSellerProfile.INSTANCE.openSellerProfileForUser("1002");
        try (ActivityController<SellerProfileActivity> seller = Robolectric.buildActivity(SellerProfileActivity.class, page).setup()) {
            ImageView logo = seller.get().findViewById(R.id.sellerProfileLogo);
            ImageView background = seller.get().findViewById(R.id.sellerProfileBackground);
            // Both views must hold bitmaps, which shows the page decoded the saved logo and
            // background.
            assertTrue("his page shows his picture and background", VipScreens.waitUntil(
                () -> logo.getDrawable() instanceof BitmapDrawable && background.getDrawable() instanceof BitmapDrawable));
        }
    }

    @Test
    public void aPhotoTakenWithTheCameraIsUsed() throws Exception {
        try (ActivityController<SellerProfileEditActivity> controller = openAsBram()) {
            Activity activity = controller.get();
            shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
            // Reports a camera to the package manager for the capture step that follows.
            shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
            // The profile entry before capturing may be null; the upload is detected when the
            // entry changes from this value.
            Object before = server.store().accounts().sellerImages("1002").get("profile");
            activity.findViewById(R.id.profileImageWidget).findViewById(R.id.image).performClick();
            Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
            // The gallery answers with the take-picture choice instead of URLs, and the edit
            // screen then starts a capture intent.
            shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra(
                SellerProfileEditGalleryActivity.EXTRA_GALLERY_RESULT, SellerProfileEditGalleryActivity.GalleryResult.TakePicture.INSTANCE));
            Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
            // The camera writes the photo into the output file and answers without an intent.
            Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // The output URI uses the app's content provider authority rather than a plain file
            // URI.
            assertEquals("nl.brisabex.android.provider", output.getAuthority());
            // The placeholder PNG is written to the file path the app recorded for its latest
            // camera file.
            Files.write(new File(MpSettings.getLatestCameraFileName()).toPath(), server.store().image("placeholder.png"));
            // A null data intent matches how a camera answers after writing to the output file.
            shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
            assertTrue("the photo is uploaded as his profile picture", ChatScreens.waitUntil(() -> {
                Object now = server.store().accounts().sellerImages("1002").get("profile");
                // Any non-null entry that differs from the earlier one counts, so this also works
                // when no profile image existed before.
                return now != null && !now.equals(before);
            }));
        }
    }

    /** Logs Bram in and opens the edit screen with the intent the app uses, once his profile shows. */
    private static ActivityController<SellerProfileEditActivity> openAsBram() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // The providers are installed again on every call, since the Koin context is stopped after
        // each test.
        ManifestProviders.install(application);
        assertTrue("logged in", ChatScreens.logIn("bram@example.com", "welkom02"));
        // The intent is built from the current user id after login, the same way the app builds
        // it.
        Intent intent = NavigationActionsSellerProfile.openSellerProfileEdit(MpSettings.getCurrentUserId());
        ActivityController<SellerProfileEditActivity> controller =
            Robolectric.buildActivity(SellerProfileEditActivity.class, intent).setup();
        Activity activity = controller.get();
        // Returns only once the business name widget shows the stored title, so a test never edits
        // or saves a form that is still loading.
        assertTrue("the profile is loaded", ChatScreens.waitUntil(
            () -> ChatScreens.find(activity.findViewById(R.id.businessNameWidget), "Bram's meubels") != null));
        return controller;
    }

    private static void save(Activity activity) {
        // Runs the tasks queued on the main looper before the click, so the save sees the form
        // after any posted updates.
        ShadowLooper.idleMainLooper();
        // The save button is the primary button inside the edit buttons container.
        View save = activity.findViewById(R.id.sellerProfileEditButtons).findViewById(R.id.primary);
        save.performClick();
    }
}
