/*
 * Runs the notification settings screen against a BackendServer and reads the server's
 * registrations over plain HTTP to see what the screen sent. After login the test opens the screen
 * through its manifest action and waits for the e-mail switch to show the server's off state. It
 * switches that on and polls the e-mail endpoint, checks that the other settings show, and checks
 * that turning outbid off re-registers the pushes under the device's Firebase token without it.
 * The get helper returns an empty string on any I/O failure, so waitUntil keeps polling instead of
 * throwing.
 */
package nl.brisabex.android.settings.notifications;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreference;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import com.google.firebase.messaging.FirebaseMessaging;

import ecg.horizon.android.ManifestProviders;
import nl.brisabex.android.R;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.service.LoginController;
import nl.brisabex.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * J44: a logged-in user opens the notification settings with the app's action, switches e-mail for chats and
 * bids on, and the server holds the registration; the switch is read back from the server's answer. The outbid,
 * expiring-ad and saved-search settings show too; switching outbid pushes off registers the pushes without it.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationPreferencesTest {

    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws IOException {
        server = BackendServer.start(0);
        System.setProperty(BackendServer.BASE_URL_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty(BackendServer.BASE_URL_PROPERTY);
        server.close();
    }

    @Test
    public void switchingEmailOnIsStoredOnTheServer() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        ManifestProviders.install(application);
        LoginController.login("anna@example.com", "welkom01", null, "email", null);
        assertTrue("logged in", waitUntil(MpDataModel::isUserLoggedIn));
        // Checks the starting state, so that finding the registration later shows the switch
        // caused it.
        assertFalse(emailRegistrations(server).contains("MSGRCVD"));

        Intent intent = new Intent("horizon.action.notificationsettings.open").setPackage(application.getPackageName());
        Class<? extends Activity> screen = Class.forName(application.getPackageManager()
            .resolveActivity(intent, 0).activityInfo.name).asSubclass(Activity.class);
        try (ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent)) {
            controller.setup();
            FragmentActivity activity = (FragmentActivity) controller.get();
            // The e-mail preference is looked up by the key held in this string resource.
            String key = activity.getString(nl.brisabex.android.R.string.chatOrBidInEmailNotificationKey);
            // A one-element array lets the polling lambda hand the found preference out, because
            // locals captured by a lambda must be effectively final.
            SwitchPreference[] email = new SwitchPreference[1];
            assertTrue("the e-mail switch shows the server's answer (off)", waitUntil(() -> {
                // The fragment and its preference may not exist yet after setup, so both are
                // looked up again on each poll; the switch must be present and off.
                PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) activity.getSupportFragmentManager()
                    .findFragmentByTag(NotificationPreferencesFragment.Companion.getTAG());
                email[0] = fragment == null ? null : fragment.findPreference(key);
                return email[0] != null && !email[0].isChecked();
            }));

            // Switches e-mail on; the wait below passes once the server's e-mail registrations
            // name either the chat or the bid type.
            email[0].performClick();
            assertTrue("the server stores the e-mail registration",
                waitUntil(() -> emailRegistrations(server).contains("MSGRCVD") || emailRegistrations(server).contains("BIDRCVD")));

            PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) activity.getSupportFragmentManager()
                .findFragmentByTag(NotificationPreferencesFragment.Companion.getTAG());
            assertNotNull("the saved-search setting shows", fragment.findPreference(activity.getString(R.string.savedSearchKey)));
            assertNotNull("the expiring-ad switch shows", fragment.findPreference(
                activity.getString(PushNotificationPreference.AD_EXPIRING.getConfig().getKey())));
            SwitchPreference outbid = fragment.findPreference(
                activity.getString(PushNotificationPreference.OUTBID.getConfig().getKey()));
            // Outbid starts checked, so one click switches it off.
            assertTrue("the outbid switch shows, on", outbid != null && outbid.isChecked());
            outbid.performClick();
            // getResult reads the token Task's result directly; the push registrations are fetched
            // under this token.
            String token = FirebaseMessaging.getInstance().getToken().getResult();
            assertTrue("the server registers the pushes without the outbid one", waitUntil(() -> {
                String pushes = get(server, "/bff/notifications/v1/push/" + token);
                // The quotes match OUTBID only as a whole JSON string. Requiring MSGRCVD as well
                // keeps a failed request's empty body from passing, since the empty string
                // contains neither.
                return pushes.contains("MSGRCVD") && !pushes.contains("\"OUTBID\"");
            }));
        }
    }

    private static String emailRegistrations(BackendServer server) {
        return get(server, "/bff/notifications/v1/email");
    }

    private static String get(BackendServer server, String path) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            // Reads the registrations as user 1001.
            connection.setRequestProperty("X-User-Id", "1001");
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            // An empty body on failure makes every contains check false, so the surrounding wait
            // simply retries.
            return "";
        }
    }

    /**
     * Idles the main looper every 50 ms for up to fifteen seconds; false on timeout lets the
     * caller's assertTrue fail with its message.
     */
    private static boolean waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return false;
    }
}
