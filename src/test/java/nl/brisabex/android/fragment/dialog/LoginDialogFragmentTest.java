/*
 * Drives the login dialog end to end against one BackendServer for the whole class, whose base URL
 * is published as a system property. Each test opens the launcher activity through homeWithLogin
 * with a nested deep-link intent. It fills and confirms the dialog through submit, then polls with
 * waitFor until the outcome shows in MpSettings or on screen. The two-factor test also runs the
 * code-entry activity itself and hands its result back to the home activity, because Robolectric
 * only records an activity started for result and does not run it.
 */
package nl.brisabex.android.fragment.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import ecg.horizon.android.ManifestProviders;
import nl.brisabex.android.R;
import nl.brisabex.android.datamodel.MpSettings;
import nl.brisabex.android.twofactor.TwoFactorVerificationEnterCode;
import nl.brisabex.backend.BackendServer;
import nl.brisabex.backend.Store;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * J41: the home screen opened with the app's "log in" deep link shows the login dialog; the e-mail and
 * password go through LoginController to the server, which logs in a user it holds and refuses a wrong password;
 * a user with a two-factor phone gets the code screen, and the code the server sent completes the login.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginDialogFragmentTest {

    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws IOException {
        // The property is set before any activity is built, so code that reads BASE_URL_PROPERTY
        // reaches this server; stopBackend clears it again afterwards.
        server = BackendServer.start(0);
        System.setProperty(BackendServer.BASE_URL_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty(BackendServer.BASE_URL_PROPERTY);
        // server stays null if start threw, and the guard keeps teardown from throwing a second
        // error on top of that one.
        if (server != null) server.close();
    }

    @Before
    public void installProviders() throws Exception {
        ManifestProviders.install(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopKoin() {
        // Stops Koin's global context after each test, so the next test's
        // ManifestProviders.install begins without a context left over from this one.
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void logsInAUserTheServerHolds() throws Exception {
        try (ActivityController<? extends Activity> home = homeWithLogin("anna@example.com")) {
            submit(home.get(), "anna@example.com", "welkom01");
            // waitFor does not fail on timeout; if the login never completes, the assertEquals
            // below fails on a null user id instead.
            waitFor(() -> MpSettings.getCurrentUserId() != null);
            assertEquals("1001", MpSettings.getCurrentUserId());
            // The saved access token must map to the same user in the server's account store, so
            // the session came from this server for this account.
            assertEquals("1001", server.store().accounts().userIdForToken(MpSettings.getCurrentAT()));
        }
    }

    @Test
    public void refusesAWrongPassword() throws Exception {
        try (ActivityController<? extends Activity> home = homeWithLogin("anna@example.com")) {
            FragmentActivity activity = (FragmentActivity) home.get();
            submit(activity, "anna@example.com", "verkeerd");
            // A refused login shows a fragment tagged loginFailedDialog; waiting for it means the
            // refusal has been handled before the null check runs.
            waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("loginFailedDialog") != null);
            assertNull(MpSettings.getCurrentUserId());
        }
    }

    /** The launcher activity with the deep link that asks for the login dialog, as the app's links do. */
    private static ActivityController<? extends Activity> homeWithLogin(String email) throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        Intent launcher = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        // The deep link is copied from the launcher intent before the launchFromDeeplink extra is
        // added, so it carries the login extras but not itself; emailAddress is what submit
        // expects to find prefilled.
        Intent deepLink = new Intent(launcher).putExtra("launchWithLogin", true).putExtra("emailAddress", email);
        launcher.putExtra("launchFromDeeplink", deepLink);
        // The launcher component's class is loaded by name, so the test builds whatever activity
        // the manifest marks as launcher.
        Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, launcher).setup();
        // setup takes the activity to resumed; idling the main looper lets posted work, such as
        // showing the login dialog, run before submit looks for it.
        ShadowLooper.idleMainLooper();
        return controller;
    }

    @Test
    public void aTwoFactorUserLogsInWithTheCodeSentToHisPhone() throws Exception {
        server.store().addUser(new Store.User("1003", "Cas", "cas@example.com"));
        server.store().accounts().setPassword("1003", "geheim03");
        // Gives the new account a phone, which, as the assertions below check, sends the login to
        // the code screen instead of logging in.
        server.store().accounts().setPhone("1003", "+31612345678");
        try (ActivityController<? extends Activity> home = homeWithLogin("cas@example.com")) {
            submit(home.get(), "cas@example.com", "geheim03");
            // Peeking leaves the recorded start in place, so the get on the next line can take it.
            waitFor(() -> shadowOf(home.get()).peekNextStartedActivityForResult() != null);
            ShadowActivity.IntentForResult challenge = shadowOf(home.get()).getNextStartedActivityForResult();
            // The result is later passed back to the home activity under this same request code.
            assertEquals(113, challenge.requestCode);
            assertEquals(TwoFactorVerificationEnterCode.class.getName(), RuntimeEnvironment.getApplication()
                .getPackageManager().resolveActivity(challenge.intent, 0).activityInfo.name);
            assertNull("logged out until the code is given", MpSettings.getCurrentUserId());

            try (ActivityController<TwoFactorVerificationEnterCode> code =
                     Robolectric.buildActivity(TwoFactorVerificationEnterCode.class, challenge.intent).setup().visible()) {
                TwoFactorVerificationEnterCode screen = code.get();
                // The text ends with the last two digits of the phone set above.
                assertTrue(((TextView) screen.findViewById(R.id.sendCodeForPhoneNumber)).getText().toString().endsWith("op 78."));
                // A code the screen rejects: it must show its incorrect-code text and stay open.
                enterCode(screen, "0000000");
                TextView incorrect = screen.findViewById(R.id.incorrectCodeText);
                waitFor(() -> incorrect.getVisibility() == android.view.View.VISIBLE);
                assertEquals("De code klopt niet.", incorrect.getText().toString());
                // lastSentCode reads the code the server sent for this challenge, so the second
                // attempt is the right one.
                enterCode(screen, server.store().accounts().lastSentCode());
                waitFor(screen::isFinishing);
                assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
                // The code screen's result intent is handed to the home activity by hand; only
                // then can the login finish and set user 1003.
                shadowOf(home.get()).callOnActivityResult(challenge.requestCode, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
            }
            waitFor(() -> MpSettings.getCurrentUserId() != null);
            assertEquals("1003", MpSettings.getCurrentUserId());
        }
    }

    private static void enterCode(TwoFactorVerificationEnterCode screen, String code) {
        ((EditText) screen.findViewById(R.id.verificationCode1)).setText(code);
        // The whole code goes into the first field; idling lets work posted by the text change run
        // before the verify button is clicked.
        ShadowLooper.idleMainLooper();
        screen.findViewById(R.id.verifyCode).performClick();
    }

    private static void submit(Activity activity, String email, String password) throws InterruptedException {
        LoginDialogFragment login = (LoginDialogFragment) ((FragmentActivity) activity).getSupportFragmentManager()
            .findFragmentByTag(LoginDialogFragment.LOGIN_DIALOG_TAG);
        assertNotNull("the login dialog shows", login);
        AlertDialog dialog = (AlertDialog) login.getDialog();
        // The e-mail comes prefilled from the deep link's emailAddress extra.
        assertEquals(email, ((EditText) dialog.findViewById(R.id.loginEmail)).getText().toString());
        ((EditText) dialog.findViewById(R.id.loginPassword)).setText(password);
        ShadowLooper.idleMainLooper();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling after the click lets the dialog's handler start the login before the caller
        // begins to wait.
        ShadowLooper.idleMainLooper();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls for up to ten seconds, idling the main looper every 50 ms so callbacks posted from
        // background work run; on timeout it returns quietly.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // A last idle runs anything posted by the step that made the condition true.
        ShadowLooper.idleMainLooper();
    }
}
