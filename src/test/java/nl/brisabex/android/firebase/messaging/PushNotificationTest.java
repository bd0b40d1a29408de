/*
 * A Robolectric test feeds two push messages into the app's messaging service, each built as a
 * delivery intent for the receiver. The first carries unread counts and must produce a single
 * notification whose title holds their sum and whose content intent opens the home screen. After
 * login, a chat push follows. The test fills in the reply action's remote input and sends its
 * pending intent, then polls the backend until the reply appears in conversation c1 from user
 * 1001. Both pushes post to the same notification manager, so the second check expects two
 * notifications.
 */
package nl.brisabex.android.firebase.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.IOException;

import androidx.core.app.NotificationCompat;
import androidx.core.app.RemoteInput;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import ecg.horizon.android.ManifestProviders;
import nl.brisabex.android.chat.ChatScreens;
import nl.brisabex.android.features.homepage.SpringboardActivity;
import nl.brisabex.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPendingIntent;

import static org.robolectric.Shadows.shadowOf;

/**
 * J46: the push host delivers a badge message (2 unread messages, 3 unread alerts) to the manifest's messaging
 * service; the app posts a notification that counts both and opens the home screen. A chat push offers a reply;
 * the text typed into it reaches the conversation on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws IOException {
        // Port 0 lets the system choose a free port; the address reaches the app through the
        // system property.
        server = BackendServer.start(0);
        System.setProperty(BackendServer.BASE_URL_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty(BackendServer.BASE_URL_PROPERTY);
        server.close();
    }

    @Test
    public void pushesShowNotificationsThatOpenHomeAndTakeAReply() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        ManifestProviders.install(application);

        Bundle extras = new Bundle();
        extras.putString("event", "NTFRCVD");
        extras.putString("title", "badges");
        // Push data always arrives as strings, so the counts are given as text; 2 and 3 must add
        // up to the 5 expected in the title.
        extras.putString("totalUnreadMessagesCount", "2");
        extras.putString("totalUnreadNotificationsCount", "3");
        // The message id and sent time are fields the messaging library reads from the data bundle
        // when it builds a RemoteMessage.
        extras.putString("google.message_id", "m-1");
        extras.putString("google.sent_time", String.valueOf(System.currentTimeMillis()));
        // Wraps the message in an intent addressed to the app's receiver service.
        Intent delivery = FirebaseMessagingService.messagingEvent(
            new Intent(application, FirebaseMessagingReceiver.class), new RemoteMessage(extras));

        // Creating the service and sending one start command, with flags 0 and start id 1, runs
        // the delivery as the system would; the notification may be posted later.
        Robolectric.buildService(FirebaseMessagingReceiver.class, delivery).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager shadow = shadowOf(manager);
        // Waits up to 10 seconds, running the main looper each round so posted work executes, and
        // stops as soon as a notification appears.
        long end = System.currentTimeMillis() + 10_000;
        while (shadow.size() == 0 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals("one notification", 1, shadow.size());
        Notification notification = shadow.getAllNotifications().get(0);
        String title = String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE));
        // 2 unread messages plus 3 unread notifications gives 5.
        assertTrue("the title counts 5: " + title, title.contains("5"));
        assertNotNull(notification.contentIntent);
        ShadowPendingIntent pending = shadowOf(notification.contentIntent);
        // The saved intent is the one the pending intent would launch, which must target the home
        // screen.
        Intent opened = pending.getSavedIntent();
        assertEquals(SpringboardActivity.class.getName(), opened.getComponent().getClassName());

        // A chat push offers a reply that reaches the conversation.
        ChatScreens.goOnline(application);
        // The reply is sent on behalf of the logged-in user, so the login must come before the
        // chat push.
        assertTrue("logged in", ChatScreens.logIn("anna@example.com", "welkom01"));

        extras = new Bundle();
        extras.putString("event", "MSGRCVD");
        extras.putString("conversationId", "c1");
        extras.putString("totalUnreadMessagesCount", "1");
        extras.putString("totalUnreadConversationsCount", "1");
        extras.putString("otherParticipantName", "Bert");
        extras.putString("lastMessage", "Is de tafel nog te koop?");
        // The target user matches the logged-in account 1001.
        extras.putString("targetUserId", "1001");
        extras.putString("google.message_id", "m-2");
        extras.putString("google.sent_time", String.valueOf(System.currentTimeMillis()));
        delivery = FirebaseMessagingService.messagingEvent(
            new Intent(application, FirebaseMessagingReceiver.class), new RemoteMessage(extras));
        Robolectric.buildService(FirebaseMessagingReceiver.class, delivery).create().startCommand(0, 1);

        // The badge notification is still posted, so the chat push makes the total two.
        assertTrue("the chat push shows", ChatScreens.waitUntil(() -> shadow.size() == 2));
        Notification chat = shadow.getAllNotifications().stream()
            .filter(n -> !new NotificationCompat.WearableExtender(n).getActions().isEmpty()).findFirst().get();
        NotificationCompat.Action reply = new NotificationCompat.WearableExtender(chat).getActions().get(0);
        // The system fills the typed text into the action's intent and sends it.
        Intent typedIntent = new Intent();
        Bundle typed = new Bundle();
        // The text is stored under the result key of the reply's first remote input, where the app
        // looks for it.
        typed.putCharSequence(reply.getRemoteInputs()[0].getResultKey(), "Ja, kom maar kijken");
        RemoteInput.addResultsToIntent(reply.getRemoteInputs(), typedIntent, typed);
        // Sending with the filled intent merges the typed text into the action's intent and
        // triggers the app's reply handling.
        reply.getActionIntent().send(application, 0, typedIntent);

        // The reply counts only when a message in c1 has sender 1001 and exactly the typed text.
        assertTrue("the reply reaches the conversation", ChatScreens.waitUntil(() -> server.store().messaging()
            .messages("c1").stream().anyMatch(m -> "1001".equals(m.senderId) && "Ja, kom maar kijken".equals(m.text))));
    }
}
