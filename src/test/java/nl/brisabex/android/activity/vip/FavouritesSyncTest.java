/*
 * Drives one signed-in user's favourites through a round trip against an in-process backend. The
 * ad screen's save action writes to the server, and a pull copies the server's favourites into the
 * app's favourites controller. A delete service then removes the ad, and a background job uploads
 * a favourite that exists only in the local database. Robolectric only records started services,
 * so each service is run here from its recorded intent, with a new start id each time. The steps
 * depend on their order: the delete and the second pull only show something once the first pull
 * has brought the ad in.
 */
package nl.brisabex.android.activity.vip;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.datamodel.CapiAd;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.datamodel.PartialAd;
import nl.brisabex.android.intentservice.DeleteFavoritesIntentService;
import nl.brisabex.android.intentservice.FavoriteSynchingJobIntentService;
import nl.brisabex.android.intentservice.MyFavoritesAndBidsIntentService;
import nl.brisabex.backend.BackendServer;
import nl.brisabex.backend.Store;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** J10: an ad saved on the ad screen is pulled into the user's favourites, shows in them, is deleted, and local favourites are uploaded. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesSyncTest {

    /**
     * Static, so one backend and its store serve every test in the class.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws IOException {
        server = BackendServer.start(0);
        // App code finds the server through this system property, so it is set before any screen
        // or service is started.
        System.setProperty(BackendServer.BASE_URL_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        // Clearing the property stops later classes from reaching this server after it is closed.
        // The null check covers a start that threw before the field was assigned.
        System.clearProperty(BackendServer.BASE_URL_PROPERTY);
        if (server != null) server.close();
    }

    @Test
    public void aSavedAdIsPulledIntoTheFavouritesDeletedAndLocalOnesAreUploaded() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        VipScreens.logIn("anna@example.com", "welkom01");
        // The ad comes from the server's seeded store, so the urn and title match what the server
        // reports later.
        Store.Ad ad = server.store().ad("m2");
        try (ActivityController<SingleVipFragmentActivity> controller = VipScreens.open(ad.urn(), ad.title())) {
            // The toolbar heart is clicked through the shadow, because the menu item has no view
            // to tap.
            shadowOf(controller.get()).clickMenuItem(R.id.favorite);
            // The save reaches the server asynchronously, so the list fetched as user 1001 is
            // polled until it holds the title.
            assertTrue("the server keeps the saved ad", VipScreens.waitUntil(
                () -> VipScreens.get(server, "/api/ads/favorites.json", "1001").contains(ad.title())));
        }

        // The server now holds the favourite, but the controller only learns of it through a pull.
        pullFavourites(application);
        assertTrue("the pull brings the saved ad into the favourites", VipScreens.waitUntil(() -> favourites().contains(ad.urn())));

        // AD_INDEX 0 opens the pager on the first entry of the favourites just pulled.
        Intent favourites = new Intent(application, MyFavoritesPagerActivity.class)
            .putExtra(MyFavoritesPagerActivity.VIEW_SOURCE, "MyFavorites")
            .putExtra(MyFavoritesPagerActivity.AD_INDEX, 0);
        try (ActivityController<MyFavoritesPagerActivity> pager =
                 Robolectric.buildActivity(MyFavoritesPagerActivity.class, favourites).setup()) {
            assertTrue("the favourites show the saved ad", VipScreens.waitUntil(
                () -> VipScreens.find(VipScreens.screen(pager.get()), ad.title()) != null));
        }

        // Back on the list the favourite is deleted and pulled again; the pager opened next leaves it out.
        ArrayList<String> urns = new ArrayList<>(List.of(ad.urn()));
        // The delete service reads the urns to remove from this extra as an ArrayList of strings.
        Intent deleting = new Intent(application, DeleteFavoritesIntentService.class)
            .putStringArrayListExtra(DeleteFavoritesIntentService.AD_URNS, urns);
        // Start id 2 follows the 1 used by the first pull.
        Robolectric.buildIntentService(DeleteFavoritesIntentService.class, deleting).create().startCommand(0, 2);
        assertTrue("the server forgets the deleted favourite", VipScreens.waitUntil(
            () -> !VipScreens.get(server, "/api/ads/favorites.json", "1001").contains(ad.title())));
        // A second pull refreshes the controller from the server, which no longer lists the ad.
        pullFavourites(application);
        assertTrue("the next pull leaves it out", VipScreens.waitUntil(() -> !favourites().contains(ad.urn())));
        // The same intent builds a fresh pager. An adapter count of 0 shows it was built from an
        // empty favourites list.
        try (ActivityController<MyFavoritesPagerActivity> pager =
                 Robolectric.buildActivity(MyFavoritesPagerActivity.class, favourites).setup()) {
            ViewPager pages = pager.get().findViewById(R.id.vipPager);
            assertTrue("the favourites no longer show it", VipScreens.waitUntil(() -> pages.getAdapter().getCount() == 0));
        }

        // m3 becomes a favourite stored only on the device. It is written straight into the
        // database, with no server call.
        Store.Ad local = server.store().ad("m3");
        CapiAd saved = new CapiAd();
        saved.setAdUrn(local.urn());
        saved.setTitle(local.title());
        MpDataModel.getInstance().getDbAdapter().addFavorite(saved);
        // The sync is scheduled and then run through runJob before the checks below. Those checks
        // read the server and the database once, without polling.
        FavoriteSynchingJobIntentService.syncFavoritesInBackground();
        VipScreens.runJob(application, FavoriteSynchingJobIntentService.class);
        assertTrue("the server keeps the favourite saved on the device",
            VipScreens.get(server, "/api/ads/favorites.json", "1001").contains(local.title()));
        // A successful upload also removes the row from the local database, so hasFavorite turns
        // false.
        assertFalse("the device forgets it once uploaded", MpDataModel.getInstance().getDbAdapter().hasFavorite(local.urn()));
    }

    /**
     * Copies the urns the favourites controller holds right now, in its order. An empty controller
     * gives an empty list.
     */
    private static List<String> favourites() {
        List<String> urns = new ArrayList<>();
        for (PartialAd item : MpApplication.getInstance().getMyFavoritesController().getItems()) urns.add(item.urn);
        return urns;
    }

    /** Starts the pull the way the app does and runs the service it started. */
    private static void pullFavourites(Application application) {
        // The controller's current etag is passed on, as the app does when it starts a pull.
        MyFavoritesAndBidsIntentService.getMyFavoritesAndBidsInBackground(
            MpApplication.getInstance().getMyFavoritesController().getEtag());
        // The static call only records a started service. getNextStartedService takes that intent
        // off the queue, so it is run exactly once here.
        Intent pull = shadowOf(application).getNextStartedService();
        Robolectric.buildIntentService(MyFavoritesAndBidsIntentService.class, pull).create().startCommand(0, 1);
    }
}
