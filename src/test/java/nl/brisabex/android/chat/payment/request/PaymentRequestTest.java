/*
 * Robolectric tests of the conversation's payment button, run against an in-process backend that
 * is started once per class and reached through a system property. tapPaymentButton seeds a buyer
 * message in the conversation, logs in, opens it, taps the button and returns the intent the
 * button starts, which differs for seller and buyer. The seller test fills the request form and
 * checks the request's amount in cents and its status in the store. The buyer test fills the
 * proposal form, answers the delivery picker, declines the buyer-protection sheet and checks the
 * last stored message. Koin is stopped after each test.
 */
package nl.brisabex.android.chat.payment.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evtetec.android.core.datamodel.shipping.ShippingService;
import com.evtetec.android.core.navigation.feature.chat.NavigationActionsChat;

import java.io.IOException;

import ecg.horizon.android.ManifestProviders;
import nl.brisabex.android.R;
import nl.brisabex.android.chat.ChatScreens;
import nl.brisabex.android.chat.SingleConversationActivity;
import nl.brisabex.android.chat.payment.proposal.MakePaymentProposalActivity;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * J32: in a conversation the payment button asks for a payment: the seller, whose payment account is set up, sends a
 * request that the server holds with his amount, unpaid; the buyer's button opens his payment proposal, whose first
 * send explains buyer protection before it reaches the server.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentRequestTest {

    /**
     * Shared by both tests, so each call to tapPaymentButton adds one more message to c1 and later
     * tests see earlier ones.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws IOException {
        server = BackendServer.start(0);
        // Published before any screen is built, so the app's requests reach this server.
        System.setProperty(BackendServer.BASE_URL_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        // Cleared before the server closes, so no later test class reaches a stopped server.
        System.clearProperty(BackendServer.BASE_URL_PROPERTY);
        // Null when start threw, and then there is nothing to close.
        if (server != null) server.close();
    }

    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stopKoin();
    }

    /** The user logs in, opens the conversation (c1: Anna, 1001, asks Bram, 1002, about his dining table) and taps its payment button. */
    private static Intent tapPaymentButton(String email, String password, String conversationId) throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        ManifestProviders.install(application);
        ChatScreens.goOnline(application);
        // Always sent by 1001 and stamped with the current time, so it is the newest message and
        // shows when the conversation loads.
        server.store().messaging().addMessage(conversationId, "1001", "Is de tafel nog te koop?", null, System.currentTimeMillis());
        assertTrue("logged in", ChatScreens.logIn(email, password));
        try (ActivityController<SingleConversationActivity> controller = Robolectric.buildActivity(
                 SingleConversationActivity.class, NavigationActionsChat.INSTANCE.openConversation(conversationId, null, false))) {
            controller.setup();
            View decor = controller.get().getWindow().getDecorView();
            assertTrue("the conversation shows",
                ChatScreens.waitUntil(() -> ChatScreens.find(decor, "Is de tafel nog te koop?") != null));
            View paymentButton = decor.findViewById(R.id.paymentButton);
            // isShown is true only when the button and all its ancestors are visible.
            assertTrue("the payment button shows", paymentButton.isShown());
            ChatScreens.click(paymentButton);
            // Read while the controller is open, so the intent is captured before the conversation
            // is torn down.
            Intent next = ChatScreens.waitForStarted(controller.get());
            assertNotNull("the button opens a screen", next);
            return next;
        }
    }

    @Test
    public void theSellersPaymentRequestReachesTheServer() throws Exception {
        // Bram opened his payment account and was sent to his bank to verify it.
        server.store().messaging().setMerchantState("1002", "CREATED");
        server.store().messaging().setBankAccountState("1002", "PENDING");
        Intent intent = tapPaymentButton("bram@example.com", "welkom02", "c1");
        // The seller's button leads to the request form, not the proposal form the buyer gets.
        assertEquals(MakePaymentRequestActivity.class.getName(), intent.getComponent().getClassName());
        try (ActivityController<MakePaymentRequestActivity> controller =
                 Robolectric.buildActivity(MakePaymentRequestActivity.class, intent)) {
            controller.setup();
            MakePaymentRequestActivity screen = controller.get();
            assertTrue("the amount form shows",
                ChatScreens.waitUntil(() -> screen.findViewById(R.id.eurosAmountEditText) != null));
            ((EditText) screen.findViewById(R.id.eurosAmountEditText)).setText("125");
            EditText cents = screen.findViewById(R.id.centsAmountEditText);
            cents.setText("05");
            // A third cent digit is refused: the field goes back to 5 cents, not to 50.
            cents.setText("051");
            assertEquals("05", cents.getText().toString());
            cents.setText("50");
            // Pickup as the delivery method lets the form become complete without a shipping
            // choice.
            ChatScreens.click(screen.findViewById(R.id.pickupView));
            View confirm = screen.findViewById(R.id.confirmAction);
            // Confirm is only enabled once amount and delivery are valid.
            assertTrue("the request can be sent", ChatScreens.waitUntil(confirm::isEnabled));
            ChatScreens.click(confirm);

            assertTrue("the screen closes once sent", ChatScreens.waitUntil(screen::isFinishing));
            Messaging.PaymentRequest request = server.store().messaging().latestPaymentRequest("c1");
            assertNotNull("the server holds the request", request);
            // 125 euros and 50 cents are stored in cents: 125 × 100 + 50 = 12550.
            assertEquals(12550, request.itemCost);
            // INITIATED is the stored status of a request nobody has paid yet.
            assertEquals("not paid", "INITIATED", request.status);
        }
    }

    @Test
    public void theBuyersFirstProposalIsSent() throws Exception {
        // Logged in as the buyer, the same button gives the proposal form, aimed at the other
        // participant.
        Intent intent = tapPaymentButton("anna@example.com", "welkom01", "c1");
        assertEquals(MakePaymentProposalActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("c1", intent.getStringExtra(MakePaymentProposalActivity.CONVERSATION_ID));
        assertEquals("to Bram", "1002", intent.getStringExtra(MakePaymentProposalActivity.OTHER_PARTICIPANT_ID));
        try (ActivityController<MakePaymentProposalActivity> controller =
                 Robolectric.buildActivity(MakePaymentProposalActivity.class, intent)) {
            controller.setup();
            MakePaymentProposalActivity screen = controller.get();
            assertTrue("the amount form shows",
                ChatScreens.waitUntil(() -> screen.findViewById(R.id.eurosAmountEditText) != null));
            ((EditText) screen.findViewById(R.id.eurosAmountEditText)).setText("125");
            // Without a delivery the total stays hidden, even with an amount entered.
            assertTrue("no total without a delivery", ChatScreens.waitUntil(() -> !screen.findViewById(R.id.totalAmountBlock).isShown()));
            // Anna picks the table up, as she chooses on the delivery screen.
            ChatScreens.click(screen.findViewById(R.id.shippingRequestOptionView));
            // The delivery picker was started for a result, and it is answered as the picker would
            // be, with RESULT_OK and the pickup service under its extra key.
            Intent delivery = shadowOf(screen).getNextStartedActivityForResult().intent;
            shadowOf(screen).receiveResult(delivery, Activity.RESULT_OK,
                new Intent().putExtra("horizon.shipping.shippingService", ShippingService.Companion.pickup()));
            View send = screen.findViewById(R.id.confirmAction);
            // The total shows once the amount and the delivery are valid (the delivery arrives off the main thread).
            assertTrue("the proposal can be sent", ChatScreens.waitUntil(() -> screen.findViewById(R.id.totalAmountBlock).isShown()));
            // The first send in a conversation explains buyer protection first.
            ChatScreens.click(send);
            assertTrue("buyer protection is explained", ChatScreens.waitUntil(
                () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
            // The sheet's own view tree is searched, not the screen underneath.
            View modal = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            // The sheet fills in once the payment properties have come from the server.
            assertTrue("the buyer's explanation, with the percentage",
                ChatScreens.waitUntil(() -> ChatScreens.find(modal, "Voor 5% van de prijs") != null));
            // 5% of 125 euros is 6.25, shown with a decimal comma as 6,25.
            assertTrue("and his cost", ChatScreens.waitUntil(() -> {
                TextView cost = ChatScreens.find(modal, "Kopersbescherming toevoegen voor");
                return cost != null && cost.getText().toString().contains("6,25");
            }));
            // Declining buyer protection closes the sheet, so the second tap on send goes through
            // to the server.
            ChatScreens.click(ShadowDialog.getLatestDialog().findViewById(R.id.deny_button));
            ChatScreens.click(send);

            assertTrue("the screen closes once sent", ChatScreens.waitUntil(screen::isFinishing));
            // The last message in c1 must be the proposal itself, sent by 1001 with a
            // PAYMENT_PROPOSAL attachment.
            Messaging.Message proposal = server.store().messaging().lastMessage("c1");
            assertEquals("1001", proposal.senderId);
            assertEquals("PAYMENT_PROPOSAL", proposal.attachment.get("type"));
        }
    }
}
