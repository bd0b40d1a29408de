package nl.brisabex.android.fragment.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import ecg.horizon.android.ManifestProviders;
import nl.brisabex.android.R;
import nl.brisabex.android.datamodel.MpSettings;
import nl.brisabex.backend.BackendServer;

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
import org.robolectric.shadows.ShadowLooper;

/**
 * J41: the home screen opened with the app's "log in" deep link shows the login dialog; the e-mail and
 * password go through LoginController to the server, which logs in a user it holds and refuses a wrong password.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginDialogFragmentTest {

    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws IOException {
        server = BackendServer.start(0);
        System.setProperty(BackendServer.BASE_URL_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty(BackendServer.BASE_URL_PROPERTY);
        if (server != null) server.close();
    }

    @Before
    public void installProviders() throws Exception {
        ManifestProviders.install(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void logsInAUserTheServerHolds() throws Exception {
        try (ActivityController<? extends Activity> home = homeWithLogin("anna@example.com")) {
            submit(home.get(), "welkom01");
            waitFor(() -> MpSettings.getCurrentUserId() != null);
            assertEquals("1001", MpSettings.getCurrentUserId());
            assertEquals("1001", server.store().accounts().userIdForToken(MpSettings.getCurrentAT()));
        }
    }

    @Test
    public void refusesAWrongPassword() throws Exception {
        try (ActivityController<? extends Activity> home = homeWithLogin("anna@example.com")) {
            FragmentActivity activity = (FragmentActivity) home.get();
            submit(activity, "verkeerd");
            waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("loginFailedDialog") != null);
            assertNull(MpSettings.getCurrentUserId());
        }
    }

    /** The launcher activity with the deep link that asks for the login dialog, as the app's links do. */
    private static ActivityController<? extends Activity> homeWithLogin(String email) throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        Intent launcher = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        Intent deepLink = new Intent(launcher).putExtra("launchWithLogin", true).putExtra("emailAddress", email);
        launcher.putExtra("launchFromDeeplink", deepLink);
        Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, launcher).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    private static void submit(Activity activity, String password) throws InterruptedException {
        LoginDialogFragment login = (LoginDialogFragment) ((FragmentActivity) activity).getSupportFragmentManager()
            .findFragmentByTag(LoginDialogFragment.LOGIN_DIALOG_TAG);
        assertNotNull("the login dialog shows", login);
        AlertDialog dialog = (AlertDialog) login.getDialog();
        assertEquals("anna@example.com", ((EditText) dialog.findViewById(R.id.loginEmail)).getText().toString());
        ((EditText) dialog.findViewById(R.id.loginPassword)).setText(password);
        ShadowLooper.idleMainLooper();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }
}
