/*
 * Hosts the settings fragment with up navigation in the action bar and records the settings page
 * view once per visit. It also hands the fragment's language-change request to the shared locale
 * helper.
 */
package nl.brisabex.android.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import nl.brisabex.android.fragment.MpFragmentActivity;
import nl.brisabex.android.fragment.SettingsFragment;
import nl.brisabex.android.utils.analytics.GoogleAnalyticsUrlBuilder;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;
import nl.brisabex.android.utils.analytics.PageType;

public class SettingsActivity extends MpFragmentActivity implements SettingsFragment.LanguageChangeListener {
	
	private static final String TAG = SettingsActivity.class.getSimpleName();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(savedInstanceState, () -> {
            Fragment fragment = new SettingsFragment();
            fragment.setArguments(getIntent().getExtras());
            return fragment;
        }, TAG);

        // The action bar can be absent, depending on the theme, so the up arrow is set only when
        // it exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The page view is skipped when the activity is recreated. The null suffix gives the bare
        // settings path.
        if (savedInstanceState == null) {
            String url = GoogleAnalyticsUrlBuilder.buildMyMpPageUrl("MYMP/SETTINGS%s", null);
            MpAnalyticsTracker.trackPageView(url, PageType.SETTINGS);
        }
	}
	
	@Override
	public NavigationDrawerItem getMatchingNavigationDrawerItem() {
		return NavigationDrawerItem.NAVIGATION_SETTINGS;
	}

	@Override
	public void onChangeLanguageClicked() {
		// The fragment only signals the click, and the prompt itself is shown by the inherited
		// locale helper using this activity.
		localeHelper.showLanguagePrompt(this);
	}
}
