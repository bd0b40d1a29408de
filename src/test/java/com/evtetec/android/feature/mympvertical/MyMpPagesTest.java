/*
 * Each test logs a user in through VipScreens and puts data on the backend, either straight into
 * its Store or through post, which sends JSON as user 1001. It then hosts one My MP page fragment
 * in an AboutActivity and waits for the page to show an expected text. A single BackendServer is
 * started before the first test, and its base URL is set as a system property. The server is
 * closed only after the last test, and it is never reset, so data a test adds is still there for
 * the tests after it. Koin's global context is stopped after each test, so no test starts with the
 * previous test's context.
 */
package com.evtetec.android.feature.mympvertical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.SearchManager;
import android.content.DialogInterface;
import android.content.Intent;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import com.evtetec.android.base.CategoriesConstants;
import nl.brisabex.android.MpApplication;
import nl.brisabex.android.activity.AboutActivity;
import nl.brisabex.android.activity.search.AdSearchResultsActivity;
import nl.brisabex.android.activity.vip.SingleVipFragmentActivity;
import nl.brisabex.android.activity.vip.VipScreens;
import nl.brisabex.android.datamodel.MpSettings;
import nl.brisabex.android.intentservice.CategoriesJobIntentService;
import nl.brisabex.android.features.placing.mymp.favoritesellers.FavouriteSellersFragment;
import nl.brisabex.android.features.placing.mymp.recentlyviewed.MyRecentlyViewedFragment;
import nl.brisabex.backend.BackendServer;
import nl.brisabex.backend.Store;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import unnamed.MyBidsFragment;
import unnamed.MyFavoritesFragment;
import unnamed.SearchHistoryFragment;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The My MP hub's pages show the logged-in user's data from the server and the device. */
@RunWith(RobolectricTestRunner.class)
public class MyMpPagesTest {

    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws IOException {
        server = BackendServer.start(0);
        System.setProperty(BackendServer.BASE_URL_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty(BackendServer.BASE_URL_PROPERTY);
        // The null check covers the case where startBackend threw before server was assigned.
        if (server != null) server.close();
    }

    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void recentlyViewedShowsTheAdsSeen() throws Exception {
        VipScreens.logIn("anna@example.com", "welkom01");
        Store.Ad ad = server.store().ad("m2");
        // The body is left empty on purpose: opening the ad screen and closing it again is the
        // whole action under test.
        try (ActivityController<SingleVipFragmentActivity> vip = VipScreens.open(ad.urn(), ad.title())) {
            // opening the ad files it under recently viewed
        }
        assertTrue("the page shows the ad seen", shows(new MyRecentlyViewedFragment(), ad.title()));
    }

    @Test
    public void favouritesShowTheAdsSavedOnTheServer() throws Exception {
        VipScreens.logIn("anna@example.com", "welkom01");
        Store.Ad ad = server.store().ad("m3");
        // The favourite is saved on the server as user 1001, not through the app, so the page can
        // only show it by fetching it.
        post("/api/ads/favorites.json", "{\"ad_urns\": [\"" + ad.urn() + "\"]}");
        assertTrue("the page shows the saved ad", shows(new MyFavoritesFragment(), ad.title()));
    }

    @Test
    public void bidsShowTheAdsBidOn() throws Exception {
        VipScreens.logIn("anna@example.com", "welkom01");
        Store.Ad ad = server.store().ad("m2");
        // The bid value is 50000, and the assertion below expects the page to render it as 500,00,
        // which is the value divided by 100 with a decimal comma.
        post("/api/bids.json", "{\"adUrn\": \"" + ad.urn() + "\", \"value\": 50000}");
        assertTrue("the page shows the ad bid on", shows(new MyBidsFragment(), ad.title()));
        // A new fragment is needed here because shows attaches its page to its own host activity
        // and then closes that host.
        assertTrue("with the user's bid", shows(new MyBidsFragment(), "500,00"));
    }

    @Test
    public void favouriteCarsShowTheirCompareBoxesOnTheFirstVisit() throws Exception {
        Store store = server.store();
        // The parent category comes first, so that category 9101 can name it as its parent and the
        // two ads placed in 9101 fall under cars.
        store.addCategory(new Store.Category(CategoriesConstants.CARS_CATEGORY, "Auto's en motoren", null));
        store.addCategory(new Store.Category(9101, "Volkswagen", CategoriesConstants.CARS_CATEGORY));
        for (String urn : List.of("c1", "c2")) {
            store.addAd(new Store.Ad(urn, "Golf " + urn, "", 1_245_000, "FIXED", 9101, "1002", "/images/c1.jpg", "3511CD",
                52.09, 5.12, 1_760_000_000_000L, 3));
        }
        VipScreens.logIn("anna@example.com", "welkom01");
        // The categories work runs after logging in and before the favourites are saved, so the
        // two categories just added are available when the page lists the cars.
        VipScreens.runWork(CategoriesJobIntentService.class);
        post("/api/ads/favorites.json", "{\"ad_urns\": [\"c1\", \"c2\"]}");
        MyFavoritesFragment page = new MyFavoritesFragment();
        try (ActivityController<AboutActivity> host = Robolectric.buildActivity(AboutActivity.class).setup()) {
            host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
            assertTrue(VipScreens.waitUntil(() -> VipScreens.find(page.requireView(), "Golf c1") != null));
            View row = VipScreens.find(page.requireView(), "Golf c1");
            while (row.findViewById(Resources2.id.compareCheckbox) == null) row = (View) row.getParent();
            assertEquals("the car's row shows its compare box", View.VISIBLE, row.findViewById(Resources2.id.compareCheckbox).getVisibility());
        }
    }

    @Test
    public void deletingABidOnThePageTakesItBackOnTheServer() throws Exception {
        VipScreens.logIn("anna@example.com", "welkom01");
        Store.Ad ad = server.store().ad("m2");
        post("/api/bids.json", "{\"adUrn\": \"" + ad.urn() + "\", \"value\": 50000}");
        MyBidsFragment page = new MyBidsFragment();
        try (ActivityController<AboutActivity> host = Robolectric.buildActivity(AboutActivity.class).setup()) {
            host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
            assertTrue(VipScreens.waitUntil(() -> VipScreens.find(page.requireView(), ad.title()) != null));
            // What the page's delete action does with the selected row.
            Method deleteItems = MyBidsFragment.class.getDeclaredMethod("deleteItems", List.class);
            deleteItems.setAccessible(true);
            deleteItems.invoke(page, List.of(0));
            // The deletion first asks for confirmation in a dialog fragment with this tag, so the
            // test waits until that dialog is attached.
            assertTrue(VipScreens.waitUntil(() -> host.get().getSupportFragmentManager().findFragmentByTag("delete_ads_fragment") != null));
            DialogFragment confirm = (DialogFragment) host.get().getSupportFragmentManager().findFragmentByTag("delete_ads_fragment");
            ((AlertDialog) confirm.requireDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue("the server takes the bid back", VipScreens.waitUntil(
                () -> !VipScreens.get(server, "/api/ads/favorites.json", "1001").contains(ad.title())));
        }
    }

    @Test
    public void searchHistoryShowsTheSearchesSaved() throws Exception {
        VipScreens.logIn("anna@example.com", "welkom01");
        // This is a search intent aimed at the results screen with the query "tafel", the same
        // shape a system search would deliver.
        Intent search = new Intent(Intent.ACTION_SEARCH).setClass(RuntimeEnvironment.getApplication(), AdSearchResultsActivity.class)
            .putExtra(SearchManager.QUERY, "tafel");
        try (ActivityController<AdSearchResultsActivity> results = Robolectric.buildActivity(AdSearchResultsActivity.class, search).setup()) {
            // The save-search handler is called directly rather than through a view click.
            results.get().handleSaveSearchButton();
            // The test waits for the app's search history controller to report a saved search
            // before the results screen is closed.
            assertTrue("the search is saved", VipScreens.waitUntil(() ->
                MpApplication.getInstance().getControllerContainer().getSearchHistoryController().hasSavedSearches()));
        }
        assertTrue("the page shows the saved search", shows(new SearchHistoryFragment(), "tafel"));
    }

    @Test
    public void searchHistoryShowsTheSearchesRun() throws Exception {
        VipScreens.logIn("anna@example.com", "welkom01");
        Intent search = new Intent(Intent.ACTION_SEARCH).setClass(RuntimeEnvironment.getApplication(), AdSearchResultsActivity.class)
            .putExtra(SearchManager.QUERY, "Strat");
        // Only building and setting up the results screen runs the query. Nothing is saved, yet
        // the history page is still expected to list it.
        try (ActivityController<AdSearchResultsActivity> results = Robolectric.buildActivity(AdSearchResultsActivity.class, search).setup()) {
            // the search runs; it is not saved
        }
        assertTrue("the page shows the search run", shows(new SearchHistoryFragment(), "Strat"));
    }

    @Test
    public void favouriteSellersShowTheSellersFollowed() throws Exception {
        VipScreens.logIn("anna@example.com", "welkom01");
        // User 1001 follows seller 1002 on the server. The page should show the name the store
        // holds for 1002.
        post("/bff/favorites/v2/sellers", "{\"sellerId\": \"1002\"}");
        assertTrue("the page shows the seller followed", shows(new FavouriteSellersFragment(), server.store().user("1002").name()));
    }

    @Test
    public void unfollowingASellerOnThePageRemovesItOnTheServer() throws Exception {
        VipScreens.logIn("anna@example.com", "welkom01");
        post("/bff/favorites/v2/sellers", "{\"sellerId\": \"1002\"}");
        String name = server.store().user("1002").name();
        Fragment page = new FavouriteSellersFragment();
        try (ActivityController<AboutActivity> host = Robolectric.buildActivity(AboutActivity.class).setup()) {
            host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
            assertTrue(VipScreens.waitUntil(() -> VipScreens.find(page.requireView(), name) != null));
            // The row is taken as two parents above the name's text view. A change in the row's
            // layout depth would make findViewById miss the unfollow button.
            View row = (View) VipScreens.find(page.requireView(), name).getParent().getParent();
            row.findViewById(R.id.unfollowButton).performClick();
            assertTrue("the row goes", VipScreens.waitUntil(() -> VipScreens.find(page.requireView(), name) == null));
        }
        // The followed sellers are read back as user 1001 with a plain GET. Spaces are stripped
        // first, so both "[]" and "[ ]" count as an empty list.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + "/bff/favorites/v2/sellers").openConnection();
        connection.setRequestProperty("X-User-Id", "1001");
        assertTrue("the server no longer holds it",
            new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8).replace(" ", "").equals("[]"));
    }

    @Test
    public void afterLoggingOutAndInAsAnotherUserThePageShowsOnlyHisSellers() throws Exception {
        VipScreens.logIn("anna@example.com", "welkom01");
        post("/bff/favorites/v2/sellers", "{\"sellerId\": \"1002\"}");
        String name = server.store().user("1002").name();
        Fragment page = new FavouriteSellersFragment();
        try (ActivityController<AboutActivity> host = Robolectric.buildActivity(AboutActivity.class).setup()) {
            host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
            assertTrue(VipScreens.waitUntil(() -> VipScreens.find(page.requireView(), name) != null));
            // Discarding the user settings stands for logging out. The page stays attached, so it
            // must react by itself.
            MpSettings.discardUserSettings();
            assertTrue("logging out empties the page", VipScreens.waitUntil(() -> VipScreens.find(page.requireView(), name) == null));
            VipScreens.logIn("bram@example.com", "welkom02");
            // Both conditions must hold together: the empty-state text appears, and the previous
            // user's seller is not shown.
            assertTrue("bram follows no one", VipScreens.waitUntil(
                () -> VipScreens.find(page.requireView(), "Je volgt nog geen verkopers") != null
                    && VipScreens.find(page.requireView(), name) == null));
        }
    }

    /** What another device of anna's does: tells the server. */
    private static void post(String path, String json) throws IOException {
        // Every request is sent as user 1001, named in the X-User-Id header.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        connection.setRequestMethod("POST");
        // setDoOutput is required before getOutputStream, otherwise the connection refuses to send
        // a body.
        connection.setDoOutput(true);
        connection.setRequestProperty("X-User-Id", "1001");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        // Reading the response code completes the request. Any code of 300 or above fails the test
        // at once.
        assertTrue(connection.getResponseCode() < 300);
    }

    /** Shows the page in an app screen and waits until it shows the text. */
    static boolean shows(Fragment page, String text) throws Exception {
        // Each call builds its own host and closes it on return, so a fragment passed here is
        // attached only once and should not be reused.
        try (ActivityController<AboutActivity> host = Robolectric.buildActivity(AboutActivity.class).setup()) {
            host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
            return VipScreens.waitUntil(() -> VipScreens.find(page.requireView(), text) != null);
        }
    }
}
