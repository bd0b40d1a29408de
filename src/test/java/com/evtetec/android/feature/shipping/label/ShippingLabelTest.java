/*
 * Checks that a seller can reach the shipping label from a conversation. The test seeds a reserved
 * payment request with a parcel service plus a buyer message, logs in, opens the conversation, and
 * waits until the request has a label code that the conversation shows. Clicking the bar code on
 * that card starts an intent, which must resolve to the label activity. The test then builds that
 * activity from the same intent and checks the code, the package type, the buyer's name and the
 * visible service points. As in the other tests, one backend serves the class through a system
 * property.
 */
package com.evtetec.android.feature.shipping.label;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evtetec.android.core.navigation.feature.chat.NavigationActionsChat;

import java.io.IOException;
import java.util.Map;

import ecg.horizon.android.ManifestProviders;
import nl.brisabex.android.R;
import nl.brisabex.android.chat.ChatScreens;
import nl.brisabex.android.chat.SingleConversationActivity;
import nl.brisabex.backend.BackendServer;
import nl.brisabex.backend.Messaging;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** J36: the seller of a paid item opens the shipping label the server put in the conversation. */
@RunWith(RobolectricTestRunner.class)
public class ShippingLabelTest {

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
    public void theSellerOpensTheLabelOfThePaidItem() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        ManifestProviders.install(application);
        ChatScreens.goOnline(application);
        // Conversation c2: Bram (1002) bought Anna's bicycle (m1); he paid, to be sent with PostNL's parcel service.
        Messaging.PaymentRequest request = server.store().messaging().addPaymentRequest("c2", 12500,
            Map.of("service", Map.of("id", "postnl-package")), true, null);
        // The test changes the stored request's state by setting the field on the returned object.
        request.status = "RESERVED";
        server.store().messaging().addMessage("c2", "1002", "Ik heb betaald", null, System.currentTimeMillis());
        // ChatScreens.logIn reports success; here login comes after the store is seeded and before
        // the conversation is built.
        assertTrue("logged in", ChatScreens.logIn("anna@example.com", "welkom01"));

        Intent intent = NavigationActionsChat.INSTANCE.openConversation("c2", null, false);
        try (ActivityController<SingleConversationActivity> controller =
                 Robolectric.buildActivity(SingleConversationActivity.class, intent)) {
            controller.setup();
            View decor = controller.get().getWindow().getDecorView();
            assertTrue("the conversation shows the label's code",
                ChatScreens.waitUntil(() -> request.labelCode != null && ChatScreens.find(decor, request.labelCode) != null));
            // The view that shows the code sits directly in the card, so its parent holds the bar
            // code view that is clicked next.
            View card = (View) ChatScreens.find(decor, request.labelCode).getParent();
            card.findViewById(R.id.barCodeView).performClick();

            // Returns the intent of the activity the conversation started, or null if it started
            // none.
            Intent opened = ChatScreens.nextStarted(controller.get());
            assertNotNull("the label screen is opened", opened);
            // The intent is resolved through the manifest, so the check covers the action or
            // component the chat actually used.
            assertEquals(ShippingLabelActivity.class.getName(),
                application.getPackageManager().resolveActivity(opened, 0).activityInfo.name);
            try (ActivityController<ShippingLabelActivity> label =
                     Robolectric.buildActivity(ShippingLabelActivity.class, opened)) {
                label.setup();
                View screen = label.get().getWindow().getDecorView();
                assertTrue("the label shows the server's code",
                    ChatScreens.waitUntil(() -> ChatScreens.find(screen, request.labelCode) != null));
                assertEquals("Pakket", ((TextView) screen.findViewById(R.id.shippingLabelDetailsPackageType)).getText().toString());
                assertEquals("Bram", ((TextView) screen.findViewById(R.id.shippingLabelDetailsFullName)).getText().toString());
                // Visibility is compared with View.VISIBLE, so a view that is hidden or gone fails
                // the check.
                assertEquals("the carrier's service points", View.VISIBLE,
                    screen.findViewById(R.id.shippingLabelDetailsServicePoints).getVisibility());
            }
        }
    }
}
