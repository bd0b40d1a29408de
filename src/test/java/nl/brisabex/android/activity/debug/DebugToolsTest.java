package nl.brisabex.android.activity.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.android.core.labs.LabsController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import ecg.horizon.android.ManifestProviders;
import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.datamodel.abbatesting.LabsConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * J53: the debug screens show the labs config the app holds; a switch ticked on the ABBA screen is on for the
 * app and shows among the enabled feature switches.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugToolsTest {

    @Test
    public void abbaScreenTogglesASwitchThatTheSwitchesScreenThenLists() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        ManifestProviders.install(application);
        LabsConfig config = LabsConfig.empty();
        config.abSwitches = new TreeMap<>();
        config.abSwitches.put("BUYERS_EXPERIMENT", "B");
        config.featureSwitches = new HashMap<>();
        config.featureSwitches.put("SWITCH_ON", true);
        config.featureSwitches.put("SWITCH_OFF", false);
        KoinJavaComponent.<LabsController>get(LabsController.class).setLabsConfig(config);

        try (ActivityController<AbbaConfigActivity> controller = Robolectric.buildActivity(AbbaConfigActivity.class)) {
            controller.setup();
            LinearLayout section = controller.get().findViewById(R.id.abbaSection);
            assertEquals("BUYERS_EXPERIMENT : B", ((TextView) section.getChildAt(0)).getText().toString());
            CheckBox off = null;
            for (int i = 0; i < section.getChildCount(); i++) {
                if (section.getChildAt(i) instanceof CheckBox
                    && ((CheckBox) section.getChildAt(i)).getText().toString().startsWith("SWITCH_OFF")) {
                    off = (CheckBox) section.getChildAt(i);
                }
            }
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
            assertEquals(List.of("SWITCH_OFF", "SWITCH_ON"), shown);
        }
    }
}
