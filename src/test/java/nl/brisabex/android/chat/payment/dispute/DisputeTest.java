/*
 * Covers both sides of a dispute over a held payment. heldPayment seeds a request in RESERVED
 * state plus a card message in the conversation, and openOverview logs in, opens the conversation
 * and returns the intent that the card's button started, from which each test builds the payment
 * overview. The buyer test follows the not-received link to a view intent and posts the dispute
 * form to its URL over HTTP itself; the seller test goes through the intro and form activities.
 * Both then read the dispute fields directly off the request object heldPayment returned.
 */
package nl.brisabex.android.chat.payment.dispute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.evtetec.android.core.navigation.feature.chat.NavigationActionsChat;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import ecg.horizon.android.ManifestProviders;
import nl.brisabex.android.R;
import nl.brisabex.android.chat.ChatScreens;
import nl.brisabex.android.chat.SingleConversationActivity;
import nl.brisabex.android.chat.payment.detail.PaymentRequestOverviewActivity;
import nl.brisabex.backend.BackendServer;
import nl.brisabex.backend.Messaging;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/**
 * J33: the buyer of a held payment opens a dispute from the payment's overview with the provider's dispute form; the
 * seller, asked for his side, answers it past the dispute's intro with how he sent the item.
 */
@RunWith(RobolectricTestRunner.class)
public class DisputeTest {

    /**
     * Shared by both tests, which use separate conversations, c1 and c2, so their requests do not
     * mix.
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

    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stopKoin();
    }

    /**
     * The buyer paid the seller's request in the conversation with escrow: the money is held (the test sets it; the
     * provider stand-in pays nothing).
     */
    private static Messaging.PaymentRequest heldPayment(String conversationId, String sellerId) {
        // The fourth argument is true here, where the checkout test passes false for its plain
        // request.
        Messaging.PaymentRequest held = server.store().messaging().addPaymentRequest(conversationId, 12550, Map.of(), true, null);
        // Status and reserved time are written straight onto the stored object, so the overview
        // loads the request as already held.
        held.status = "RESERVED";
        held.reservedDate = System.currentTimeMillis();
        // The card message is sent by the seller, who differs per test: 1002 in c1 and 1001 in c2.
        server.store().messaging().addMessage(conversationId, sellerId, "",
            Map.of("type", "PAYMENT_REQUEST", "paymentRequestId", held.id), System.currentTimeMillis());
        return held;
    }

