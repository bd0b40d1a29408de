/*
 * Hosts the ad-edit screen. It reads the ad URN, request source, unreserve flag and category id
 * from the launching intent, and places an RyiFragment under a fixed tag. Dialog button clicks and
 * back presses go either to that fragment or to finishing the activity. The keys written in
 * bundleFor are the ones read back in onCreate and in the fragment creator. Edit-begin and
 * page-view analytics fire only on a fresh start. Edit-cancel analytics fire when a negative
 * dialog click finishes the screen and on back from the root fragment.
 */
package nl.brisabex.android.activity.vip;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import nl.brisabex.android.R;
import nl.brisabex.android.fragment.FragmentCreator;
import nl.brisabex.android.fragment.MpFragment;
import nl.brisabex.android.fragment.MpFragmentActivity;
import nl.brisabex.android.fragment.dialog.DialogButtonListener;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import com.evtetec.android.tracking.analytics.GoogleAnalyticsEvents;
import nl.brisabex.android.utils.analytics.GoogleAnalyticsUrlBuilder;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;
import nl.brisabex.android.utils.analytics.PageType;

public class RyiActivity extends MpFragmentActivity implements DialogButtonListener {

    /**
     * The same tag is used to add the fragment and to find it again in doPositiveClick and
     * onBackPressed, so these must stay in step.
     */
    private static final String RYI_FRAGMENT_TAG = "RYI_FRAGMENT_TAG";

    /**
     * The RYI default is kept when the intent carries no GAEventCategory extra, because onCreate
     * falls back to the same value.
     */
    private GAEventCategory requestSource = GAEventCategory.RYI;
    private int categoryId;
    private String adUrn;

    /**
     * The keys must match the ones read in onCreate and getFragmentCreator. "moreAttributesTip" is
     * read there but not written here, so it is false unless the caller adds it.
     */
    public static Bundle bundleFor(String adUrn, GAEventCategory requestSource, boolean fromUnreserve, int categoryId) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("GAEventCategory", requestSource);
        bundle.putString("adUrn", adUrn);
        bundle.putBoolean("fromUnreserve", fromUnreserve);
        bundle.putInt("categoryId", categoryId);

        return bundle;
    }

    private FragmentCreator getFragmentCreator() {

        return new FragmentCreator() {

            @Override
            public Fragment getFragment() {

                // Extras are read when the fragment is created. requestSource has already been set
                // from the intent by then, because onCreate assigns it before handing this creator
                // to setContentView.
                return RyiFragment.newInstance(
                        getIntent().getStringExtra("adUrn"),
                        getIntent().getBooleanExtra("fromUnreserve", false),
                        requestSource,
                        getIntent().getBooleanExtra("moreAttributesTip", false)
                );
            }

        };
    }

    @Override
    public void doNegativeClick(Bundle bundle) {

        if (bundle != null) {
            // Only a dialog that puts finishActivity=true closes the screen and logs a cancel. A
            // false or missing value leaves the activity open.
            if (bundle.getBoolean("finishActivity", false)) {
                MpAnalyticsTracker.trackEventForEditAd(GAEventCategory.RYI, GoogleAnalyticsEvents.EDIT_AD_CANCEL.getValue(), GoogleAnalyticsEvents.EDIT_AD_CANCEL.getValue(), categoryId, adUrn);
                finish();
            }
        }
    }

    @Override
    public void doPositiveClick(Bundle bundle) {

        if (bundle != null) {
            // The presence of the key picks the branch. A true value applies changes through the
            // fragment, and false starts the change intent directly. The finishActivity branch is
            // reached only when validateBeforeApply is absent, and it finishes whatever that value
            // is.
            if (bundle.containsKey("validateBeforeApply")) {
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(RYI_FRAGMENT_TAG);
                if (fragment instanceof RyiFragment) {
                    if (bundle.getBoolean("validateBeforeApply", false)) {
                        ((RyiFragment) fragment).applyChanges();
                    } else {
                        ((RyiFragment) fragment).startChangeIntent();
                    }
                }
            } else if (bundle.containsKey("finishActivity")) {
                finish();
            }
        }

    }

    @Override
    public void onBackPressed() {

        // The edit-ad title is restored on every back press, including one that only pops a
        // back-stack entry.
        Fragment top = getSupportFragmentManager().findFragmentByTag(RYI_FRAGMENT_TAG);
        if (top instanceof MpFragment) {
            ((MpFragment) top).setTitle(R.string.ryiEditAd);
        }
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            if (top instanceof RyiFragment) {
                // While the fragment reports its save reminder as shown, the back press is
                // swallowed and the activity stays open. The cancel event below is still tracked
                // either way.
                if (!((RyiFragment) top).isSaveReminderShown()) {
                    super.onBackPressed();
                }
                MpAnalyticsTracker.trackEventForEditAd(GAEventCategory.RYI, GoogleAnalyticsEvents.EDIT_AD_CANCEL.getValue(), GoogleAnalyticsEvents.EDIT_AD_CANCEL.getValue(), categoryId, adUrn);
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        if (getWindow() != null) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }

        requestSource = (GAEventCategory) getIntent().getSerializableExtra("GAEventCategory");
        if (requestSource == null)
            requestSource = GAEventCategory.RYI;
        setContentView(savedInstanceState, getFragmentCreator(), RYI_FRAGMENT_TAG);

        // getInt yields 0 when the categoryId key is missing.
        categoryId = getIntent().getExtras().getInt("categoryId");
        adUrn = getIntent().getStringExtra("adUrn");
        // The flag comes from the base activity. It keeps a rotation or other configuration
        // restart from logging a second edit-begin and page view.
        if (isRestartedFromConfigChange == false) {
            // Begin edit Ad
            MpAnalyticsTracker.trackEventForEditAd(requestSource, GoogleAnalyticsEvents.EDIT_AD_BEGIN.getValue(), GoogleAnalyticsEvents.EDIT_AD_BEGIN.getValue(), categoryId, adUrn);
            // Page view edit Ad
            MpAnalyticsTracker.trackPageViewForAd(GoogleAnalyticsUrlBuilder.buildRyiPageUrl("/RYI/EDIT/%s:%s/%s:%s", categoryId), adUrn, categoryId, PageType.RYI);
        }

    }
}
