/*
 * Runs a buyer's checkout from the conversation card to the bank's page. The conversation screen
 * starts the checkout, the checkout starts the bank list for a result, and the list's result is
 * handed back to the checkout by hand; each screen is built from the intent the previous one
 * started, under its own controller. Paying then starts a view intent for a page served by the
 * local backend; the test fetches that page as user 1001, checks the link it leads back to, and
 * reads the issuer and status written into the stored payment request.
 */
package nl.brisabex.android.chat.payment.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.evtetec.android.core.navigation.feature.chat.NavigationActionsChat;

import java.io.IOException;
import java.util.Map;

import ecg.horizon.android.ManifestProviders;
import nl.brisabex.android.R;
import nl.brisabex.android.activity.vip.VipScreens;
import nl.brisabex.android.chat.ChatScreens;
import nl.brisabex.android.chat.SingleConversationActivity;
import nl.brisabex.android.chat.payment.bankselection.BankSelectionActivity;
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
import org.robolectric.shadows.ShadowPackageManager;

/**
 * J31: the buyer pays the seller's payment request from its card in the conversation with a bank from the list; the
 * provider stand-in's page leads back unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyerCheckoutTest {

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
    public void theBuyerStartsPayingWithTheChosenBank() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        ManifestProviders.install(application);
        ChatScreens.goOnline(application);
        // Registered first so the view intent for the bank's page has an activity to resolve to
        // when the checkout starts it.
        installBrowser(application);
        // Bram (1002) asks Anna (1001) for 125.50 for his dining table in conversation c1, as his request screen sends it.
        Messaging.PaymentRequest request = server.store().messaging().addPaymentRequest("c1", 12550, null, false, null);
        // The request is stored first so its id can go into this message's metadata, which is what
        // gives the conversation a card for that request; the message text itself is empty.
        server.store().messaging().addMessage("c1", "1002", "",
            Map.of("type", "PAYMENT_REQUEST", "paymentRequestId", request.id), System.currentTimeMillis());
        assertTrue("Anna logged in", ChatScreens.logIn("anna@example.com", "welkom01"));

        // Declared outside the block so the checkout intent survives the conversation controller
        // being closed.
        Intent intent;
        try (ActivityController<SingleConversationActivity> conversation = Robolectric.buildActivity(
                 SingleConversationActivity.class, NavigationActionsChat.INSTANCE.openConversation("c1", null, false))) {
            conversation.setup();
            View decor = conversation.get().getWindow().getDecorView();
            String pay = application.getString(R.string.paymentRequestPayAction);
            assertTrue("the request's card offers to pay", ChatScreens.waitUntil(() -> ChatScreens.find(decor, pay) != null));
            ChatScreens.click(ChatScreens.find(decor, pay));
            // The checkout is built from the intent the conversation activity actually started,
            // not from a hand-made one.
            intent = ChatScreens.waitForStarted(conversation.get());
            assertNotNull("the card opens the checkout", intent);
            assertEquals(BuyerCheckoutActivity.class.getName(), intent.getComponent().getClassName());
        }
        try (ActivityController<BuyerCheckoutActivity> controller = Robolectric.buildActivity(BuyerCheckoutActivity.class, intent)) {
            controller.setup();
            BuyerCheckoutActivity screen = controller.get();
            View root = screen.getWindow().getDecorView();
            // The request was 12550 in cents, so the displayed amount contains 125 whatever
            // decimal separator is used.
            assertTrue("the amount shows", ChatScreens.waitUntil(() -> ChatScreens.find(root, "125") != null));

            View bankRow = screen.findViewById(R.id.paymentMethodLayout);
            // isShown together with a positive height requires the row to be visible and laid out,
            // so the click below reaches a real view.
            assertTrue("the bank row shows, to be tapped", bankRow.isShown() && bankRow.getHeight() > 0);
            ChatScreens.click(bankRow);
            // The bank list is started for a result, so its intent is taken from the checkout's
            // started-for-result queue.
            Intent banks = shadowOf(screen).getNextStartedActivityForResult().intent;
            assertNotNull("the bank choice opens", banks);
            try (ActivityController<BankSelectionActivity> list = Robolectric.buildActivity(BankSelectionActivity.class, banks)) {
                list.setup();
                View bankList = list.get().getWindow().getDecorView();
                assertTrue("the provider's banks are listed", ChatScreens.waitUntil(() -> ChatScreens.find(bankList, "ING") != null));
                ChatScreens.click(ChatScreens.find(bankList, "ING"));
                // The choice finishes the list at once, so no wait is needed here.
                assertTrue("the choice closes the list", list.get().isFinishing());
                // Robolectric does not route results between separately built activities, so the
                // list's result intent is delivered to the checkout here, under the intent it was
                // started with.
                shadowOf(screen).receiveResult(banks, Activity.RESULT_OK, shadowOf(list.get()).getResultIntent());
            }

            View pay = screen.findViewById(R.id.payButton);
            // The pay button becomes enabled only after the bank choice has been processed, so the
            // test polls for it.
            assertTrue("Anna can pay", ChatScreens.waitUntil(pay::isEnabled));
            ChatScreens.click(pay);

            assertTrue("the checkout hands over to the bank's page", ChatScreens.waitUntil(screen::isFinishing));
            Intent bank;
            // Started activities are read off the application's queue one per call, skipping any
            // that are not view intents; if the queue empties, bank is null and the assertion
            // below fails.
            do {
                bank = shadowOf(application).getNextStartedActivity();
            } while (bank != null && !Intent.ACTION_VIEW.equals(bank.getAction()));
            assertNotNull("the bank's page opens", bank);
            String link = bank.getDataString();
            assertTrue("the provider's own page: " + link, link.startsWith(server.baseUrl()));
            // The page lives on the test's backend, so its path is the link minus the base URL,
            // fetched as user 1001.
            String page = VipScreens.get(server, link.substring(server.baseUrl().length()), "1001");
            assertTrue("it leads back to the app: " + page,
                page.contains("brisabex://messagingpayment/messages/c1/payment/" + request.id + "?st=cancelled"));
            // The first argument is the assertion message; the issuer code is read off the request
            // object added above, with no refetch.
            assertEquals("ING", "INGBNL2A", request.issuer);
            // Only the page was fetched, never a paid return, so the status left on the request is
            // INITIATED.
            assertEquals("not paid", "INITIATED", request.status);
        }
    }

    /** A browser on the device, for the bank's pages. */
    private static void installBrowser(Application application) {
        // A component with no app behind it is registered in the package manager, so view intents
        // have a target.
        ShadowPackageManager packages = shadowOf(application.getPackageManager());
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        packages.addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        // Implicit activity starts only match filters with CATEGORY_DEFAULT, so without it the
        // browser would not resolve.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        // The brisabex scheme is accepted as well as the web schemes, so a view intent for a
        // brisabex: link also resolves here.
        filter.addDataScheme("brisabex");
        packages.addIntentFilterForActivity(browser, filter);
    }
}
