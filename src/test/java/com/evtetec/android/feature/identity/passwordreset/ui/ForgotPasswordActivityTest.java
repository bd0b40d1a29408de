/*
 * Drives a refused login through to a password reset request on the server. The test marks an
 * account's password as leaked in the store, builds the launcher activity and logs in as bram. It
 * waits for the login-failed dialog and presses its positive button. The started intent is given
 * an explicit class from the manifest and used to build ForgotPasswordActivity. There the e-mail
 * must be filled in already, and sending must leave exactly that address in the store's reset
 * list.
 */
package com.evtetec.android.feature.identity.passwordreset.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.io.IOException;
import java.util.List;
import java.util.function.BooleanSupplier;

import ecg.horizon.android.ManifestProviders;
import nl.brisabex.android.R;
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
 * J43: logging in with a leaked password is refused with the server's demand for a new one; the login-failed
 * dialog's "reset password" opens the password reset screen with the e-mail filled in, and sending it makes the
 * server start a reset for that address.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordActivityTest {

    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws IOException {
        server = BackendServer.start(0);
        System.setProperty(BackendServer.BASE_URL_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty(BackendServer.BASE_URL_PROPERTY);
        // The null guard covers a failed startBackend, since JUnit still runs @AfterClass when
        // @BeforeClass throws.
        if (server != null) server.close();
    }

    @Test
    public void aLeakedPasswordLeadsToAPasswordReset() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        ManifestProviders.install(application);
        // Account 1002 is marked before login, so the refusal the test waits for can only come
        // from the server.
        server.store().accounts().markPasswordLeaked("1002");
        Intent launcher = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        // The home activity is built before logging in so the failed-login dialog has a
        // FragmentActivity to appear in.
        try (ActivityController<? extends Activity> home = Robolectric.buildActivity(type, launcher).setup()) {
            FragmentActivity activity = (FragmentActivity) home.get();
            LoginController.login("bram@example.com", "welkom02", null, "Manual", null);
            // waitFor gives no timeout signal; if the dialog never shows, the lookup below returns
            // null and the test fails there.
            waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("loginFailedDialog") != null);
            DialogFragment failed = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("loginFailedDialog");
            ((AlertDialog) failed.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Running the looper lets the button's handler finish and record the activity start
            // before it is read.
            ShadowLooper.idleMainLooper();

            Intent reset = shadowOf(activity).getNextStartedActivity();
            // The started intent is given the component that the manifest resolves it to, so the
            // built screen receives an explicit intent.
            reset.setClassName(application, application.getPackageManager().resolveActivity(reset, 0).activityInfo.name);
            try (ActivityController<ForgotPasswordActivity> screen =
                     Robolectric.buildActivity(ForgotPasswordActivity.class, reset).setup()) {
                EditText email = screen.get().findViewById(R.id.emailInput);
                assertEquals("bram@example.com", email.getText().toString());
                screen.get().findViewById(R.id.sendButton).performClick();
                waitFor(() -> !server.store().accounts().passwordResets().isEmpty());
                // The exact list means one reset for exactly this address, not just any reset.
                assertEquals(List.of("bram@example.com"), server.store().accounts().passwordResets());
            }
        }
    }

    /**
     * Checks the condition first, then runs the looper and sleeps 50 ms until it holds or 10 s
     * pass. The final idle runs pending main-thread work even when the condition held at once. It
     * returns nothing, so callers find a timeout through their next assertion.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }
}
