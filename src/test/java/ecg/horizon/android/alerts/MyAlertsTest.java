/*
 * Drives the alerts centre end to end under Robolectric against an in-process backend, which is
 * started once for the class on a free port and whose base URL is published as a system property.
 * The test logs in and checks the server's unread endpoint. It then opens the screen that the
 * navigation intent resolves to, reads rows with rowTitle and polls with waitUntil, which idles
 * the main looper between checks. The get helper reads server endpoints directly, so server state
 * is seen apart from the app. A settings screen is then opened the same way to log out, and the
 * test checks that the controller's alert list empties.
 */
package ecg.horizon.android.alerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import com.evtetec.android.core.navigation.feature.alertcenter.NavigationActionsAlertCenter;

import ecg.horizon.android.ManifestProviders;
import nl.brisabex.android.activity.redirect.InternalRedirectActivity;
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
import org.koin.java.KoinJavaComponent;

import static org.robolectric.Shadows.shadowOf;

/**
 * J14: a logged-in user opens the notification centre with the app's action; it lists the user's alerts from the
 * server, newest first, and the server counts them as read; tapping an alert opens its link; logging out empties it.
 */
@RunWith(RobolectricTestRunner.class)
public class MyAlertsTest {

    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws IOException {
        // Port 0 lets the server pick a free port, so baseUrl is only known once start has
        // returned.
        server = BackendServer.start(0);
        // Publishes the server's address under the backend's property name for the code under
        // test; stopBackend clears it again so it does not outlive this class.
        System.setProperty(BackendServer.BASE_URL_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty(BackendServer.BASE_URL_PROPERTY);
        server.close();
    }

    @Test
    public void notificationCentreListsTheUsersAlerts() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        ManifestProviders.install(application);
        LoginController.login("anna@example.com", "welkom01", null, "email", null);
        // Login is not asserted at once; the data model is polled until it reports a logged-in
        // user.
        assertTrue("logged in", waitUntil(MpDataModel::isUserLoggedIn));
        // Before the centre opens, the server still lists the alert as unread, which is the
        // baseline for the read-count check further down.
        assertTrue(get("/bff/notification-center/v1/unread").contains("Prijsverlaging"));

        // The screen class comes from package-manager resolution of the navigation intent, so the
        // test follows whichever activity the manifest maps to that action.
        Intent intent = NavigationActionsAlertCenter.openAlertsCenter().setPackage(application.getPackageName());
        Class<? extends Activity> screen = Class.forName(application.getPackageManager()
            .resolveActivity(intent, 0).activityInfo.name).asSubclass(Activity.class);
        try (ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent)) {
            controller.setup();
            Activity activity = controller.get();
            RecyclerView list = activity.findViewById(ecg.horizon.android.alertscenter.R.id.recyclerView);
            // Two rows with the newest alert first confirm both the count and the newest-first
            // order; the second row is checked only once this holds.
            assertTrue("the alerts show", waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2
                && rowTitle(list, 0).equals("Prijsverlaging")));
            assertEquals("Nieuwe advertenties", rowTitle(list, 1));
            // The unread count reaching 0 on the server is polled for, not expected at once,
            // because the server learns of the read state only after the list has loaded.
            assertTrue("the server counts them read",
                waitUntil(() -> get("/bff/notification-center/v1/unread").contains("\"unreadNotificationsCount\":0")));

            // Taps the second row; rowTitle has already laid the list out, so its view holder
            // exists.
            list.findViewHolderForAdapterPosition(1).itemView.performClick();
            Intent opened = shadowOf(application).getNextStartedActivity();
            while (opened != null && opened.getData() == null) opened = shadowOf(application).getNextStartedActivity();
            assertEquals("the alert opens its link", "brisabex://search?query=racefiets", opened.getDataString());
            // The link goes through the internal redirect screen rather than straight to a search
            // screen.
            assertEquals(InternalRedirectActivity.class.getName(), opened.getComponent().getClassName());
        }

        // Logging out in the settings empties the centre.
        Intent settings = new Intent("horizon.action.settings.open").setPackage(application.getPackageName());
        Class<? extends Activity> settingsScreen = Class.forName(application.getPackageManager()
            .resolveActivity(settings, 0).activityInfo.name).asSubclass(Activity.class);
        try (ActivityController<? extends Activity> controller = Robolectric.buildActivity(settingsScreen, settings)) {
            controller.setup();
            controller.get().findViewById(nl.brisabex.android.R.id.logoutText).performClick();
            // Reads the alerts controller from the Koin container and polls until its list is
            // empty after the logout click.
            assertTrue("the centre holds no alerts after logging out",
                waitUntil(() -> KoinJavaComponent.<MyAlertsController>get(MyAlertsController.class).getAlerts().isEmpty()));
        }
    }

    /**
     * Measures and lays the list out at a fixed 1080 by 1920 pixels on each call, because without
     * a layout pass no rows are bound and findViewHolderForAdapterPosition finds nothing.
     */
    private static String rowTitle(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Returning an empty string keeps a polling condition false, rather than throwing, while
        // rows are still loading.
        if (holder == null) return "";
        TextView title = holder.itemView.findViewById(ecg.horizon.android.alertscenter.R.id.title);
        return title.getText().toString();
    }

    /**
     * Fetches a server path and returns its body as UTF-8 text, or an empty string on any I/O
     * error, so a polling condition simply reads as not yet met.
     */
    private static String get(String path) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            // The server picks the user from this header.
            connection.setRequestProperty("X-User-Id", "1001");
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * Polls for up to 15 seconds and idles the main looper before each check, so callbacks posted
     * to it run. It sleeps 50 ms between checks, returns true as soon as the condition holds and
     * false on timeout, and leaves the assertion to the caller.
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
