/*
 * Checks the sell form's price help against a backend whose store is seeded once with five chair
 * ads in category 301 under user "1002". Focusing the empty price shows a range popup; tapping the
 * popup opens the price suggestion screen, and the price typed there flows back into the form. The
 * preview screen's place button then stores the ad. Category choice, typing, clicking and the
 * contact step come from Syi2PlaceAdTest's static helpers, and results between activities built by
 * hand are passed on by the test itself.
 */
package com.evtetec.android.features.syi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.core.app.JobIntentService;

import com.evtetec.android.core.navigation.feature.syi.NavigationActionsSyi;
import com.evtetec.android.feature.syi.R;
import com.evtetec.android.features.syi.preview.Syi2VipPreviewActivity;
import com.evtetec.android.features.syi.price.Syi2PriceSuggestionActivity;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.activity.newsyi.ComparisonVipActivity;
import nl.brisabex.android.activity.vip.VipScreens;
import nl.brisabex.android.intentservice.CategoriesJobIntentService;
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
import org.robolectric.shadows.ShadowActivity;

/**
 * J24 on the SYI-v2 form: focusing the empty price offers the server's middle price range of similar ads; its price
 * help shows the segments and ads, opens a similar ad, and the price chosen there fills the form. J19's last step:
 * the preview shows the ad and its place button places it with that price.
 */
@RunWith(RobolectricTestRunner.class)
public class Syi2PriceHelpTest {

