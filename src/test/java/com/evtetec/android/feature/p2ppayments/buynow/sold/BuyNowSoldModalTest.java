/*
 * Runs the buy-now sold modal end to end against a local backend. The test seeds a paid buy-now
 * purchase and a buyer's message into conversation c2, opens that conversation and captures the
 * intent the chat screen starts. It resolves that intent to the modal activity and walks the
 * first-time pages to the carrier and the chat button. It then builds the modal again from the
 * same intent to check that the second showing is a single page. One backend serves the whole
 * class, and its address reaches the app through a system property that is cleared afterwards.
 */
package com.evtetec.android.feature.p2ppayments.buynow.sold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.evtetec.android.core.navigation.feature.chat.NavigationActionsChat;

import java.io.IOException;

import ecg.horizon.android.ManifestProviders;

import nl.brisabex.android.activity.vip.VipScreens;
import nl.brisabex.android.chat.ChatScreens;
import nl.brisabex.android.chat.SingleConversationActivity;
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

/**
 * The seller's sold modal, opened by her conversation with the buyer once he has paid her item through buy now: what
 * she sold to whom, the first time with the steps that follow (the last names the carrier), leading to the chat with
 * the buyer; the next time one page that leads to the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyNowSoldModalTest {

    /**
     * Shared by every test in the class: started before the first test and closed after the last.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws IOException {
        server = BackendServer.start(0);
        // Publishes the backend's address before any activity is built, so every screen in the
        // tests talks to this server.
        System.setProperty(BackendServer.BASE_URL_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty(BackendServer.BASE_URL_PROPERTY);
        // The field is still null when start threw, and then there is nothing to close.
        if (server != null) server.close();
    }

    @Test
    public void annaSeesWhatSheSoldToBram() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // The order of setup is: providers installed, chat online, then log in, and all of it
        // before the store is seeded and the conversation opened.
        ManifestProviders.install(application);
        ChatScreens.goOnline(application);
        VipScreens.logIn("anna@example.com", "welkom01");
        // Creates the purchase that the buy-now request below points at by its id; the arguments
        // are used as they stand.
        Store.Purchase purchase = server.store().addPurchase("1002", "m1", "1001", 7050, 353, 695, 50,
            "postnl-package", 7, null, "INGBNL2A");
        // The provider stand-in leaves a purchase unpaid: here Bram has paid it.
        server.store().messaging().addBuyNowRequest(purchase.id(), "c2", 7050).status = "PAID";
        // A message from buyer id 1002 in c2, stamped with the current time, so the conversation
        // has a latest entry.
        server.store().messaging().addMessage("c2", "1002", "Betaald!", null, System.currentTimeMillis());
        Intent intent;
        // The conversation is only needed for the intent it starts; the controller is closed when
        // the block ends, before the modal is built.
        try (ActivityController<SingleConversationActivity> chat = Robolectric.buildActivity(
                 SingleConversationActivity.class, NavigationActionsChat.INSTANCE.openConversation("c2", null, false))) {
            chat.setup();
            // Waits until the chat has started an activity and returns the intent it used.
            intent = ChatScreens.waitForStarted(chat.get());
        }
        // The chat reaches the modal by action, not by class, so the action is the contract
        // checked here.
        assertEquals("horizon.action.p2ppayments.buynow.sold", intent.getAction());
        // Resolves the implicit action through the manifest and makes the intent explicit, so the
        // same intent can launch the modal twice below.
        intent.setClassName(application, application.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        try (ActivityController<BuyNowSoldModalActivity> modal =
                 Robolectric.buildActivity(BuyNowSoldModalActivity.class, intent).setup()) {
            View root = modal.get().getWindow().getDecorView();
            // waitUntil polls the condition, so text loaded after setup still counts.
            assertTrue("the sale and the buyer show", VipScreens.waitUntil(() ->
                ChatScreens.findNode(root, "70,50!") != null && ChatScreens.findNode(root, "Aan Bram") != null));
            // Three clicks lead from the first page to the last one, which is the page that names
            // the carrier.
            for (int page = 0; page < 3; page++) ChatScreens.clickNode(root, "Volgende");
            assertTrue("the carrier shows", VipScreens.waitUntil(() -> ChatScreens.findNode(root, "met PostNL") != null));
            ChatScreens.clickNode(root, "Naar de chat");
            // Robolectric records the activity the modal starts instead of launching it, and the
            // test reads that record here.
            Intent chat = shadowOf(modal.get()).getNextStartedActivity();
            assertEquals("horizon.action.chat.list", chat.getAction());
            assertEquals("c2", chat.getStringExtra("conversationId"));
        }
        // A fresh activity built from the same intent must show the short form, so what the first
        // showing recorded has to outlive that activity instance.
        try (ActivityController<BuyNowSoldModalActivity> again =
                 Robolectric.buildActivity(BuyNowSoldModalActivity.class, intent).setup()) {
            View root = again.get().getWindow().getDecorView();
            assertTrue("the next time, one page leads to the chat", VipScreens.waitUntil(() ->
                ChatScreens.findNode(root, "70,50!") != null && ChatScreens.findNode(root, "Naar de chat") != null));
            // The single page has no button to go to a next page.
            assertNull(ChatScreens.findNode(root, "Volgende"));
        }
    }
}
