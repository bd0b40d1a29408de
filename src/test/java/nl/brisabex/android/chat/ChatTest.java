/*
 * Drives the chat screens end to end against a local backend whose address is published as a
 * system property for the whole class. Each test installs the manifest providers, goes online,
 * seeds conversation data in the server's store and logs in before it builds any screen or sends
 * any broadcast, so the first load already sees the seeded data. Screens are checked by polling
 * the view tree with ChatScreens.waitUntil, since loading finishes after setup returns, and sends
 * are checked by polling the server's store. The Koin context is stopped after each test so the
 * next one starts from a fresh dependency graph.
 */
package nl.brisabex.android.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.RemoteInput;

import com.evtetec.android.core.navigation.feature.chat.NavigationActionsChat;

import java.io.IOException;

import ecg.horizon.android.ManifestProviders;
import nl.brisabex.backend.BackendServer;
import nl.brisabex.android.receiver.MpAutoMessageReplyReceiver;
import nl.brisabex.backend.Messaging;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.koin.core.context.GlobalContext;

/**
 * J15: the inbox, opened with the app's chat-list intent, shows the conversations the server holds; a conversation,
 * opened with the app's conversation intent, shows its messages and sends what the user types; a reply typed in
 * a notification reaches the server through the manifest's reply receiver. The inbox rows load the ads' pictures,
 * whose colours the legacy graphics cannot read: the test draws natively.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatTest {

    /**
     * Shared by all tests in the class and started once. Nothing here clears its store between
     * tests, so data one test adds to c1 is still there in the next; that is why each test looks
     * for its own text instead of counting rows or messages.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws IOException {
        // The address actually used is read back through baseUrl() on the next line, not derived
        // from this argument.
        server = BackendServer.start(0);
        // Set before any test builds a screen, so code running later in the same JVM finds the
        // server under this property.
        System.setProperty(BackendServer.BASE_URL_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        // Cleared before closing so test classes run later in the same JVM do not pick up the
        // address of a server that is gone.
        System.clearProperty(BackendServer.BASE_URL_PROPERTY);
        // server stays null if start threw during class setup, and close is skipped then.
        if (server != null) server.close();
    }

    @After
    public void stopKoin() {
        // Runs after every test, so the next test's install and login can set up the global Koin
        // context again instead of finding the previous one still started.
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void theInboxShowsTheServersConversation() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        ManifestProviders.install(application);
        ChatScreens.goOnline(application);
        // Seeded before logging in and building the screen, so the inbox's first load from the
        // server already contains this message from 1002.
        server.store().messaging().addMessage("c1", "1002", "Ja, de tafel is er nog", null, System.currentTimeMillis());
        assertTrue("logged in", ChatScreens.logIn("anna@example.com", "welkom01"));

        Intent intent = NavigationActionsChat.openConversationsList();
        // Resolving through the package manager checks that the manifest maps the chat-list intent
        // to the inbox activity, not only that the class can be built.
        ResolveInfo screen = application.getPackageManager().resolveActivity(intent, 0);
        assertEquals(MyConversationsActivity.class.getName(), screen.activityInfo.name);
        // Closing the controller at the end of the block tears the activity down before the next
        // test.
        try (ActivityController<MyConversationsActivity> controller =
                 Robolectric.buildActivity(MyConversationsActivity.class, intent)) {
            // setup takes the activity through create, start and resume so its views exist and are
            // laid out.
            controller.setup();
            View decor = controller.get().getWindow().getDecorView();
            // The row appears only after the asynchronous load, so the check polls instead of
            // looking once.
            assertTrue("the inbox shows the conversation",
                ChatScreens.waitUntil(() -> ChatScreens.find(decor, "Ja, de tafel is er nog") != null));
        }
    }

    @Test
    public void theInboxListsAConversationWithAPaymentRequest() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        ManifestProviders.install(application);
        ChatScreens.goOnline(application);
        server.store().messaging().addMessage("c1", "1002", "Hier is het betaalverzoek", null, System.currentTimeMillis());
        // The request is stored for c1 without any message pointing to it; the inbox row must
        // still show a payment status for that conversation.
        server.store().messaging().addPaymentRequest("c1", 12550, null, false, null);
        assertTrue("logged in", ChatScreens.logIn("anna@example.com", "welkom01"));

        try (ActivityController<MyConversationsActivity> controller = Robolectric.buildActivity(
                 MyConversationsActivity.class, NavigationActionsChat.openConversationsList())) {
            controller.setup();
            View decor = controller.get().getWindow().getDecorView();
            assertTrue("the inbox shows the conversation",
                ChatScreens.waitUntil(() -> ChatScreens.find(decor, "Hier is het betaalverzoek") != null));
            View indicator = decor.findViewById(nl.brisabex.android.R.id.paymentStatusIndicator);
            android.widget.TextView status = indicator.findViewById(nl.brisabex.android.R.id.paymentStatusMessage);
            assertEquals(View.VISIBLE, indicator.getVisibility());
            assertTrue("the row shows the payment status", status.getText().length() > 0);
        }
    }

    @Test
    public void aMessageTypedInTheConversationReachesTheServer() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        ManifestProviders.install(application);
        ChatScreens.goOnline(application);
        server.store().messaging().addMessage("c1", "1002", "Wanneer kun je langskomen?", null, System.currentTimeMillis());
        assertTrue("logged in", ChatScreens.logIn("anna@example.com", "welkom01"));

        Intent intent = NavigationActionsChat.INSTANCE.openConversation("c1", null, false);
        ResolveInfo screen = application.getPackageManager().resolveActivity(intent, 0);
        assertEquals(SingleConversationActivity.class.getName(), screen.activityInfo.name);
        try (ActivityController<SingleConversationActivity> controller =
                 Robolectric.buildActivity(SingleConversationActivity.class, intent)) {
            controller.setup();
            View decor = controller.get().getWindow().getDecorView();
            assertTrue("the conversation shows the message",
                ChatScreens.waitUntil(() -> ChatScreens.find(decor, "Wanneer kun je langskomen?") != null));

            // The input bar's buttons each show their word, side by side.
            int[] buttons = {nl.brisabex.android.R.id.shareFromCamera, nl.brisabex.android.R.id.shareFromGallery,
                nl.brisabex.android.R.id.shareAddress, nl.brisabex.android.R.id.paymentButton};
            // Right edge of the last visible button; each visible button must start at or after
            // it. For example, a first button spanning 0 to 120 sets right to 120, so a second one
            // starting at 100 fails as overlapping.
            int right = 0;
            for (int id : buttons) {
                TextView button = decor.findViewById(id);
                // Hidden buttons are skipped without moving right, so a gap left by a hidden
                // button does not count against the next one.
                if (button.getVisibility() != View.VISIBLE) continue;
                assertTrue("the button has a word", button.getText().length() > 0);
                // The width check also fails a visible button that was never laid out, which would
                // otherwise pass with left and right both 0.
                assertTrue("the buttons do not cover one another", button.getLeft() >= right && button.getWidth() > 0);
                right = button.getRight();
            }
            EditText input = decor.findViewById(nl.brisabex.android.R.id.chatInput);
            input.setText("Morgen om acht uur");
            // The send goes through the button's click handler, as a user's tap would.
            decor.findViewById(nl.brisabex.android.R.id.chatInputSend).performClick();

            // Sending is asynchronous, so the store is polled until its last message in c1 carries
            // the typed text and the logged-in user's id 1001 as sender.
            assertTrue("the server keeps the message", ChatScreens.waitUntil(() -> {
                Messaging.Message last = server.store().messaging().lastMessage("c1");
                return "Morgen om acht uur".equals(last.text) && "1001".equals(last.senderId);
            }));
            // The sent message must also appear on screen, not only on the server.
            assertTrue("the conversation shows the sent message",
                ChatScreens.waitUntil(() -> ChatScreens.find(decor, "Morgen om acht uur") != null));
        }
    }

    @Test
    public void aConversationOpenedOverAnotherShowsItsOwnMessages() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        ManifestProviders.install(application);
        ChatScreens.goOnline(application);
        server.store().messaging().addMessage("c1", "1002", "Wanneer kun je langskomen?", null, System.currentTimeMillis());
        server.store().messaging().addMessage("c2", "1002", "Is de fiets nog te koop?", null, System.currentTimeMillis());
        assertTrue("logged in", ChatScreens.logIn("anna@example.com", "welkom01"));

        try (ActivityController<SingleConversationActivity> controller = Robolectric.buildActivity(
                 SingleConversationActivity.class, NavigationActionsChat.INSTANCE.openConversation("c1", null, false))) {
            controller.setup();
            View decor = controller.get().getWindow().getDecorView();
            assertTrue("the first conversation shows",
                ChatScreens.waitUntil(() -> ChatScreens.find(decor, "Wanneer kun je langskomen?") != null));
            // newIntent hands the second conversation to the same activity instance, so decor
            // still refers to its window and must now show c2's message.
            controller.newIntent(NavigationActionsChat.INSTANCE.openConversation("c2", null, false));
            assertTrue("the second conversation shows",
                ChatScreens.waitUntil(() -> ChatScreens.find(decor, "Is de fiets nog te koop?") != null));
        }
    }

    @Test
    public void aReplyFromTheNotificationReachesTheServer() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        ManifestProviders.install(application);
        ChatScreens.goOnline(application);
        server.store().messaging().addMessage("c1", "1002", "Is hij nog te koop?", null, System.currentTimeMillis());
        assertTrue("logged in", ChatScreens.logIn("anna@example.com", "welkom01"));

        // The intent names the receiver class, so the broadcast goes only to the manifest's reply
        // receiver; the conversation id travels as an extra.
        Intent reply = new Intent().setPackage(application.getPackageName())
            .setClassName(application, MpAutoMessageReplyReceiver.class.getName())
            .putExtra("conversationId", "c1");
        Bundle typed = new Bundle();
        typed.putCharSequence(MpAutoMessageReplyReceiver.EXTRA_VOICE_REPLY, "Ja, nog steeds");
        // Attaches the typed text the way a notification's reply action does, under the receiver's
        // voice-reply key, so the receiver reads it through RemoteInput.
        RemoteInput.addResultsToIntent(
            new RemoteInput[] {new RemoteInput.Builder(MpAutoMessageReplyReceiver.EXTRA_VOICE_REPLY).build()},
            reply, typed);
        application.sendBroadcast(reply);

        // No activity is built here: the only path to the server is the receiver, and the poll
        // waits until it has stored the reply as sent by 1001.
        assertTrue("the server keeps the reply", ChatScreens.waitUntil(() -> {
            Messaging.Message last = server.store().messaging().lastMessage("c1");
            return "Ja, nog steeds".equals(last.text) && "1001".equals(last.senderId);
        }));
    }
}
