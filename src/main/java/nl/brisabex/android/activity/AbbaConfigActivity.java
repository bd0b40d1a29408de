/*
 * Displays the ABBA testing state for inspection. It shows the config URL, which opens in the
 * browser when tapped, and the stored magic number. When the test controller returns a config, it
 * also shows one block per test, built in code and appended to the abbaSection layout. Each block
 * has a bold title, an optional description and one line per magic-number range, with the
 * currently active variant in bold.
 */
package nl.brisabex.android.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.datamodel.MpSettings;
import nl.brisabex.android.datamodel.abbatesting.AbbaTest;
import nl.brisabex.android.datamodel.abbatesting.AbbaTestingConfig;
import nl.brisabex.android.fragment.MpFragmentActivity;
import nl.brisabex.android.utils.BrowserUtils;

/**
 * Shows the current status of the ABBA testing.
 */
public class AbbaConfigActivity extends MpFragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.abba_config);

		((TextView) findViewById(R.id.abbaUrl)).setText(MpApplication.apiConfig.getABBATestingConfigUrl());
		((TextView) findViewById(R.id.abbaMagicNumber)).setText("" + MpSettings.getMagicNumber());
		// The URL is read again at click time rather than captured from the text view.
		findViewById(R.id.abbaUrl).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BrowserUtils.openUrlInBrowser(MpApplication.apiConfig.getABBATestingConfigUrl());
			}
		});
		AbbaTestingConfig abbaTestingConfig = MpApplication.getAbbaTestController().getAbbaTestingConfig();
		// With no config only the URL and magic number are shown, and the test section stays
		// empty.
		if (abbaTestingConfig == null) {
			return;
		}
		LinearLayout abbeSection = (LinearLayout) findViewById(R.id.abbaSection);
		for (AbbaTest abbaTest : abbaTestingConfig.testConfigs) {
			TextView testHead = new TextView(this);
			testHead.setText(abbaTest.id
					+ (abbaTest.customDimension == null ? "" : " [custom dimension: " + abbaTest.customDimension + "]"));
			testHead.setTypeface(null, Typeface.BOLD);
			abbeSection.addView(testHead);
			if (!TextUtils.isEmpty(abbaTest.description)) {
				TextView testDescription = new TextView(this);
				testDescription.setText("Description: " + abbaTest.description);
				abbeSection.addView(testDescription);
			}
			for (AbbaTest.AbbaTestConfigRange range : abbaTest.getMagicNumberRanges()) {
				TextView testInfo = new TextView(this);
				// For a variant "B" at 30 % covering magic numbers 0 to 29, this gives "  B % = 30
				// range:[0-29]", followed by the variant's quoted description if it has one.
				String text = "  " + range.config.id + " % = " + range.config.percentage + " range:[" + range.rangeStart
						+ '-' + range.rangeEnd + ']';
				if (!TextUtils.isEmpty(range.config.description)) {
					text += " \"" + range.config.description + '\"';
				}
				testInfo.setText(text);
				// equals compares this range's config with the test's current config, so the
				// active variant's line is set in bold.
				if (range.config.equals(abbaTest.getCurrentConfig())) {
					testInfo.setTypeface(null, Typeface.BOLD);
				}
				abbeSection.addView(testInfo);
			}
			abbeSection.addView(new TextView(this)); // Empty line.
		}
	}
}
