/*
 * Follows a group from the groups widget to its page, checks paging, and checks that following is
 * stored on the server. The test logs in and waits for a user id. It adds ten ads and mounts the
 * widget fragment in a bare host activity. Clicking the first row gives the intent that is
 * replayed to build GroupDetailActivity. On the page it checks the name, the count, pages of 10
 * and then 12 rows, and the "more" button hiding. It then follows the group and reads the group's
 * JSON over HTTP. waitUntil drives both the main looper and real time, so network replies can
 * arrive.
 */
package com.evtetec.android.feature.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.android.core.navigation.NavigationFeatureFragment;
import com.evtetec.android.feature.groups.detail.GroupDetailActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import ecg.horizon.android.ManifestProviders;
import nl.brisabex.android.R;
import nl.brisabex.android.activity.AboutActivity;
import nl.brisabex.android.chat.ChatScreens;
import nl.brisabex.android.datamodel.MpSettings;
import nl.brisabex.android.service.LoginController;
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
import org.robolectric.shadows.ShadowLooper;

/**
 * J51: a group in the groups widget opens its page, which shows the group's ads a page of ten at a time and follows the
 * group on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupDetailTest {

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
    public void aGroupOpensItsPageAndIsFollowed() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        ManifestProviders.install(application);
        ChatScreens.goOnline(application);
        LoginController.login("anna@example.com", "welkom01", null, "Manual", null);
        // Login finishes later than the call returns, so the test waits for a current user id
        // before the widget asks for groups.
        assertTrue(waitUntil(() -> MpSettings.getCurrentUserId() != null));
        // Amsterdam (postcodes 10..) holds two ads; ten more make a second page.
        for (int i = 0; i < 10; i++) {
            // The ids run g0 to g9 and each timestamp is offset by i, so the ten ads are distinct;
            // with the two existing ads the group holds 12.
            server.store().addAd(new Store.Ad("g" + i, "Boek " + i, "Paperback.", 500, "FIXED", 401, "1002",
                "/images/g.jpg", "1012AA", 52.37, 4.89, 1_700_000_000_000L + i, 0));
        }

        Fragment widget = NavigationFeatureFragment.INSTANCE.getMyGroupsFragment();
        Intent opened;
        // The host activity only gives the fragment a window; the started intent is captured
        // inside the try, before the host is closed.
        try (ActivityController<AboutActivity> host = Robolectric.buildActivity(AboutActivity.class).setup()) {
            host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, widget).commitNow();
            RecyclerView list = widget.requireView().findViewById(R.id.myGroupsList);
            // Three rows are expected before any click, so the click below never lands on an empty
            // list.
            assertTrue(waitUntil(() -> list.getChildCount() == 3));
            list.getChildAt(0).performClick();
            opened = shadowOf(host.get()).getNextStartedActivity();
        }
        assertEquals(GroupDetailActivity.class.getName(), opened.getComponent().getClassName());

        // Robolectric records started intents without launching them, so the page is built by hand
        // from the captured intent.
        try (ActivityController<GroupDetailActivity> page =
                 Robolectric.buildActivity(GroupDetailActivity.class, opened).setup()) {
            GroupDetailActivity activity = page.get();
            TextView name = activity.findViewById(R.id.groupName);
            LinearLayout listings = activity.findViewById(R.id.groupListings);
            View more = activity.findViewById(R.id.groupMoreListings);
            assertEquals("Amsterdam", name.getText().toString());
            assertEquals("12 advertenties", ((TextView) activity.findViewById(R.id.groupListingsCount)).getText().toString());
            assertTrue("the first page of ten shows", waitUntil(() -> listings.getChildCount() == 10));
            assertEquals(View.VISIBLE, more.getVisibility());
            more.performClick();
            // 10 rows plus the 2 left over makes 12, and with nothing more to load the button must
            // be GONE.
            assertTrue("the next page adds the last two", waitUntil(() -> listings.getChildCount() == 12));
            assertEquals(View.GONE, more.getVisibility());

            activity.findViewById(R.id.groupFollowButton).performClick();
            View unfollow = activity.findViewById(R.id.groupUnfollowButton);
            // The unfollow button counts only once it is both visible and enabled, which marks the
            // end of the follow call.
            assertTrue(waitUntil(() -> unfollow.getVisibility() == View.VISIBLE && unfollow.isEnabled()));
            // The check reads server state, not the UI; the match is on the exact text with no
            // spaces, so a different JSON layout would fail it.
            assertTrue("the server counts anna as a follower", serverGroup("amsterdam").contains("\"isFollowing\":true"));
        }
    }

    /**
     * Fetches the group's raw JSON as user 1001 and decodes it as UTF-8; HttpURLConnection throws
     * IOException on an error status, so a missing group fails the test.
     */
    private static String serverGroup(String key) throws IOException {
        HttpURLConnection connection = (HttpURLConnection)
            new URL(server.baseUrl() + "/bff/local-groups/v1/groups/" + key).openConnection();
        connection.setRequestProperty("X-User-Id", "1001");
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Polls for up to 15 seconds of wall-clock time. Each round runs 50 ms of main-looper time and
     * tests the condition, then sleeps 50 ms so background threads can move on. It returns false
     * on timeout instead of throwing, so each caller's assertTrue message reports what was
     * missing.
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
