/*
 * Checks that an app status set on the server, with a lowest permitted version above the running
 * build, makes the home screen start the update screen and finish itself. The backend is started
 * once for the class and reached through the base-URL property, and the home screen comes from
 * HomeScreenTest's launcher helper.
 */
package ecg.horizon.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.concurrent.atomic.AtomicReference;

import nl.brisabex.android.activity.updates.UpdateRequiredActivity;
import nl.brisabex.android.activity.vip.VipScreens;
import nl.brisabex.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A lowest permitted version above the app's, set on the server, sends the user from the home screen to the update screen. */
@RunWith(RobolectricTestRunner.class)
public class ForcedUpdateTest {

    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = BackendServer.start(0);
        System.setProperty(BackendServer.BASE_URL_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty(BackendServer.BASE_URL_PROPERTY);
        if (server != null) server.close();
    }

    @Test
    public void aVersionBelowTheLowestPermittedOpensTheUpdateScreen() throws Exception {
        // The app stays enabled with no message; 812 is the lowest permitted version, which the
        // test relies on being above the app's own.
        server.store().setAppStatus(true, null, 812);
        // Carries the last started intent out of the polling lambda to the check made after the
        // controller closes.
        AtomicReference<Intent> started = new AtomicReference<>();
        try (ActivityController<? extends Activity> home = HomeScreenTest.launch()) {
            assertTrue("a screen is started", VipScreens.waitUntil(() -> {
                // Each poll consumes one started intent, so screens started before the update
                // screen are passed over until it appears.
                started.set(shadowOf(home.get()).getNextStartedActivity());
                return started.get() != null && UpdateRequiredActivity.class.getName().equals(started.get().getComponent().getClassName());
            }));
            // Going to the update screen must also finish the home screen, not leave it under the
            // new one.
            assertTrue("the home screen goes", home.get().isFinishing());
        }
        assertEquals(UpdateRequiredActivity.class.getName(), started.get().getComponent().getClassName());
    }
}
