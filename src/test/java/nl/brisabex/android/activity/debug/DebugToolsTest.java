/*
 * Checks the debug screens against labs config supplied by the server. The store is seeded with
 * one A/B test and two feature switches, and then the launcher activity is built so that the app
 * fetches that config at start. The test polls until the A/B test controller holds the server's
 * tests. The ABBA screen is then read for the A/B entry and used to tick the switch that was off.
 * Last, the feature switches screen is read to confirm that the ticked switch is listed beside the
 * other one.
 */
package nl.brisabex.android.activity.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ecg.horizon.android.ManifestProviders;
import nl.brisabex.android.MpApplication;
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

/**
 * J53: the debug screens show the labs config the server gave the app at start; a switch ticked on the ABBA screen
 * is on for the app and shows among the enabled feature switches.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugToolsTest {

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
    public void abbaScreenTogglesASwitchThatTheSwitchesScreenThenLists() throws Exception {
        // One experiment with variant B plus one switch on and one off, so that ticking the off
        // switch changes something observable.
        server.store().setAbSwitch("BUYERS_EXPERIMENT", "B");
        server.store().setFeatureSwitch("SWITCH_ON", true);
        server.store().setFeatureSwitch("SWITCH_OFF", false);
        Application application = RuntimeEnvironment.getApplication();
        ManifestProviders.install(application);
        // The launcher is looked up from the manifest, so the app's normal start path runs and
        // requests the config.
        Intent launcher = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        try (ActivityController<? extends Activity> home = Robolectric.buildActivity(
                 Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup()) {
            long end = System.currentTimeMillis() + 15_000;
            // This wait is not asserted; if the config does not arrive within 15 seconds, the ABBA
            // assertions below fail instead.
            while (MpApplication.getAbbaTestController().getServerAbTests() == null && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            }
        }

        try (ActivityController<AbbaConfigActivity> controller = Robolectric.buildActivity(AbbaConfigActivity.class)) {
            controller.setup();
            LinearLayout section = controller.get().findViewById(R.id.abbaSection);
            // The section's first child is expected to be the A/B test line, in the form name,
            // colon, variant.
            assertEquals("BUYERS_EXPERIMENT : B", ((TextView) section.getChildAt(0)).getText().toString());
            CheckBox off = null;
            // Scans every child and keeps the last checkbox whose label starts with the switch
            // name, since labels carry the current value after the name.
            for (int i = 0; i < section.getChildCount(); i++) {
                if (section.getChildAt(i) instanceof CheckBox
                    && ((CheckBox) section.getChildAt(i)).getText().toString().startsWith("SWITCH_OFF")) {
                    off = (CheckBox) section.getChildAt(i);
                }
            }
            // A click toggles the checkbox; both the label and the controller's switch map must
            // read true afterwards.
            off.performClick();
            assertEquals("SWITCH_OFF : true", off.getText().toString());
            assertTrue(MpApplication.getAbbaTestController().getServerFeatureSwitches().get("SWITCH_OFF"));
        }

        try (ActivityController<FeatureSwitchesActivity> controller =
                 Robolectric.buildActivity(FeatureSwitchesActivity.class)) {
            controller.setup();
            LinearLayout switches = controller.get().findViewById(R.id.switches);
            List<String> shown = new ArrayList<>();
            for (int i = 0; i < switches.getChildCount(); i++) {
                shown.add(((TextView) switches.getChildAt(i)).getText().toString());
            }
            // Both names are expected, and the expected order is the names' alphabetical order.
            assertEquals(List.of("SWITCH_OFF", "SWITCH_ON"), shown);
        }
    }
}
