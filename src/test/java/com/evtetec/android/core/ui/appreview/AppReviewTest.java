/*
 * Drives the launcher activity under Robolectric against a local backend to check the rating
 * prompt. The test seeds the review settings so the prompt is due, then polls until the prompt's
 * dialog fragment shows with its rate-now button. It clicks that button, checks the settings no
 * longer allow asking, and drains started activities until it finds a view intent whose URI has
 * the market scheme and this package as its id. The backend starts once for the class and its base
 * URL goes into a system property, which is cleared before the server closes.
 */
package com.evtetec.android.core.ui.appreview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import ecg.horizon.android.ManifestProviders;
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
 * J48: after enough launches the home screen asks for a rating; "rate now" asks no more and, with no in-app
 * review on this host, opens the store listing.
 */
@RunWith(RobolectricTestRunner.class)
public class AppReviewTest {

    /**
     * Shared by the whole class: created in startBackend before any test and closed in stopBackend
     * after all of them.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws IOException {
        server = BackendServer.start(0);
        // The base URL is read back from the running server rather than fixed in the test.
        System.setProperty(BackendServer.BASE_URL_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        // Cleared before closing, so later test classes in the same JVM do not pick up the URL of
        // a closed server.
        System.clearProperty(BackendServer.BASE_URL_PROPERTY);
        server.close();
    }

    @Test
    public void homeAsksForARatingAndRateNowOpensTheStore() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        ManifestProviders.install(application);
        // Seeds the stored review state so the home screen finds the prompt due: flow started,
        // asking allowed and ten launches counted.
        HzAppReviewSettings settings = new HzAppReviewSettings(application);
        settings.setFlowStarted(true);
        settings.setCanAsk(true);
        settings.setAppLaunches(10);

        // The home screen is whatever activity the manifest marks as launcher, loaded by class
        // name so the test follows the manifest.
        Intent launcher = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        Class<? extends Activity> home = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        try (ActivityController<? extends Activity> controller = Robolectric.buildActivity(home, launcher)) {
            controller.setup();
            Activity activity = controller.get();
            String rateNow = application.getString(nl.brisabex.android.R.string.rateNow);
            // A one-element array lets the lambda hand the found dialog back out, since a lambda
            // can only capture effectively final locals.
            AlertDialog[] prompt = new AlertDialog[1];
            // The prompt counts as shown only when the fragment exists, its dialog is showing and
            // the positive button reads the rate-now string. A different dialog under the same tag
            // does not pass.
            assertTrue("the rating prompt shows", waitUntil(() -> {
                DialogFragment fragment = (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                    .findFragmentByTag(AppReviewDialogFragment.TAG);
                prompt[0] = fragment == null ? null : (AlertDialog) fragment.getDialog();
                return prompt[0] != null && prompt[0].isShowing()
                    && rateNow.contentEquals(prompt[0].getButton(DialogInterface.BUTTON_POSITIVE).getText());
            }));

            // Idling after the click lets work posted by the click handler run before the settings
            // are read.
            prompt[0].getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertFalse("asks no more", settings.getCanAsk());
            Intent[] store = new Intent[1];
            // Started activities are drained in order and any that is not ACTION_VIEW is skipped,
            // so other intents fired on the way cannot hide the store intent.
            assertTrue("the store listing opens", waitUntil(() -> {
                Intent next = shadowOf(activity).getNextStartedActivity();
                while (next != null && !Intent.ACTION_VIEW.equals(next.getAction())) {
                    next = shadowOf(activity).getNextStartedActivity();
                }
                store[0] = next;
                return next != null;
            }));
            // Only the scheme and the id query parameter are checked, so the rest of the URI may
            // differ.
            assertEquals("market", store[0].getData().getScheme());
            assertEquals("this app's listing", application.getPackageName(), store[0].getData().getQueryParameter("id"));
        }
    }

    /**
     * Polls for up to 15 seconds, idling the main looper before each check and sleeping 50 ms
     * between checks. On timeout it returns false, so the caller's assertTrue fails with its own
     * message.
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
