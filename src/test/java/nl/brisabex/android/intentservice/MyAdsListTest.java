/*
 * Checks that the My ads list in MyAdsController matches, in order and count, the ads the
 * BackendServer holds for user 1001. The test logs in through LoginController and asks the
 * controller to refresh. It then runs the started MyAdsIntentService itself and polls until the
 * controller reports items.
 */
package nl.brisabex.android.intentservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.io.IOException;
import java.util.List;
import java.util.stream.Collectors;

import ecg.horizon.android.ManifestProviders;
import nl.brisabex.android.MpApplication;
import nl.brisabex.android.datamodel.MpSettings;
import nl.brisabex.android.datamodel.PartialAd;
import nl.brisabex.android.service.LoginController;
import nl.brisabex.android.service.MyAdsController;
import nl.brisabex.backend.BackendServer;
import nl.brisabex.backend.Store;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** My ads (J26): the list the My MP hub shows is the one the server holds for the logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class MyAdsListTest {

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

    @Test
    public void refreshingMyAdsLoadsTheAdsTheServerHoldsForMe() throws Exception {
        ManifestProviders.install(RuntimeEnvironment.getApplication());
        // Login completes in the background, hence the wait; the ads compared below are those the
        // server files under 1001.
        LoginController.login("anna@example.com", "welkom01", null, "Manual", null);
        assertTrue("anna is logged in", waitUntil(() -> MpSettings.getCurrentUserId() != null));

        MyAdsController myAds = MpApplication.getInstance().getMyAdsController();
        myAds.refresh();
        // refresh only starts the service, and Robolectric records the intent without running it.
        // The test therefore checks the intent's target and runs the service with
        // buildIntentService, passing flags 0 and start id 1.
        Intent loading = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MyAdsIntentService.class.getName(), loading.getComponent().getClassName());
        Robolectric.buildIntentService(MyAdsIntentService.class, loading).create().startCommand(0, 1);

        assertTrue("my ads arrive", waitUntil(() -> myAds.getTotalItems() > 0));
        List<String> expected = server.store().adsOf("1001").stream().map(Store.Ad::urn).collect(Collectors.toList());
        // URNs are compared as ordered lists, so the app must keep the server's order, and the
        // item at index 0 checked below is the server's first ad.
        assertEquals(expected, myAds.getItems().stream().map(ad -> ad.urn).collect(Collectors.toList()));
        assertEquals(expected.size(), myAds.getTotalItems());
        PartialAd newest = myAds.getItems().get(0);
        assertEquals(server.store().ad(newest.urn).title(), newest.title);
    }

    /**
     * Unlike a wait that returns quietly, this one returns false after fifteen seconds, so the
     * caller's assertTrue fails with its message.
     */
    private static boolean waitUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return false;
    }
}
