package nl.brisabex.android.chat.payment.dispute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import java.io.IOException;
import java.util.Date;

import ecg.horizon.android.ManifestProviders;
import nl.brisabex.android.R;
import nl.brisabex.android.chat.ChatScreens;
import nl.brisabex.android.datamodel.chat.Conversation;
import nl.brisabex.android.datamodel.chat.payment.PaymentCosts;
import nl.brisabex.android.datamodel.chat.payment.PaymentRequest;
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

/** J33: the seller answers the buyer's dispute about a held payment with how he sent the item. */
@RunWith(RobolectricTestRunner.class)
public class DisputeTest {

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
    public void theSellersDisputeAnswerReachesTheServer() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        ManifestProviders.install(application);
        ChatScreens.goOnline(application);
        // Anna paid Bram's request with escrow: the money is held (the test sets it; the provider stand-in pays nothing).
        Messaging.PaymentRequest held = server.store().messaging().addPaymentRequest("c1", 12550, null, true, null);
        held.status = "RESERVED";
        assertTrue("Bram logged in", ChatScreens.logIn("bram@example.com", "welkom02"));

        Conversation conversation = new Conversation();
        conversation.id = "c1";
        conversation.itemId = "m2";
        conversation.adTitle = "Eikenhouten eettafel";
        conversation.buyerId = "1001";
        conversation.sellerId = "1002";
        conversation.currentUserId = "1002";
        PaymentRequest paymentRequest = new PaymentRequest();
        paymentRequest.paymentRequestId = held.id;
        paymentRequest.status = held.status;
        paymentRequest.adTitle = "Eikenhouten eettafel";
        paymentRequest.costs = new PaymentCosts(12550, null);
        paymentRequest.reservedDate = new Date();
        Intent intent = new Intent(application, DisputeFormActivity.class)
            .putExtra("conversation", conversation)
            .putExtra("paymentRequest", paymentRequest);
        try (ActivityController<DisputeFormActivity> controller = Robolectric.buildActivity(DisputeFormActivity.class, intent)) {
            controller.setup();
            DisputeFormActivity screen = controller.get();
            ((EditText) screen.findViewById(R.id.trackAndTraceProviderEditText)).setText("PostNL");
            ((EditText) screen.findViewById(R.id.traceAndTraceNumberEditText)).setText("3SABCD1234567");
            ((EditText) screen.findViewById(R.id.explainCommentsEditText)).setText("Verzonden op maandag");
            View send = screen.findViewById(R.id.sendDisputeButton);
            assertTrue("the answer can be sent", ChatScreens.waitUntil(send::isEnabled));
            ChatScreens.click(send);

            assertTrue("the form closes", ChatScreens.waitUntil(screen::isFinishing));
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertNotNull(next);
            assertEquals(DisputeSubmittedActivity.class.getName(), next.getComponent().getClassName());
            assertNotNull("the server holds the answer", held.sellerDisputeReply);
            assertEquals("PostNL", held.sellerDisputeReply.get("carrier"));
            assertEquals("3SABCD1234567", held.sellerDisputeReply.get("trackcode"));
        }
    }
}
