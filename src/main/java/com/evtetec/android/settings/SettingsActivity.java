/*
 * Hosts the settings screen. On creation it may first open the bundles screen when the intent asks
 * for it, then shows a settings fragment built from the intent's extras, enables up navigation and
 * logs a page view. It also opens the language selection dialog when the fragment reports a
 * language change click.
 */
package com.evtetec.android.settings;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.evtetec.android.core.ui.activity.MpFragmentActivity;
import com.evtetec.android.core.ui.view.NavigationDrawerItem;
import com.evtetec.android.settings.language.LanguageSelectionPossibleDialog;
import com.evtetec.android.tracking.analytics.AnalyticsPageType;

import nl.brisabex.android.features.smbbundles.view.SmbBundlesActivity;
import nl.brisabex.android.utils.analytics.GoogleAnalyticsUrlBuilder;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

/**
 * Activity for displaying a {@link SettingsFragment} to the user.
 */
public class SettingsActivity extends MpFragmentActivity implements SettingsFragment.LanguageChangeListener {

	private final static String TAG = "SettingsActivity";

	@Override
	public void onChangeLanguageClicked() {
		LanguageSelectionPossibleDialog.show(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A null saved state means a fresh start, so recreation after a configuration change does
		// not launch the bundles screen again.
		if (savedInstanceState == null && getIntent().getBooleanExtra("smbBundles", false)) {
			SmbBundlesActivity.launch(this);
		}

		setContentView(savedInstanceState, () -> {
			Fragment fragment = new SettingsFragment();
			fragment.setArguments(getIntent().getExtras());

			return fragment;
		}, TAG);

		if (getSupportActionBar() != null) {
			getSupportActionBar().setHomeButtonEnabled(true);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		// Uses the same guard, so a visit is tracked once and not again on each recreation.
		if (savedInstanceState == null) {
			MpAnalyticsTracker.trackPageView(
				GoogleAnalyticsUrlBuilder.buildMyMpPageUrl("MYMP/SETTINGS%s", null),
				AnalyticsPageType.SETTINGS);
		}
	}

	@Override
	public NavigationDrawerItem getMatchingNavigationDrawerItem() {
		return NavigationDrawerItem.NAVIGATION_SETTINGS;
	}
}
