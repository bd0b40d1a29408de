/*
 * Opens the seller's existing ad m5 through the navigation intent, resolved against the manifest,
 * and checks that the form loads the ad's title from the backend. It then edits the title, presses
 * the primary button, and waits until the backend's ad has the new title while price, category and
 * seller stay the same. Login happens before the form is built, and the backend is shared by the
 * class through a system property.
 */
package com.evtetec.android.features.syi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.EditText;

import com.evtetec.android.core.navigation.feature.syi.NavigationActionsSyi;
import com.evtetec.android.feature.syi.R;
import com.evtetec.android.features.syi.ryi.Ryi2Activity;

import java.io.IOException;

import nl.brisabex.android.activity.vip.VipScreens;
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

/** J25 (edit): my ad opens in the SYI-v2 form filled in from the server; a changed title is saved on the server. */
@RunWith(RobolectricTestRunner.class)
public class Ryi2EditAdTest {

    /**
     * Shared backend, started before the first test and closed after the last.
     */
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
    public void myAdOpensFilledInAndTheChangedTitleIsSaved() throws Exception {
        VipScreens.logIn("anna@example.com", "welkom01");
        Application app = RuntimeEnvironment.getApplication();
        Intent open = NavigationActionsSyi.openRyi("m5", false, false);
        ResolveInfo form = app.getPackageManager().resolveActivity(open, 0);
        // Null when no activity in the manifest handles the action; the message names the action.
        assertNotNull("the app has a screen for " + open.getAction(), form);
        // The intent is made explicit with the resolved class, so the activity built below is the
        // one the manifest names.
        open.setClassName(app, form.activityInfo.name);

        try (ActivityController<Ryi2Activity> controller = Robolectric.buildActivity(Ryi2Activity.class, open)) {
            controller.setup();
            Ryi2Activity activity = controller.get();
            // The title's EditText is looked up inside the title widget's view.
            EditText title = activity.findViewById(R.id.mainTitleWidget).findViewById(R.id.titleValue);
            // The ad is loaded from the backend, so the title is polled until it matches the one
            // the store holds for m5.
            assertTrue("the form shows my ad's title", VipScreens.waitUntil(() -> "Vier keukenstoelen".equals(title.getText().toString())));

            title.setText("Vier zwarte keukenstoelen");
            VipScreens.waitUntil(() -> true);
            // The primary button comes from the design system's resources, not from the form's own
            // module.
            activity.findViewById(com.evtetec.android.core.designsystem.R.id.primary).performClick();

            assertTrue("the server keeps the new title", VipScreens.waitUntil(
                () -> "Vier zwarte keukenstoelen".equals(server.store().ad("m5").title())));
            Store.Ad ad = server.store().ad("m5");
            // Only the title was typed, so the other stored fields must keep their values: price
            // 4000, category 301, seller 1001.
            assertEquals("the rest stays", 4000L, ad.priceCents());
            assertEquals(301, ad.categoryId());
            assertEquals("1001", ad.sellerId());
        }
    }
}
