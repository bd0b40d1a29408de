/*
 * Opens the shipping selection screen with the intent NavigationActionsShipping builds, logged in
 * as Bram against a BackendServer, and checks the choice the screen returns. ChatScreens supplies
 * going online, login, polling, text search and clicks. The test confirms the intent resolves to
 * ShippingOptionSelectorActivity, waits for the server's services to be listed, clicks one, and
 * reads the ShippingService from the result intent.
 */
package nl.brisabex.android.shipping.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.evtetec.android.core.datamodel.shipping.ShippingService;
import com.evtetec.android.core.navigation.feature.shipping.NavigationActionsShipping;

import java.io.IOException;

import ecg.horizon.android.ManifestProviders;
import nl.brisabex.android.chat.ChatScreens;
import nl.brisabex.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** J36: the seller of a sold item chooses how to ship it from the services the server offers, through the app's shipping choice. */
@RunWith(RobolectricTestRunner.class)
public class ShippingOptionSelectorTest {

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
    public void theSellerChoosesOneOfTheServersShippingServices() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        ManifestProviders.install(application);
        ChatScreens.goOnline(application);
        // logIn reports success as a boolean, which is asserted before the screen opens.
        assertTrue("Bram logged in", ChatScreens.logIn("bram@example.com", "welkom02"));

        // The intent of the payment request's and the proposal's delivery choice.
        Intent intent = NavigationActionsShipping.INSTANCE.openShippingSelection(true, "m4", false, "c1");
        // Resolving first checks that the manifest routes this intent to the selector.
        assertEquals("the selector answers it", ShippingOptionSelectorActivity.class.getName(),
            application.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        // Making the intent explicit lets Robolectric build the selector with the same extras.
        intent.setClass(application, ShippingOptionSelectorActivity.class);
        try (ActivityController<ShippingOptionSelectorActivity> controller = Robolectric.buildActivity(ShippingOptionSelectorActivity.class, intent)) {
            controller.setup();
            ShippingOptionSelectorActivity screen = controller.get();
            View root = screen.getWindow().getDecorView();
            // The list fills after setup, so the first service name is awaited and the second is
            // then checked directly.
            assertTrue("the server's services are listed", ChatScreens.waitUntil(() -> ChatScreens.find(root, "Brievenbuspakje") != null));
            assertNotNull(ChatScreens.find(root, "Groot pakket"));

            ChatScreens.click(ChatScreens.find(root, "Groot pakket"));
            // Picking a service finishes the screen with RESULT_OK and the chosen service as a
            // serializable extra.
            assertTrue("the choice closes the screen", ChatScreens.waitUntil(screen::isFinishing));
            assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
            ShippingService chosen = (ShippingService) shadowOf(screen).getResultIntent()
                .getSerializableExtra("horizon.shipping.shippingService");
            // The returned service must be the one whose label was clicked, with the id and cost
            // the server gives it.
            assertEquals("postnl-package-large", chosen.getId());
            assertEquals(1395, chosen.getCost());
        }
    }
}
