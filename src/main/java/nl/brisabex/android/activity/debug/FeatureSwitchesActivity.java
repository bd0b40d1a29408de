/*
 * Lists the names of the enabled feature switches as bold text, one view each, in the order
 * getEnabled returns them.
 */
package nl.brisabex.android.activity.debug;

import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.datamodel.app.FeatureSwitches;
import nl.brisabex.android.fragment.MpFragmentActivity;

/**
 * Shows the currently enabled featureswitches.
 */
public class FeatureSwitchesActivity extends MpFragmentActivity {

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.feature_switches);

		FeatureSwitches featureSwitches = MpApplication.getInstance().getFeatureSwitches();
		// Without feature switch data the list stays empty and no error is shown. An empty list
		// from getEnabled also adds nothing.
		if (featureSwitches != null) {
			LinearLayout linearLayout = (LinearLayout) findViewById(R.id.switches);
			List<String> enabledSwitches = featureSwitches.getEnabled();
			for (String enabledSwitch : enabledSwitches) {
				TextView textView = new TextView(this);
				textView.setText(enabledSwitch);
				textView.setTypeface(null, Typeface.BOLD);
				linearLayout.addView(textView);
			}
		}
	}
}