    /** Anna logs in and opens the payment's overview from its card in the conversation. */
    private static Intent openOverview(String conversationId, String button) throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // Done here, in every test, because the Koin context is stopped after each test.
        ManifestProviders.install(application);
        ChatScreens.goOnline(application);
        assertTrue("logged in", ChatScreens.logIn("anna@example.com", "welkom01"));
        try (ActivityController<SingleConversationActivity> controller = Robolectric.buildActivity(SingleConversationActivity.class,
                 NavigationActionsChat.INSTANCE.openConversation(conversationId, null, false))) {
            controller.setup();
            View decor = controller.get().getWindow().getDecorView();
            assertTrue("the payment's card shows", ChatScreens.waitUntil(() -> ChatScreens.find(decor, button) != null));
            ChatScreens.click(ChatScreens.find(decor, button));
            Intent overview = ChatScreens.waitForStarted(controller.get());
            assertNotNull("the overview opens", overview);
            assertEquals(PaymentRequestOverviewActivity.class.getName(),
                application.getPackageManager().resolveActivity(overview, 0).activityInfo.name);
            return overview;
        }
    }

    @Test
    public void theBuyerOpensADisputeWithTheProvidersForm() throws Exception {
        // Conversation c1: Anna (1001) bought Bram's (1002) dining table.
        Messaging.PaymentRequest held = heldPayment("c1", "1002");
        Application application = RuntimeEnvironment.getApplication();
        // The logged-in user 1001 is the buyer in c1, so the card shows the buyer's label.
        Intent intent = openOverview("c1", application.getString(R.string.checkStatusOfShipping));
        try (ActivityController<PaymentRequestOverviewActivity> controller =
                 Robolectric.buildActivity(PaymentRequestOverviewActivity.class, intent)) {
            controller.setup();
            Activity screen = controller.get();
            // The link for a buyer who did not receive the item; it is polled for because the
            // overview loads asynchronously.
            View notReceived = screen.findViewById(R.id.productNotReceivedLinkView);
            assertTrue("the not-received link shows", ChatScreens.waitUntil(notReceived::isShown));
            ChatScreens.click(notReceived);

            // A one-element array so the lambda can hand the intent it found out of the poll.
            Intent[] page = new Intent[1];
            assertTrue("the provider's dispute form opens", ChatScreens.waitUntil(() -> {
                // Each poll takes one started intent off the application's queue; those that are
                // not view intents are dropped.
                page[0] = Shadows.shadowOf(application).getNextStartedActivity();
                return page[0] != null && Intent.ACTION_VIEW.equals(page[0].getAction());
            }));
            // Anna fills in the provider's form in her browser.
            HttpURLConnection form = (HttpURLConnection) new URL(page[0].getDataString()).openConnection();
            form.setRequestMethod("POST");
            form.setDoOutput(true);
            form.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = form.getOutputStream()) {
                // Form-encoded, so the plus decodes to a space: Niets+ontvangen is stored as Niets
                // ontvangen.
                out.write("complaint=Niets+ontvangen".getBytes(StandardCharsets.UTF_8));
            }
            assertEquals(200, form.getResponseCode());
            // Read off the request object from heldPayment with no refetch; the post set the
            // complaint and put the dispute ON_HOLD.
            assertEquals("Niets ontvangen", held.buyerComplaint);
            assertEquals("the seller is asked for his side", "ON_HOLD", held.disputeStatus);
        }
    }

    @Test
    public void theSellersDisputeAnswerReachesTheServer() throws Exception {
        // Conversation c2: Bram (1002) bought Anna's (1001) bicycle; he complained with the provider's form, and the
        // provider asks Anna for her side.
        Messaging.PaymentRequest held = heldPayment("c2", "1001");
        // Seeded in the state the buyer test's form post leaves behind, complaint and ON_HOLD,
        // plus a dispute time.
        held.buyerComplaint = "Niets ontvangen";
        held.disputeStatus = "ON_HOLD";
        held.disputeDate = System.currentTimeMillis();
        Application application = RuntimeEnvironment.getApplication();
        // 1001 is the seller in c2, so the card shows the seller's label.
        Intent intent = openOverview("c2", application.getString(R.string.viewShippingInformation));
        try (ActivityController<PaymentRequestOverviewActivity> overview =
                 Robolectric.buildActivity(PaymentRequestOverviewActivity.class, intent)) {
            overview.setup();
            View decor = overview.get().getWindow().getDecorView();
            assertTrue("Anna sees the dispute", ChatScreens.waitUntil(
                () -> ChatScreens.find(decor, application.getString(R.string.disputeOngoing)) != null));
            // For the seller of an ON_HOLD dispute this status action is shown, and clicking it
            // opens the dispute's intro.
            View answer = overview.get().findViewById(R.id.statusActionView);
            assertTrue("the seller is asked for his side", ChatScreens.waitUntil(answer::isShown));
            ChatScreens.click(answer);
            Intent intro = ChatScreens.waitForStarted(overview.get());
            assertNotNull("the dispute's intro opens", intro);
            assertEquals(DisputeIntroActivity.class.getName(), intro.getComponent().getClassName());
            Intent form;
            try (ActivityController<DisputeIntroActivity> controller = Robolectric.buildActivity(DisputeIntroActivity.class, intro)) {
                controller.setup();
                View go = ChatScreens.find(controller.get().getWindow().getDecorView(),
                    application.getString(R.string.sellerDisputeFormTitle));
                assertNotNull("the intro asks for his side", go);
                ChatScreens.click(go);
                // Captured before the intro's controller closes; the form is then built from it
                // under its own controller.
                form = Shadows.shadowOf(controller.get()).getNextStartedActivity();
            }
            assertNotNull("the intro leads to the dispute form", form);
            assertEquals(DisputeFormActivity.class.getName(), form.getComponent().getClassName());

            try (ActivityController<DisputeFormActivity> controller = Robolectric.buildActivity(DisputeFormActivity.class, form)) {
                controller.setup();
                DisputeFormActivity screen = controller.get();
                ((EditText) screen.findViewById(R.id.trackAndTraceProviderEditText)).setText("PostNL");
                ((EditText) screen.findViewById(R.id.traceAndTraceNumberEditText)).setText("3SABCD1234567");
                ((EditText) screen.findViewById(R.id.explainCommentsEditText)).setText("Verzonden op maandag");
                View send = screen.findViewById(R.id.sendDisputeButton);
                // The send button is polled until enabled, which the test expects once all three
                // fields are filled.
                assertTrue("the answer can be sent", ChatScreens.waitUntil(send::isEnabled));
                ChatScreens.click(send);

                // The form finishes once the answer is sent, and only then is the submitted
                // screen's intent read.
                assertTrue("the form closes", ChatScreens.waitUntil(screen::isFinishing));
                Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
                assertNotNull(next);
                assertEquals(DisputeSubmittedActivity.class.getName(), next.getComponent().getClassName());
                // The answer lands on the same stored request, keyed carrier and trackcode; the
                // comments text is not checked.
                assertNotNull("the server holds the answer", held.sellerDisputeReply);
                assertEquals("PostNL", held.sellerDisputeReply.get("carrier"));
                assertEquals("3SABCD1234567", held.sellerDisputeReply.get("trackcode"));
                // Storing the seller's answer moves the dispute from ON_HOLD to PENDING.
                assertEquals("the provider investigates", "PENDING", held.disputeStatus);
            }
        }
    }
}
