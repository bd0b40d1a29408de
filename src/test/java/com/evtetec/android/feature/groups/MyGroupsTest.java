package com.evtetec.android.feature.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.android.core.navigation.NavigationFeatureFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import ecg.horizon.android.ManifestProviders;
import nl.brisabex.android.R;
import nl.brisabex.android.activity.AboutActivity;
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

/** J51: the groups widget, loaded by name as the app loads it, shows the server's local groups to a signed-in user. */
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

        Fragment widget = NavigationFeatureFragment.INSTANCE.getMyGroupsFragment();
        try (ActivityController<AboutActivity> controller = Robolectric.buildActivity(AboutActivity.class).setup()) {
            controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, widget).commitNow();
            RecyclerView list = widget.requireView().findViewById(R.id.myGroupsList);
            assertTrue("the widget shows", waitUntil(() -> widget.requireView().getVisibility() == View.VISIBLE));
            assertTrue("with a row for each group", waitUntil(() -> list.getChildCount() == 3));
            List<String> names = new ArrayList<>();
            for (int i = 0; i < list.getChildCount(); i++) {
                names.add(((TextView) list.getChildAt(i).findViewById(R.id.myGroupTitle)).getText().toString());
            }
            assertEquals(List.of("Amsterdam", "Utrecht", "Den Haag"), names);
        }
    }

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
