/*
 * Opens the settings screen through the horizon.action.settings.open action, resolved in the
 * manifest, for a user logged in through LoginController against a class-wide BackendServer. One
 * test checks that the smbBundles extra forwards to the bundles screen once and not again after
 * the activity is recreated. The other checks the greeting, the help link, and that picking a
 * language stores it and restarts at the home screen. Started activities are read from
 * Robolectric's queue, and each getNextStartedActivity call removes one entry.
 */
package nl.brisabex.android.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import com.evtetec.android.core.navigation.feature.smbbundles.NavigationActionsSmbBundles;
import ecg.horizon.android.ManifestProviders;
import nl.brisabex.android.R;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.datamodel.MpSettings;
import nl.brisabex.android.features.homepage.SpringboardActivity;
import nl.brisabex.android.service.LoginController;
import nl.brisabex.backend.BackendServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * J44: a logged-in user opens the settings with the app's action, sees the account the server's settings name,
 * picks the other language, and the choice is stored and read back; the app restarts at the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws IOException {
        server = BackendServer.start(0);
        // Published before any test builds an activity, so code reading BASE_URL_PROPERTY reaches
        // this server.
        System.setProperty(BackendServer.BASE_URL_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty(BackendServer.BASE_URL_PROPERTY);
        server.close();
    }

    @After
    public void stopKoin() {
        // Stops Koin after each test, because each test calls ManifestProviders.install again.
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void theBundlesRedirectOpensTheBundlesOnceAlsoWhenTheSettingsAreRecreated() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        ManifestProviders.install(application);
        LoginController.login("anna@example.com", "welkom01", null, "email", null);
        // Login completes in the background; isUserLoggedIn is polled so the settings open for a
        // logged-in user.
        assertTrue("logged in", waitUntil(MpDataModel::isUserLoggedIn));

        // The smbBundles extra asks the settings to open the bundles screen over themselves.
        Intent intent = new Intent("horizon.action.settings.open").setPackage(application.getPackageName())
            .putExtra("smbBundles", true);
        // The action is resolved through the package manager, so the test builds the activity the
        // manifest declares for it.
        Class<? extends Activity> screen = Class.forName(application.getPackageManager()
            .resolveActivity(intent, 0).activityInfo.name).asSubclass(Activity.class);
        String bundles = NavigationActionsSmbBundles.openSmbBundles().getAction();
        try (ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent)) {
            controller.setup();
            // Taking the bundles intent off the queue here means any intent seen after recreate
            // comes from the recreated activity.
            assertEquals("the bundles open over the settings", bundles,
                shadowOf(controller.get()).getNextStartedActivity().getAction());
            // recreate destroys the activity and builds a new one from its saved state; the
            // redirect must not run a second time.
            controller.recreate();
            ShadowLooper.idleMainLooper();
            Intent again = shadowOf(controller.get()).getNextStartedActivity();
            // Passes if nothing was started or if what was started is not the bundles action.
            assertTrue("the recreated settings do not open them again", again == null || !bundles.equals(again.getAction()));
        }
    }

    @Test
    public void languageChosenInTheSettingsIsStored() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        ManifestProviders.install(application);
        LoginController.login("anna@example.com", "welkom01", null, "email", null);
        assertTrue("logged in", waitUntil(MpDataModel::isUserLoggedIn));

        Intent intent = new Intent("horizon.action.settings.open").setPackage(application.getPackageName());
        Class<? extends Activity> screen = Class.forName(application.getPackageManager()
            .resolveActivity(intent, 0).activityInfo.name).asSubclass(Activity.class);
        try (ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent)) {
            controller.setup();
            Activity activity = controller.get();
            TextView welcome = activity.findViewById(R.id.welcomeText);
            // The greeting is filled in after the screen opens, hence the wait for anna's address.
            assertTrue("the settings greet the user of the server's settings",
                waitUntil(() -> welcome.getText().toString().contains("anna@example.com")));

            activity.findViewById(R.id.safeTrading).performClick();
            // Only the help link's host is checked; taking this intent off the queue leaves the
            // restart after the language choice as the next one.
            assertEquals("the help pages are on the app's help host", "help.brisabex.nl",
                shadowOf(activity).getNextStartedActivity().getData().getHost());
            activity.findViewById(R.id.mpLanguageSection).performClick();
            assertTrue("the language dialog shows", waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            // The negative button is the language option that reads back as en below.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            ShadowLooper.idleMainLooper();

            assertEquals("en", MpSettings.getSelectedLanguage("nl", application));
            // After the choice the app starts SpringboardActivity, the home screen.
            assertEquals(SpringboardActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /**
     * Idles the main looper every 50 ms for up to fifteen seconds, and returns false on timeout so
     * the caller's assertTrue reports it.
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
