package nl.brisabex.android.settings;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.evtetec.android.tracking.analytics.AnalyticsPageType;

import nl.brisabex.android.activity.NavigationDrawerItem;
import com.evtetec.android.core.navigation.feature.smbbundles.NavigationActionsSmbBundles;
import nl.brisabex.android.fragment.MpFragmentActivity;
import nl.brisabex.android.fragment.dialog.LanguageSelectionPossibleDialog;
import nl.brisabex.android.utils.analytics.GoogleAnalyticsUrlBuilder;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

/**
 * The settings activity. Consists of one {@link SettingsFragment}.
 */
public class SettingsActivity extends MpFragmentActivity implements SettingsFragment.LanguageChangeListener {

    private static final String TAG = "SettingsActivity";
    /**
     * Boolean intent extra key. When true, onCreate on first creation also starts the SMB bundles
     * screen on top of the settings screen.
     */
    public static final String REDIRECT_TO_SMB_BUNDLES = "smbBundles";

    @Override
    public void onChangeLanguageClicked() {
        LanguageSelectionPossibleDialog.show(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the intent asks for it, open the SMB bundles screen as well
        if (savedInstanceState == null && getIntent().getBooleanExtra(REDIRECT_TO_SMB_BUNDLES, false)) {
            // The settings content below is still built, so the bundles screen opens over a fully
            // set-up settings screen.
            startActivity(NavigationActionsSmbBundles.openSmbBundles());
        }

        // Attach the settingsfragment to this activity
        setContentView(savedInstanceState, () -> {
            final Fragment fragment = new SettingsFragment();
            // All intent extras, including REDIRECT_TO_SMB_BUNDLES, are passed on to the fragment
            // as its arguments.
            fragment.setArguments(getIntent().getExtras());
            return fragment;
        }, TAG);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // A recreated activity has a saved state, so the page view is tracked only on first
        // creation and not again after rotation.
        if (savedInstanceState == null) {
            MpAnalyticsTracker.trackPageView(GoogleAnalyticsUrlBuilder.buildMyMpPageUrl("MYMP/SETTINGS%s", null), AnalyticsPageType.SETTINGS);
        }
    }

    @Override
    public NavigationDrawerItem getMatchingNavigationDrawerItem() {
        return NavigationDrawerItem.NAVIGATION_SETTINGS;
    }
}
