/*
 * Three tests of the seller pages, against a backend started once for the class with its base URL
 * published as a system property. One taps the seller name on an ad screen, resolves the started
 * intent through the package manager to the seller profile activity, and waits for the seller's
 * name and ad count there. One opens the seller link with both path words through the redirect
 * activity. One adds a review to the store and opens the reviews screen for that account. The Koin
 * global context is stopped after each test.
 */
package nl.brisabex.android.activity.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ecg.horizon.android.ManifestProviders;
import nl.brisabex.android.R;
import nl.brisabex.android.activity.redirect.RedirectActivity;
import nl.brisabex.android.activity.search.ScreenRun;
import nl.brisabex.android.activity.vip.SingleVipFragmentActivity;
import nl.brisabex.android.activity.vip.VipScreens;
import nl.brisabex.android.datamodel.SellerInformation;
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
import org.robolectric.shadows.ShadowLooper;

/**
 * J39: tapping the seller on an ad opens his page (the app's seller action), which shows what the server holds:
 * his name and his ads; a seller link opens it under either of its names; his reviews list the reviews he received.
 */
@RunWith(RobolectricTestRunner.class)
public class SellerProfileActivityTest {

    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws IOException {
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
        // Stops the global Koin context after every test, so no context outlives a test.
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void tappingTheSellerOnAnAdShowsHisPageWithHisAds() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        ManifestProviders.install(application);
        Intent sellerPage;
        try (ActivityController<SingleVipFragmentActivity> ad = VipScreens.open("m2", "Eikenhouten eettafel")) {
            View seller = VipScreens.screen(ad.get()).findViewById(R.id.vipSellerName);
            seller.performClick();
            // The seller tap's intent is read from the ad activity's shadow.
            sellerPage = shadowOf(ad.get()).getNextStartedActivity();
        }
        // Resolving through the package manager checks that the manifest maps the intent, as
        // built, to the seller profile activity.
        assertEquals(SellerProfileActivity.class.getName(),
            application.getPackageManager().resolveActivity(sellerPage, 0).activityInfo.name);
        try (ActivityController<SellerProfileActivity> controller =
                 Robolectric.buildActivity(SellerProfileActivity.class, sellerPage).setup()) {
            View page = VipScreens.screen(controller.get());
            // Each check polls until its text appears in the page. The second check expects the
            // count of the seller's two ads.
            assertTrue("the page names the seller", VipScreens.waitUntil(() -> VipScreens.find(page, "Bram's meubels") != null));
            assertTrue("the ads tab shows his ads",
                VipScreens.waitUntil(() -> VipScreens.find(page, "2 van 2 advertenties") != null));
        }
    }

    @Test
    public void bothFormsOfASellerLinkOpenHisPage() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        ManifestProviders.install(application);
        String page = SellerProfileActivity.class.getName();
        // Both path words must lead to the same page for account 1002.
        for (String segment : List.of("seller", "verkoper")) {
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.brisabex.nl/app/" + segment + "/1002"))
                .setClass(application, RedirectActivity.class);
            try (ActivityController<RedirectActivity> redirect = Robolectric.buildActivity(RedirectActivity.class, link).setup()) {
                // the link waits for the categories (a queued job); the page may open over the home page
                List<String> opened = new ArrayList<>();
                long end = System.currentTimeMillis() + 15_000;
                // Keeps polling until some started component names the profile class. Each pass
                // drains every intent started so far, and a started intent without a component is
                // recorded as "null".
                while (opened.stream().noneMatch(name -> name.contains(page)) && System.currentTimeMillis() < end) {
                    ShadowLooper.idleMainLooper();
                    ScreenRun.runPendingJobs(application);
                    for (Intent next; (next = shadowOf(application).getNextStartedActivity()) != null; ) {
                        opened.add(String.valueOf(next.getComponent()));
                    }
                }
                // The message lists everything that was started, to show where the link went
                // instead.
                assertTrue(segment + " opens " + opened, opened.stream().anyMatch(name -> name.contains(page)));
            }
        }
    }

    @Test
    public void hisReviewsListTheReviewsHeReceived() throws Exception {
        // Adds a review involving account 1002 to the store before the screen loads, so the server
        // has one to return.
        server.store().accounts().addReview("c1", "m2", "1001", "1002", "BUYER",
            Map.of("communication", 4), List.of(1), System.currentTimeMillis());
        Application application = RuntimeEnvironment.getApplication();
        ManifestProviders.install(application);
        SellerInformation seller = new SellerInformation();
        // Only the id is set on the seller; the reviews screen is opened for this account.
        seller.id = "1002";
        try (ActivityController<SellerReviewsActivity> controller = Robolectric.buildActivity(SellerReviewsActivity.class,
                SellerReviewsActivity.Companion.showForUser(seller, application)).setup()) {
            View page = VipScreens.screen(controller.get());
            // Waits until both the reviewer's name and the review's text are in the page.
            assertTrue("the review shows with its reviewer", VipScreens.waitUntil(
                () -> VipScreens.find(page, "Anna") != null && VipScreens.find(page, "Snelle reactie") != null));
        }
    }
}
