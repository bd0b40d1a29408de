/*
 * Drives the whole selling path under Robolectric against a local backend that is started once for
 * the class, with its address published through a system property so the app's requests reach it.
 * The single test logs in, runs the categories job so the category cache is filled, and writes a
 * generated photo to the cache directory. It then walks through home, the declaration dialog,
 * ImActivity and the Syi2Activity form in that order, building each next screen from the intent
 * the previous one started. photo produces the same image the server is seeded with for ad m5,
 * which is what the server can match the picked photo against.
 */
package nl.brisabex.android.features.placing.syi.im.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import androidx.core.app.JobIntentService;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.android.base.settings.HzSettings;
import com.evtetec.android.core.navigation.feature.syi.NavigationActionsSyi;
import com.evtetec.android.features.syi.Syi2Activity;
import com.evtetec.android.features.syi.Syi2PlaceAdTest;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.activity.vip.VipScreens;
import nl.brisabex.android.features.placing.syi.im.ImDataModel;
import nl.brisabex.android.intentservice.CategoriesJobIntentService;
import nl.brisabex.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.koin.java.KoinJavaComponent;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import unnamed.NdfcInterceptCheckController;

/**
 * J20: home's "Verkopen" asks the seller's declaration (when the server's switch says so), then opens Instant
 * Match; the seller picks a photo, the server recognises it (it looks like
 * the picture of an ad in "Stoelen") and suggests that category; the next step opens the form with what Instant
 * Match found, and the filled-in form places the ad on the server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InstantMatchPlaceAdTest {

    /**
     * Shared by both lifecycle methods and the test; it stays null if start throws, which is why
     * stopBackend checks it before closing.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Port 0 lets the server take any free port; the real address is read back through baseUrl
        // on the next line.
        server = BackendServer.start(0);
        // Must be set before any screen or job sends a request, because this property is how the
        // server's address reaches the app.
        System.setProperty(BackendServer.BASE_URL_PROPERTY, server.baseUrl());
        // Seeds the server with an image built by the same call and colours that the test later
        // uses for the picked file, so the recognition has a matching ad picture.
        server.store().addAdPicture("m5", photo(Color.DARK_GRAY, Color.WHITE));
    }

    @AfterClass
    public static void stopBackend() {
        // Cleared so later test classes in the same JVM do not send requests to the server that is
        // closed on the next line.
        System.clearProperty(BackendServer.BASE_URL_PROPERTY);
        if (server != null) server.close();
    }

    @Test
    public void thePhotoGetsItsCategoryAndTheFormOpens() throws Exception {
        VipScreens.logIn("anna@example.com", "welkom01");
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front so neither the photo albums nor the file reads stop at a permission
        // prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES);
        // Category 301 must be in the cache before Instant Match can show it; the next assertion
        // polls until the job has filled the cache.
        runStartupJobs();
        assertTrue("the app has the categories", VipScreens.waitUntil(() -> MpApplication.categoryCache.getCachedCategory(301) != null));
        // A real file is written because its file URI is what the faked albums result hands back
        // to ImActivity later.
        File picked = new File(app.getCacheDir(), "stoel.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(photo(Color.DARK_GRAY, Color.WHITE));
        }

        // The server's switch that asks sellers for their declaration first, set for this run.
        ((HzSettings) KoinJavaComponent.get(HzSettings.class)).setToggleForKey(NdfcInterceptCheckController.NDFC_DECLARATION_REQUIRED_KEY, true);
        ecg.horizon.android.ManifestProviders.install(app);
        // The home screen class is not named here; it is taken from the package's launcher intent
        // and built by reflection.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // A one-element array lets the lambda passed to waitUntil keep the started intent, which
        // is still needed after the home controller is closed.
        Intent[] started = new Intent[1];
        try (ActivityController<? extends Activity> home = Robolectric.buildActivity(
                 Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher)) {
            home.setup();
            View sell = home.get().findViewById(R.id.hpFabSyi);
            assertTrue("home shows Verkopen", VipScreens.waitUntil(sell::isShown));
            sell.performClick();
            View[] privateSeller = new View[1];
            // One condition waits both for the dialog and for its private-seller option; the
            // assignment inside it keeps the found view for the click below.
            assertTrue("the declaration is asked", VipScreens.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && (privateSeller[0] = VipScreens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Ik verkoop als particulier")) != null));
            privateSeller[0].performClick();
            assertTrue("Instant Match opens", VipScreens.waitUntil(() -> (started[0] = shadowOf(home.get()).getNextStartedActivity()) != null));
        }
        Intent open = started[0];
        // The started intent must carry the Instant Match action; it is then resolved through the
        // manifest and given an explicit class name so buildActivity receives it unchanged.
        assertEquals(NavigationActionsSyi.openIm().getAction(), open.getAction());
        ResolveInfo im = app.getPackageManager().resolveActivity(open, 0);
        assertNotNull("the app has a screen for " + open.getAction(), im);
        open.setClassName(app, im.activityInfo.name);
        Intent next;
        try (ActivityController<ImActivity> controller = Robolectric.buildActivity(ImActivity.class, open)) {
            controller.setup();
            ImActivity activity = controller.get();
            // ImActivity requests the albums for a result on setup; the test answers that request
            // directly instead of running the albums screen.
            ShadowActivity.IntentForResult albums = shadowOf(activity).getNextStartedActivityForResult();
            assertNotNull("the photo albums open", albums);
            ArrayList<String> photos = new ArrayList<>(List.of(Uri.fromFile(picked).toString()));
            // The picked photo's URI is sent in a list under selected_urls with RESULT_OK, the
            // same shape the albums flow returns.
            shadowOf(activity).receiveResult(albums.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selected_urls", photos));

            View category = activity.findViewById(R.id.genericInfoWidget);
            // Polled because the suggestion arrives from the server asynchronously after the photo
            // is received.
            assertTrue("the server's suggestion shows", VipScreens.waitUntil(
                () -> category.isShown() && VipScreens.find(category, "Stoelen") != null));
            View nextButton = activity.findViewById(R.id.nextBtn);
            assertTrue(VipScreens.waitUntil(nextButton::isEnabled));
            // Enabled is not enough: Next must also be laid out with a non-zero height and be the
            // very view found by its Verder label under layoutRoot.
            assertTrue("Next can be seen", nextButton.isShown() && nextButton.getHeight() > 0
                && VipScreens.find(activity.findViewById(R.id.layoutRoot), "Verder") == nextButton);
            nextButton.performClick();
            // One click both starts the form and finishes ImActivity, so the started intent is
            // taken before the controller closes.
            next = shadowOf(activity).getNextStartedActivity();
            assertTrue(activity.isFinishing());
        }
        // Instant Match's findings travel as a parcelable under horizon.imsyi.data; 301 is the
        // category the server recognised.
        ImDataModel found = next.getParcelableExtra("horizon.imsyi.data");
        assertEquals(Integer.valueOf(301), found.getCategoryId());
        ResolveInfo form = app.getPackageManager().resolveActivity(next, 0);
        assertNotNull("the app has a screen for " + next.getAction(), form);
        next.setClassName(app, form.activityInfo.name);

        try (ActivityController<? extends Syi2Activity> controller =
                 Robolectric.buildActivity(Class.forName(form.activityInfo.name).asSubclass(Syi2Activity.class), next)) {
            controller.setup();
            Syi2Activity activity = controller.get();
            View category = activity.findViewById(com.evtetec.android.feature.syi.R.id.categoryWidget);
            assertTrue("the form holds the recognised category", VipScreens.waitUntil(
                () -> category.isShown() && VipScreens.find(category, "Stoelen") != null));
            RecyclerView pictures = activity.findViewById(com.evtetec.android.feature.syi.R.id.picturesRecycler);
            // The picture row at position 0 counts as loaded only once its remove button is
            // visible.
            assertTrue("and the photo", VipScreens.waitUntil(() -> pictures.findViewHolderForAdapterPosition(0) != null
                && pictures.findViewHolderForAdapterPosition(0).itemView.findViewById(
                    com.evtetec.android.feature.syi.R.id.removePictureImage).getVisibility() == View.VISIBLE));
            View attributes = activity.findViewById(com.evtetec.android.feature.syi.R.id.attributesWidget);
            assertTrue(VipScreens.waitUntil(attributes::isShown));
            // The required fields are filled with Syi2PlaceAdTest's shared helpers before the
            // primary button submits the form.
            Syi2PlaceAdTest.chooseAttribute(activity, attributes, "Conditie", "Gebruikt");
            Syi2PlaceAdTest.type(activity, com.evtetec.android.feature.syi.R.id.mainTitleWidget, "Houten keukenstoel");
            Syi2PlaceAdTest.type(activity, com.evtetec.android.feature.syi.R.id.mainDescriptionWidget, "Stevig en net geschuurd.");
            Syi2PlaceAdTest.type(activity, com.evtetec.android.feature.syi.R.id.priceWidget, "25");
            Syi2PlaceAdTest.enterPostcode(activity, "1011AB");
            Syi2PlaceAdTest.click(activity.findViewById(com.evtetec.android.feature.syi.R.id.bundlesWidget), "Basis");
            activity.findViewById(com.evtetec.android.core.designsystem.R.id.primary).performClick();
            // The ad must be stored under account 1001 with category 301, and the price typed as
            // 25 must arrive as 2500 cents.
            assertTrue("the server stores the ad", VipScreens.waitUntil(() -> server.store().adsOf("1001").stream()
                .anyMatch(ad -> "Houten keukenstoel".equals(ad.title()) && ad.categoryId() == 301 && ad.priceCents() == 2500L)));
        }
    }

    /** A photo: the left half in one colour, the right half in the other, with a band across. */
    static byte[] photo(Color left, Color right) throws Exception {
        // A 160 by 120 canvas: each half is 80 pixels wide, then a 30-pixel grey band from y 45 to
        // y 75 is painted over both.
        BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(left);
        g.fillRect(0, 0, 80, 120);
        g.setColor(right);
        g.fillRect(80, 0, 80, 120);
        g.setColor(Color.GRAY);
        g.fillRect(0, 45, 160, 30);
        g.dispose();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Encoded as JPEG in memory; the seeding and the picked file both come from this call with
        // the same colours.
        ImageIO.write(image, "jpg", bytes);
        return bytes.toByteArray();
    }

    /** Runs the categories job that the program's start queues, as the job scheduler would. */
    static void runStartupJobs() throws Exception {
        Service service = Robolectric.buildService(CategoriesJobIntentService.class).create().get();
        // onHandleWork is declared protected in JobIntentService, so it is looked up there and
        // made accessible to call it directly.
        Method onHandleWork = JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
        onHandleWork.setAccessible(true);
        // The job runs on its own thread so the calling thread stays free to poll in waitUntil
        // while the work runs.
        Thread worker = new Thread(() -> {
            try {
                onHandleWork.invoke(service, new Intent());
            } catch (ReflectiveOperationException e) {
                // Reflection failures are rethrown unchecked inside the worker, which ends that
                // thread but does not fail the test by itself.
                throw new IllegalStateException(e);
            }
        });
        worker.start();
        // The result of waitUntil is ignored; if the job is still running at the timeout, the
        // category assertion that follows is what fails.
        VipScreens.waitUntil(() -> !worker.isAlive());
    }
}
