package nl.brisabex.android.chat.payment.proposal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import java.io.IOException;
import java.util.Map;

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

/** J32: the buyer proposes a payment in a conversation; the server adds the proposal with his amount to it. */
@RunWith(RobolectricTestRunner.class)
public class PaymentProposalTest {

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
    public void theBuyersProposalReachesTheConversation() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        ManifestProviders.install(application);
        ChatScreens.goOnline(application);
        assertTrue("Anna logged in", ChatScreens.logIn("anna@example.com", "welkom01"));

        // Conversation c1: Anna (1001) offers Bram (1002) 120 euro for his dining table (m2).
        Intent intent = MakePaymentProposalActivity.getLaunchIntent(application, "c1", "m2", "1002", false);
        try (ActivityController<MakePaymentProposalActivity> controller =
                 Robolectric.buildActivity(MakePaymentProposalActivity.class, intent)) {
            controller.setup();
            MakePaymentProposalActivity screen = controller.get();
            assertTrue("the amount form shows",
                ChatScreens.waitUntil(() -> screen.findViewById(R.id.eurosAmountEditText) != null));
            ((EditText) screen.findViewById(R.id.eurosAmountEditText)).setText("120");
            ((EditText) screen.findViewById(R.id.centsAmountEditText)).setText("00");
            View confirm = screen.findViewById(R.id.confirmAction);
            assertTrue("the proposal can be sent", ChatScreens.waitUntil(confirm::isEnabled));
            ChatScreens.click(confirm);

            assertTrue("the screen closes once sent", ChatScreens.waitUntil(screen::isFinishing));
            Messaging.Message last = server.store().messaging().lastMessage("c1");
            assertEquals("PAYMENT_PROPOSAL", last.attachment.get("type"));
            Map<?, ?> proposal = (Map<?, ?>) last.attachment.get("paymentProposal");
            assertEquals(12000L, ((Number) ((Map<?, ?>) proposal.get("costs")).get("item")).longValue());
        }
    }
}
