/*
 * Checks that the group page, opened with no login step, shows a prompt to sign in and no ads. A
 * local backend runs for the whole class, and its URL is published as a system property before the
 * activity is built. The test builds the page from the intent that NavigationActions.openMygroups
 * returns. It lets the main looper run, then reads the page's views.
 */
package com.evtetec.android.feature.groups;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.android.core.navigation.NavigationActions;
import com.evtetec.android.feature.groups.detail.GroupDetailActivity;
import com.evtetec.android.feature.groups.model.LocalGroup;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import ecg.horizon.android.ManifestProviders;
import nl.brisabex.android.R;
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

/** J51: signed out, the group page asks to log in and loads no ads. */
@RunWith(RobolectricTestRunner.class)
public class GroupDetailLoggedOutTest {

    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws IOException {
        // The base URL is read back from the running server rather than fixed, so the property
        // always names this instance.
        server = BackendServer.start(0);
        System.setProperty(BackendServer.BASE_URL_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        // The property is cleared before the server closes, so later test classes in the same JVM
        // never see a URL that points at a stopped server.
        System.clearProperty(BackendServer.BASE_URL_PROPERTY);
        server.close();
    }

    @Test
    public void aSignedOutUserIsAskedToLogIn() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        ManifestProviders.install(application);
        LocalGroup group = new LocalGroup("utrecht", "Utrecht", 1, 0, false, false);
        Bundle extras = new Bundle();
        // The group is passed as a Serializable extra, together with the key "utrecht" given to
        // openMygroups, so the page needs no server call to know which group it shows.
        extras.putSerializable("horizon.mygroups.local.group", group);

        try (ActivityController<GroupDetailActivity> page = Robolectric.buildActivity(GroupDetailActivity.class,
                 NavigationActions.INSTANCE.openMygroups(application, "utrecht", extras)).setup()) {
            GroupDetailActivity activity = page.get();
            // Half a second of main-looper time lets the page's posted work finish before its
            // views are read.
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            assertEquals("Log in om de groepen in je buurt te zien",
                ((TextView) activity.findViewById(R.id.noDataTitle)).getText().toString());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.noDataActionButton).getVisibility());
            // An empty listing container shows that no ads were added to the page.
            assertEquals(0, ((LinearLayout) activity.findViewById(R.id.groupListings)).getChildCount());
        }
    }
}
