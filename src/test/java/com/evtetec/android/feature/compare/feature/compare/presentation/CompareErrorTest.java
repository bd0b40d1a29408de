/*
 * Opens the compare screen for one ad the server holds and one it does not, and polls the screen's
 * Compose texts until the generic try-again error string appears. It reuses CompareTest's text
 * collector and VipScreens' polling, and runs its own backend for the class.
 */
package com.evtetec.android.feature.compare.feature.compare.presentation;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.evtetec.android.core.navigation.feature.compare.NavigationActionsCompare;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ecg.horizon.android.ManifestProviders;
import nl.brisabex.android.activity.vip.VipScreens;
import nl.brisabex.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Comparing ads (J9) when the server no longer holds one of them (Compose screens render once per test JVM, hence its own class). */
@RunWith(RobolectricTestRunner.class)
public class CompareErrorTest {

    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws IOException {
        server = BackendServer.start(0);
        System.setProperty(BackendServer.BASE_URL_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty(BackendServer.BASE_URL_PROPERTY);
        // Null-guarded, so a start that failed does not add a second error on close.
        if (server != null) server.close();
    }

    @Test
    public void anAdTheServerNoLongerHoldsEndsInTheErrorMessage() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        ManifestProviders.install(application);
        // The intent targets CompareActivity by name directly, skipping the manifest resolution
        // that CompareTest checks.
        Intent intent = NavigationActionsCompare.openCompare(new ArrayList<>(List.of("m1", "gone")))
            .setClassName(application, CompareActivity.class.getName());
        try (ActivityController<CompareActivity> controller =
                 Robolectric.buildActivity(CompareActivity.class, intent).setup()) {
            // The message is read from resources, so the check follows the text the app itself
            // would show.
            String error = application.getString(nl.brisabex.android.R.string.errorTryAgainLater);
            // contains compares whole text entries, so the error must appear as one complete text
            // node.
            assertTrue("the screen tells the comparison failed",
                VipScreens.waitUntil(() -> CompareTest.texts(controller.get().getWindow().getDecorView()).contains(error)));
        }
    }
}
