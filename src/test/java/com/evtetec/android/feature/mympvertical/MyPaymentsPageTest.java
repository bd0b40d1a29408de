/*
 * These tests check the payments overview page against the shared BackendServer for two sellers.
 * The first seller has a purchase put into the store, and the second has none. Each test logs a
 * seller in, hosts the page in an AboutActivity, and checks which texts appear. Koin is stopped
 * after each test, so each login starts again.
 */
package com.evtetec.android.feature.mympvertical;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evtetec.android.feature.mympvertical.mypayments.MyPaymentsOverviewFragment;

import java.io.IOException;

import nl.brisabex.android.activity.AboutActivity;
import nl.brisabex.android.activity.vip.VipScreens;
import nl.brisabex.backend.BackendServer;
import nl.brisabex.backend.Store;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The My MP hub's payments page shows the payments the server holds for the logged-in seller. */
@RunWith(RobolectricTestRunner.class)
public class MyPaymentsPageTest {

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
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void sellerWithAPaymentSeesIt() throws Exception {
        // The payment is tied to an ad that really belongs to user 1001, using the first ad the
        // store lists for that user.
        Store.Ad ad = server.store().adsOf("1001").get(0);
        // bram bought anna's ad with buy now
        server.store().addPurchase("1002", ad.urn(), "1001", 45000, 2250, 695, 50, "1", 7, null, "INGBNL2A");
        // Logging in happens after the purchase is stored, so the page's first request already
        // finds the purchase.
        VipScreens.logIn("anna@example.com", "welkom01");
        MyPaymentsOverviewFragment page = new MyPaymentsOverviewFragment();
        try (ActivityController<AboutActivity> host = Robolectric.buildActivity(AboutActivity.class).setup()) {
            host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
            assertTrue("the page shows the payment", VipScreens.waitUntil(
                () -> VipScreens.find(page.requireView(), "Je hebt betalingen ontvangen") != null));
            // anna has no payment account, so the provider has no overview of her payments for her
            assertNotNull(VipScreens.find(page.requireView(), "niet meer beschikbaar"));
        }
    }

    @Test
    public void sellerWithoutPaymentsIsAskedToTurnThemOn() throws Exception {
        // This user has no purchase in the store, so the page has no payment to show.
        VipScreens.logIn("bram@example.com", "welkom02");
        MyPaymentsOverviewFragment page = new MyPaymentsOverviewFragment();
        try (ActivityController<AboutActivity> host = Robolectric.buildActivity(AboutActivity.class).setup()) {
            host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
            // The test waits for the request to finish rather than for a text. Otherwise the
            // assertNull below could pass simply because the answer had not arrived yet.
            assertTrue("the server answered", VipScreens.waitUntil(() -> !page.isPaymentOverviewRequestOngoing()));
            assertNotNull(VipScreens.find(page.requireView(), "Nu aanzetten"));
            assertNull(VipScreens.find(page.requireView(), "Je hebt betalingen ontvangen"));
        }
    }
}
