/*
 * Runs the two-factor flow end to end against an in-process backend, started once for the class on
 * a free port, whose URL is published through a system property until the class ends. The test
 * logs in, drives the phone screen with Robolectric, takes the intent that screen starts and
 * builds the code screen from it. It then checks the server's store and the activity result. Steps
 * whose outcome arrives later go through waitFor, which polls while running the main looper.
 */
package nl.brisabex.android.twofactor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import ecg.horizon.android.ManifestProviders;
import nl.brisabex.android.R;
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

/**
 * J42: a logged-in user protects the account from the "protect your account" screen: the phone number goes to
 * the server, which sends a code; the code typed on the next screen makes the number the user's two-factor
 * number and the screen closes with success.
 */
@RunWith(RobolectricTestRunner.class)
public class TwoFactorVerificationTest {

    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws IOException {
        // Port 0 has the system choose a free port; baseUrl() then carries the port actually
        // bound.
        server = BackendServer.start(0);
        System.setProperty(BackendServer.BASE_URL_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        // The property is cleared first so no later test class sees the URL of a closed server;
        // the null check covers a start that threw.
        System.clearProperty(BackendServer.BASE_URL_PROPERTY);
        if (server != null) server.close();
    }

    @Test
    public void aVerifiedPhoneNumberBecomesTheUsersSecondFactor() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        ManifestProviders.install(application);
        LoginController.login("anna@example.com", "welkom01", null, "Manual", null);
        // Login finishes later, so the test waits until a current user id is stored before opening
        // the screen.
        waitFor(() -> MpSettings.getCurrentUserId() != null);

        Intent enterCode;
        try (ActivityController<TwoFactorVerificationEnterPhone> phone = Robolectric.buildActivity(
                TwoFactorVerificationEnterPhone.class,
                TwoFactorVerificationEnterPhone.createIntentForProtectYourAccount(application)).setup().visible()) {
            Spinner dialCodes = phone.get().findViewById(R.id.phoneDialCode);
            // The dial-code list fills in later; the test waits until the adapter holds three
            // entries before typing the number.
            waitFor(() -> dialCodes.getAdapter() != null && dialCodes.getAdapter().getCount() == 3);
            ((EditText) phone.get().findViewById(R.id.phoneNumberInput)).setText("612345678");
            phone.get().findViewById(R.id.sendCode).performClick();
            // peek leaves the intent queued, so getNextStartedActivity below still returns it, and
            // it is read inside the try, before the controller closes.
            waitFor(() -> shadowOf(phone.get()).peekNextStartedActivity() != null);
            enterCode = shadowOf(phone.get()).getNextStartedActivity();
        }
        assertEquals(TwoFactorVerificationEnterCode.class.getName(), enterCode.getComponent().getClassName());

        try (ActivityController<TwoFactorVerificationEnterCode> code =
                 Robolectric.buildActivity(TwoFactorVerificationEnterCode.class, enterCode).setup().visible()) {
            ((EditText) code.get().findViewById(R.id.verificationCode1)).setText(server.store().accounts().lastSentCode());
            // Runs the tasks that the text change queued on the main looper before the click.
            ShadowLooper.idleMainLooper();
            code.get().findViewById(R.id.verifyCode).performClick();
            waitFor(() -> server.store().accounts().phone("1001") != null);
            // The typed local number 612345678 must be stored with the +31 prefix, as
            // +31612345678.
            assertEquals("+31612345678", server.store().accounts().phone("1001"));
            waitFor(code.get()::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(code.get()).getResultCode());
        }
    }

    /**
     * Polls the condition for at most ten seconds, running the main looper and sleeping 50 ms
     * between checks. On timeout it returns without failing, so the assertion after it reports the
     * failure.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // One more run handles tasks posted during the round that made the condition true.
        ShadowLooper.idleMainLooper();
    }
}
