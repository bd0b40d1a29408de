package nl.brisabex.android.chat.payment.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import java.io.IOException;

import ecg.horizon.android.ManifestProviders;
import nl.brisabex.android.R;
import nl.brisabex.android.chat.ChatScreens;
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

/** J32: the seller asks for a payment in a conversation; the server holds the request with his amount, unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PaymentRequestTest {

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
    public void theSellersPaymentRequestReachesTheServer() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        ManifestProviders.install(application);
        ChatScreens.goOnline(application);
        assertTrue("Bram logged in", ChatScreens.logIn("bram@example.com", "welkom02"));

        // Conversation c1: Anna (1001) asks Bram (1002) about his dining table (m2).
        Intent intent = MakePaymentRequestActivity.getLaunchIntent(application, "c1", "m2", "1001",
            "Eikenhouten eettafel", null, null);
        try (ActivityController<MakePaymentRequestActivity> controller =
                 Robolectric.buildActivity(MakePaymentRequestActivity.class, intent)) {
            controller.setup();
            MakePaymentRequestActivity screen = controller.get();
            assertTrue("the amount form shows",
                ChatScreens.waitUntil(() -> screen.findViewById(R.id.eurosAmountEditText) != null));
            ((EditText) screen.findViewById(R.id.eurosAmountEditText)).setText("125");
            ((EditText) screen.findViewById(R.id.centsAmountEditText)).setText("50");
            ChatScreens.click(screen.findViewById(R.id.pickupView));
            View confirm = screen.findViewById(R.id.confirmAction);
            assertTrue("the request can be sent", ChatScreens.waitUntil(confirm::isEnabled));
            ChatScreens.click(confirm);

            assertTrue("the screen closes once sent", ChatScreens.waitUntil(screen::isFinishing));
            Messaging.PaymentRequest request = server.store().messaging().latestPaymentRequest("c1");
            assertNotNull("the server holds the request", request);
            assertEquals(12550, request.itemCost);
            assertEquals("not paid", "INITIATED", request.status);
        }
    }
}
