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

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import ecg.horizon.android.ManifestProviders;
import nl.brisabex.android.features.homepage.SpringboardActivity;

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
 * service; the app posts a notification that counts both and opens the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    @Test
    public void aPushedBadgeMessageShowsANotificationThatOpensHome() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        ManifestProviders.install(application);

        Bundle extras = new Bundle();
        extras.putString("event", "NTFRCVD");
        extras.putString("title", "badges");
        extras.putString("totalUnreadMessagesCount", "2");
        extras.putString("totalUnreadNotificationsCount", "3");
        extras.putString("google.message_id", "m-1");
        extras.putString("google.sent_time", String.valueOf(System.currentTimeMillis()));
        Intent delivery = FirebaseMessagingService.messagingEvent(
            new Intent(application, FirebaseMessagingReceiver.class), new RemoteMessage(extras));

        Robolectric.buildService(FirebaseMessagingReceiver.class, delivery).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager shadow = shadowOf(manager);
        long end = System.currentTimeMillis() + 10_000;
        while (shadow.size() == 0 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals("one notification", 1, shadow.size());
        Notification notification = shadow.getAllNotifications().get(0);
        String title = String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE));
        assertTrue("the title counts 5: " + title, title.contains("5"));
        assertNotNull(notification.contentIntent);
        ShadowPendingIntent pending = shadowOf(notification.contentIntent);
        Intent opened = pending.getSavedIntent();
        assertEquals(SpringboardActivity.class.getName(), opened.getComponent().getClassName());
    }
}
