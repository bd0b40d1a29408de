/*
 * Checks the one-click payment opt-in screen against a local backend that is started once for the
 * class, with its address passed to the app through a system property. The test logs in, waits for
 * the user id, and adds an order for ad m1 to the server. It then opens OcpOptInActivity with that
 * order's id, a payment method name and the ad urn, and expects the button to unlock only after
 * the conditions switch is checked and the click to be stored on the server. waitUntil pumps the
 * main looper and polls every 50 ms for up to fifteen seconds.
 */
package nl.brisabex.android.features.placing.syi.syi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import java.io.IOException;
import java.util.Map;

import ecg.horizon.android.ManifestProviders;
import nl.brisabex.android.R;
import nl.brisabex.android.datamodel.MpSettings;
import nl.brisabex.android.service.LoginController;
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
import org.robolectric.shadows.ShadowLooper;

/** Turning on one-click payment (J28) on the screen a paid order leads to. */
@RunWith(RobolectricTestRunner.class)
public class OcpOptInActivityTest {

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
    public void agreeingToTheConditionsTurnsOneClickPaymentOnForTheOrdersUser() throws Exception {
        ManifestProviders.install(RuntimeEnvironment.getApplication());
        LoginController.login("anna@example.com", "welkom01", null, "Manual", null);
        // Login finishes asynchronously; a current user id appearing in the settings marks it as
        // done.
        assertTrue("anna is logged in", waitUntil(() -> MpSettings.getCurrentUserId() != null));
        // The order belongs to account 1001, the logged-in user, and is for ad m1 with one BUMP_UP
        // entry of 195.
        Store.Order order = server.store().addOrder("1001", "m1", Map.of("BUMP_UP", 195));

        Bundle extras = new Bundle();
        extras.putString("adUrn", "m1");
        try (ActivityController<OcpOptInActivity> controller = Robolectric.buildActivity(OcpOptInActivity.class,
                OcpOptInActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), order.id(), "iDEAL", extras))) {
            controller.setup();
            OcpOptInActivity screen = controller.get();
            // The payment method name given to createIntent is shown unchanged.
            assertEquals("iDEAL", ((TextView) screen.findViewById(R.id.paymentMethodName)).getText().toString());
            View optIn = screen.findViewById(R.id.activatePositiveButton);
            assertFalse("opting in needs the conditions first", optIn.isEnabled());
            ((Switch) screen.findViewById(R.id.oneClickConditionsAgree)).setChecked(true);
            assertTrue(optIn.isEnabled());
            optIn.performClick();
            // The server, not the screen, is checked: the opt-in must be stored for account 1001.
            assertTrue("the server keeps one-click payment on for anna",
                waitUntil(() -> server.store().oneClickOptedIn("1001")));
        }
    }

    /**
     * Returns false on timeout instead of failing, so each caller wraps it in assertTrue with its
     * own message.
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
