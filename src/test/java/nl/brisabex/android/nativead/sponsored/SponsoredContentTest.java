/*
 * Opens SponsoredContentActivity for a sponsored unit id against a BackendServer run for the
 * class. It checks what the page shows and which events the server records. VipScreens supplies
 * polling, lookup of the screen's root view and text search. A second test opens an id the server
 * does not hold and expects the activity to finish.
 */
package nl.brisabex.android.nativead.sponsored;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.io.IOException;

import ecg.horizon.android.ManifestProviders;
import nl.brisabex.android.R;
import nl.brisabex.android.activity.vip.VipScreens;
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

/** A sponsored content page (J47): the page the server holds shows its header with its image, text blocks and quote. */
@RunWith(RobolectricTestRunner.class)
public class SponsoredContentTest {

    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws IOException {
        server = BackendServer.start(0);
        System.setProperty(BackendServer.BASE_URL_PROPERTY, server.baseUrl());
    }

    @After
    public void stopKoin() {
        // Stops Koin after each test, since each test installs the providers again before building
        // its activity.
        GlobalContext.INSTANCE.stopKoin();
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty(BackendServer.BASE_URL_PROPERTY);
        if (server != null) server.close();
    }

    @Test
    public void theSponsoredPageShowsItsTextAndTellsTheServerItWasLoadedAndViewed() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        ManifestProviders.install(application);
        try (ActivityController<SponsoredContentActivity> controller = Robolectric.buildActivity(
                SponsoredContentActivity.class,
                SponsoredContentActivity.Companion.getLaunchIntent(application, "sp-bikes-1", null)).setup()) {
            // The page content arrives after setup, so the header title is awaited first; the text
            // block is then checked without another wait.
            assertTrue("the page shows its header", VipScreens.waitUntil(
                () -> VipScreens.find(VipScreens.screen(controller.get()), "Cycling through the city") != null));
            assertTrue("the page shows its text block",
                VipScreens.find(VipScreens.screen(controller.get()), "City bikes, e-bikes and cargo bikes.") != null);
            // A BitmapDrawable on the header view means a bitmap, the loaded image, has been set
            // on it.
            assertTrue("the header shows its image", VipScreens.waitUntil(() -> VipScreens.screen(controller.get())
                .<ImageView>findViewById(R.id.sponsoredHeaderImageView).getDrawable() instanceof BitmapDrawable));
            // Events are read back from the server's events endpoint as user 1001, filtered by
            // unit id and event type; the body must name the unit for both onLoad and onView.
            assertTrue("the server records that the page was loaded", VipScreens.waitUntil(
                () -> VipScreens.get(server, "/bff/native-advertisement/v1/events?sponsoredAdUnitId=sp-bikes-1&eventType=onLoad", "1001")
                    .contains("sp-bikes-1")));
            assertTrue("the server records that the page was viewed", VipScreens.waitUntil(
                () -> VipScreens.get(server, "/bff/native-advertisement/v1/events?sponsoredAdUnitId=sp-bikes-1&eventType=onView", "1001")
                    .contains("sp-bikes-1")));
        }
    }

    @Test
    public void aPageTheServerDoesNotHoldClosesTheScreen() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        ManifestProviders.install(application);
        try (ActivityController<SponsoredContentActivity> controller = Robolectric.buildActivity(
                SponsoredContentActivity.class,
                SponsoredContentActivity.Companion.getLaunchIntent(application, "sp-unknown", null)).setup()) {
            // For an unknown unit id the activity is expected to finish on its own.
            assertTrue("the screen closes", VipScreens.waitUntil(() -> controller.get().isFinishing()));
        }
    }
}