    /**
     * Started once for the class and shared, so the seeded ads and any placed ads stay in its
     * store across tests.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws IOException {
        server = BackendServer.start(0);
        System.setProperty(BackendServer.BASE_URL_PROPERTY, server.baseUrl());
        // Prices are in cents, from 1500 to 9000, so the last chair costs 90,00.
        String[][] chairs = {{"Tuinstoel", "1500"}, {"Houten stoel", "2500"}, {"Eetkamerstoel eiken", "5000"},
            {"Stoel met armleuning", "6000"}, {"Bureaustoel", "9000"}};
        for (int i = 0; i < chairs.length; i++) {
            // Each seeded ad gets id "c0" to "c4", its title and price from the table, category
            // 301 and the same condition attribute; the long value drops by one per index, so no
            // two ads share it.
            server.store().addAd(new Store.Ad("c" + i, chairs[i][0], "Stoel.", Long.parseLong(chairs[i][1]), "FIXED",
                301, "1002", List.of(), "3511CD", 52.09, 5.12, 1_760_000_000_000L - i, 0, Map.of("condition", "31")));
        }
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty(BackendServer.BASE_URL_PROPERTY);
        if (server != null) server.close();
    }

    @Test
    public void thePriceHelpFillsThePriceAndThePreviewPlacesTheAd() throws Exception {
        VipScreens.logIn("anna@example.com", "welkom01");
        Application app = RuntimeEnvironment.getApplication();
        runStartupJobs();
        assertTrue("the app has the categories", VipScreens.waitUntil(() -> MpApplication.categoryCache.getCachedCategory(301) != null));
        // The form is opened with no ad id; the cast picks the openSyi overload that takes a Long.
        Intent open = NavigationActionsSyi.openSyi((Long) null);
        // The class comes from whichever activity the package manager resolves for the intent.
        open.setClassName(app, app.getPackageManager().resolveActivity(open, 0).activityInfo.name);

        try (ActivityController<Syi2Activity> controller = Robolectric.buildActivity(Syi2Activity.class, open)) {
            controller.setup();
            Syi2Activity form = controller.get();
            View category = form.findViewById(R.id.categoryWidget);
            assertTrue("the form shows its category field", VipScreens.waitUntil(category::isShown));
            category.performClick();
            ShadowActivity.IntentForResult l1Request = shadowOf(form).getNextStartedActivityForResult();
            Intent l1Result = Syi2PlaceAdTest.choose(l1Request.intent, "Huis en Inrichting", "Stoelen");
            shadowOf(form).receiveResult(l1Request.intent, Activity.RESULT_OK, l1Result);
            assertTrue(VipScreens.waitUntil(form.findViewById(R.id.attributesWidget)::isShown));
            Syi2PlaceAdTest.type(form, R.id.mainTitleWidget, "Eiken stoel");

            // The first EditText inside the price widget; focusing it while it is still empty
            // brings up the range popup.
            EditText price = editText(form.findViewById(R.id.priceWidget));
            price.requestFocus();
            PopupWindow[] popup = new PopupWindow[1];
            assertTrue("the empty price offers the middle range of similar ads", VipScreens.waitUntil(
                () -> (popup[0] = shadowOf(app).getLatestPopupWindow()) != null && popup[0].isShowing()));
            // The range text, written with the euro sign, comes from the server's answer for
            // similar ads.
            assertNotNull(VipScreens.find(popup[0].getContentView(), "\u20ac 40,00 - \u20ac 50,00"));
            // Clicking the popup's content opens the price suggestion screen, checked by its class
            // name below.
            popup[0].getContentView().performClick();
            Intent help = shadowOf(form).getNextStartedActivity();
            assertEquals(Syi2PriceSuggestionActivity.class.getName(), help.getComponent().getClassName());

            try (ActivityController<Syi2PriceSuggestionActivity> screen = Robolectric.buildActivity(Syi2PriceSuggestionActivity.class, help)) {
                screen.setup();
                View helpView = VipScreens.screen(screen.get());
                ViewGroup tabs = screen.get().findViewById(R.id.priceSegmentTabs);
                // One tab per price segment, with the middle one, at index 1, chosen when the
                // screen opens.
                assertEquals("low, middle and high prices", 3, tabs.getChildCount());
                assertTrue("the middle segment is chosen", tabs.getChildAt(1).isSelected());
                assertTrue("its ads show", VipScreens.waitUntil(() -> VipScreens.find(helpView, "Eetkamerstoel eiken") != null));
                assertNotNull(VipScreens.find(helpView, "Vier keukenstoelen"));
                assertNotNull(VipScreens.find(helpView, "2 van 2"));
                // Switching to the "Hoog" tab must bring up the highest-priced seeded ad.
                Syi2PlaceAdTest.click(tabs, "Hoog");
                assertTrue("the high segment's ads show", VipScreens.waitUntil(() -> VipScreens.find(helpView, "Bureaustoel") != null));

                // Tapping a listed ad opens it in the comparison ad screen, which loads it from
                // the server.
                Syi2PlaceAdTest.click(helpView, "Bureaustoel");
                Intent similar = shadowOf(screen.get()).getNextStartedActivity();
                assertEquals(ComparisonVipActivity.class.getName(), similar.getComponent().getClassName());
                try (ActivityController<ComparisonVipActivity> vip = Robolectric.buildActivity(ComparisonVipActivity.class, similar)) {
                    vip.setup();
                    assertTrue("the similar ad shows from the server", VipScreens.waitUntil(
                        () -> VipScreens.find(VipScreens.screen(vip.get()), "Bureaustoel") != null
                            && VipScreens.find(VipScreens.screen(vip.get()), "90,00") != null));
                }

                // The price typed on the suggestion screen reaches the form without a result being
                // handed back by the test.
                Syi2PlaceAdTest.type(screen.get(), R.id.priceInputWidget, "55");
            }
            // The typed "55" comes back formatted with two decimals and a comma: "55,00".
            assertTrue("the chosen price fills the form", VipScreens.waitUntil(() -> "55,00".equals(price.getText().toString())));
            // Overwriting the field must replace the chosen price; it is then set back so that
            // 55,00 is placed.
            price.getText().replace(0, price.length(), "12,50");
            assertEquals("a price typed over the chosen one replaces it", "12,50", price.getText().toString());
            price.getText().replace(0, price.length(), "55,00");

            Syi2PlaceAdTest.enterPostcode(form, "1011AB");
            Syi2PlaceAdTest.click(form.findViewById(R.id.bundlesWidget), "Basis");
            // The secondary button opens the preview for a result instead of placing the ad at
            // once.
            form.findViewById(com.evtetec.android.core.designsystem.R.id.secondary).performClick();
            ShadowActivity.IntentForResult previewRequest = shadowOf(form).getNextStartedActivityForResult();
            assertEquals(Syi2VipPreviewActivity.class.getName(), previewRequest.intent.getComponent().getClassName());
            try (ActivityController<Syi2VipPreviewActivity> preview = Robolectric.buildActivity(Syi2VipPreviewActivity.class, previewRequest.intent)) {
                preview.setup();
                assertTrue("the preview shows the ad", VipScreens.waitUntil(
                    () -> VipScreens.find(VipScreens.screen(preview.get()), "Eiken stoel") != null));
                // Placing must wait for the preview's button; at this point the store holds no ad
                // with this title.
                assertEquals("nothing is placed yet", 0, placed().size());
                preview.get().findViewById(com.evtetec.android.core.designsystem.R.id.primary).performClick();
                assertTrue(preview.get().isFinishing());
                // Only the preview's result code is handed to the form; the store is expected to
                // hold the ad only after the form gets it.
                shadowOf(form).receiveResult(previewRequest.intent, shadowOf(preview.get()).getResultCode(), null);
            }
            assertTrue("placing from the preview stores the ad", VipScreens.waitUntil(() -> placed().size() == 1));
            // "55,00" is stored as 5500 cents.
            assertEquals(5500L, placed().get(0).priceCents());
            assertEquals(301, placed().get(0).categoryId());
        }
    }

    private static java.util.List<Store.Ad> placed() {
        // Keeps every one of user 1001's ads with this title, so a second placement would show up
        // as size 2.
        return server.store().adsOf("1001").stream().filter(ad -> "Eiken stoel".equals(ad.title())).toList();
    }

    /** Runs the categories job that the program's start queues (MpApplication), as the job scheduler would. */
    private static void runStartupJobs() throws Exception {
        // Runs the categories job the same way as Syi2PlaceAdTest.runStartupJobs: a created
        // service, the protected work method called by reflection, and a worker thread waited on.
        Service service = Robolectric.buildService(CategoriesJobIntentService.class).create().get();
        Method onHandleWork = JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
        onHandleWork.setAccessible(true);
        Thread worker = new Thread(() -> {
            try {
                onHandleWork.invoke(service, new Intent());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        worker.start();
        VipScreens.waitUntil(() -> !worker.isAlive());
    }

    private static EditText editText(View view) {
        // Depth-first search with the view itself checked first, returning the first EditText
        // found or null.
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
