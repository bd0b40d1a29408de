/*
 * Loads the home screen the way the app starts, through the package's launch intent, and checks
 * the groups widget for a signed-in user. The widget must show three named groups in order. A
 * click on the first group starts an intent with the group-page action. That intent is resolved
 * through the manifest to an activity class, which is built. The first listing on that page is
 * clicked, and the ad it opens is matched against the server's store by its URN.
 */
package com.evtetec.android.feature.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import ecg.horizon.android.ManifestProviders;
import nl.brisabex.android.R;
import nl.brisabex.android.activity.vip.SingleVipFragmentActivity;
import nl.brisabex.android.chat.ChatScreens;
import nl.brisabex.android.datamodel.MpSettings;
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

import static org.robolectric.Shadows.shadowOf;

/**
 * J51: the home screen's groups widget, loaded by name as the app loads it, shows the server's local groups to a
 * signed-in user; a group opens its page, and a listing there opens the ad.
 */
@RunWith(RobolectricTestRunner.class)
public class MyGroupsTest {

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
    public void widgetShowsTheLocalGroups() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        ManifestProviders.install(application);
        ChatScreens.goOnline(application);
        LoginController.login("anna@example.com", "welkom01", null, "Manual", null);
        assertTrue(waitUntil(() -> MpSettings.getCurrentUserId() != null));

        // The launcher class is found from the package manager and loaded by reflection, so the
        // test follows whatever the manifest names.
        Intent launcher = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        Intent groupPage;
        try (ActivityController<? extends Activity> home = Robolectric.buildActivity(
                 Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup()) {
            RecyclerView list = home.get().findViewById(R.id.myGroupsList);
            // The null check makes a missing widget fail the wait with its message instead of a
            // NullPointerException inside the lambda.
            assertTrue("the home screen shows the groups widget", waitUntil(() ->
                list != null && list.getChildCount() == 3));
            List<String> names = new ArrayList<>();
            for (int i = 0; i < list.getChildCount(); i++) {
                names.add(((TextView) list.getChildAt(i).findViewById(R.id.myGroupTitle)).getText().toString());
            }
            // List.of compares in order, so the rows must appear as Amsterdam, Utrecht, Den Haag.
            assertEquals(List.of("Amsterdam", "Utrecht", "Den Haag"), names);
            list.getChildAt(0).performClick();
            // Starts are read from the application's shadow, and other intents may come first. The
            // loop drains them until the group-page action appears; if none matches, groupPage
            // ends null.
            groupPage = shadowOf(application).getNextStartedActivity();
            while (groupPage != null && !"horizon.action.mygroups.open".equals(groupPage.getAction())) {
                groupPage = shadowOf(application).getNextStartedActivity();
            }
        }
        assertTrue("a group opens its page", groupPage != null);
        // The page's class is taken from the manifest's resolution of the action, not named in the
        // test.
        Class<? extends Activity> page = Class.forName(application.getPackageManager()
            .resolveActivity(groupPage, 0).activityInfo.name).asSubclass(Activity.class);
        try (ActivityController<? extends Activity> controller = Robolectric.buildActivity(page, groupPage).setup()) {
            LinearLayout listings = controller.get().findViewById(R.id.groupListings);
            assertTrue("the group lists its ads", waitUntil(() -> listings.getChildCount() > 0));
            // Each listing row here is a TextView, so its text is the ad title used in the final
            // check.
            String title = ((TextView) listings.getChildAt(0)).getText().toString();
            listings.getChildAt(0).performClick();
            Intent ad = shadowOf(application).getNextStartedActivity();
            assertEquals(SingleVipFragmentActivity.class.getName(), ad.getComponent().getClassName());
            // The URN extra is looked up in the store, and its title must equal the clicked row's
            // text, which ties the opened ad to that row.
            assertEquals(title, server.store().ad(ad.getStringExtra(SingleVipFragmentActivity.URN)).title());
        }
    }

    /**
     * Same polling as the other tests: up to 15 s, with 50 ms of looper time and then 50 ms of
     * sleep per round, returning false on timeout.
     */
    private static boolean waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return false;
    }
}
