/*
 * Shows the fee options for an ad's paid features, for both new and existing ads. The static
 * launch methods turn an MpAd, a PartialAd or a prebuilt config into a dialog config, upcall data
 * and an analytics category. createIntent then packs these as extras through
 * FeatureFeesBaseFragment.createArguments. onCreate reads the extras back and picks either the
 * single-feature fragment or the redesign fragment, registered under the FeatureFeesPresenter.View
 * class name. getContentFragment finds the fragment by that same tag, so back presses, including
 * the toolbar up button, reach it.
 */
package nl.brisabex.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.transition.Fade;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import nl.brisabex.android.R;
import nl.brisabex.android.activity.newsyi.FeatureFeesBaseFragment;
import nl.brisabex.android.activity.newsyi.FeatureFeesPresenter;
import nl.brisabex.android.activity.newsyi.FeatureFeesRedesignFragment;
import nl.brisabex.android.activity.newsyi.FeatureFeesSingleFragment;
import nl.brisabex.android.datamodel.FeatureFlags;
import nl.brisabex.android.datamodel.MpAd;
import nl.brisabex.android.datamodel.PartialAd;
import nl.brisabex.android.fragment.MpFragmentActivity;
import nl.brisabex.android.fragment.PaymentOrigin;
import nl.brisabex.android.fragment.dialog.FeatureFeeDialogConfig;
import nl.brisabex.android.fragment.dialog.FeatureFeeDialogConfig.AvailableFeatures;
import nl.brisabex.android.intentdata.UpcallActionData;
import nl.brisabex.android.intentdata.UpcallActionDataFactory;
import nl.brisabex.android.utils.analytics.AnalyticsForFeatures;
import com.evtetec.android.tracking.analytics.GAEventCategory;

public class FeatureFeesActivity extends MpFragmentActivity {

    public static final String EXTRA_AD_URN = "adUrn";
    public static final String EXTRA_UPCALL_DATA = "upcallData";
    /**
     * The private getters below read the extras back by these keys.
     */
    public static final String EXTRA_FEATURES_CONFIG = "featuresConfig";
    @SuppressWarnings("WeakerAccess")
    public static final String EXTRA_USER_PROFILE = "userProfile";
    @SuppressWarnings("WeakerAccess")
    public static final String EXTRA_PAYMENT_ORIGIN = "paymentOrigin";
    @SuppressWarnings("WeakerAccess")
    public static final String EXTRA_FROM_SCREEN = "fromScreen";

    /**
     * Every launch path ends here, so the activity and its fragments read one shared argument
     * layout.
     */
    private static Intent createIntent(Context context,
                                       String adUrn,
                                       PaymentOrigin paymentOrigin,
                                       @NonNull FeatureFeeDialogConfig featureFeeDialogConfig,
                                       UpcallActionData upcallActionData,
                                       GAEventCategory source,
                                       String userProfile,
                                       String fromScreen) {
        final Intent intent = new Intent(context, FeatureFeesActivity.class);
        intent.putExtras(FeatureFeesBaseFragment.createArguments(adUrn, paymentOrigin, featureFeeDialogConfig, upcallActionData, source, userProfile, fromScreen));
        return intent;
    }

    /**
     * The tag must match the one given to setContentView in onCreate; the result is null if no
     * fragment is registered under it.
     */
    private FeatureFeesBaseFragment getContentFragment() {
        return (FeatureFeesBaseFragment) getSupportFragmentManager().findFragmentByTag(FeatureFeesPresenter.View.class.getName());
    }

    @SuppressWarnings("WeakerAccess")
    public static Intent launchForExistingAd(Context context, MpAd ad, PaymentOrigin paymentOrigin, String fromScreen, FeatureFlags featureFlags) {
        AvailableFeatures availableFeatures;

        // Use the explicitly given feature flags when there are any
        if (featureFlags != null) {
            availableFeatures = AvailableFeatures.create(featureFlags);
        } else {
            // Else, just use the public feature flags
            availableFeatures = AvailableFeatures.create(ad.getFeatures().featuresForSale);
        }
        availableFeatures.withUpcallAllowed(ad.isAllowUpcall());
        UpcallActionData upcallActionData = UpcallActionDataFactory.fromVip(ad, UpcallActionData.Position.FEATURE_POPUP);
        // Converts by enum name, so the payment origin's category name must exist in
        // GAEventCategory, or valueOf throws IllegalArgumentException.
        GAEventCategory gaEventCategory = GAEventCategory.valueOf(paymentOrigin.getEventCategoryForGA().name());
        // The config carries both the current and the original fee lists of the ad.
        FeatureFeeDialogConfig config = new FeatureFeeDialogConfig(availableFeatures, ad.getAdUrn(), ad.getFeatures().featureFees, ad.getFeatures().originalFeatureFees);
        return createIntent(context, ad.getAdUrn(), paymentOrigin, config, upcallActionData, gaEventCategory, ad.getFeatures().getUserProfile(), fromScreen);
    }

    public static Intent launchForNewAd(Context context, FeatureFeeDialogConfig config, GAEventCategory source, String fromScreen, String userProfile) {
        // A new ad has no urn and no upcall data yet, and its payment origin is always SYI.
        return createIntent(context, null, PaymentOrigin.SYI, config, null, source, userProfile, fromScreen);
    }

    /**
     * Unlike the MpAd variant, this one takes no flag override and always uses the ad's
     * featuresForSale.
     */
    public static Intent launchForExistingAd(Context context, PartialAd ad, PaymentOrigin paymentOrigin, String fromScreen) {
        final AvailableFeatures availableFeatures = AvailableFeatures.create(ad.features.featuresForSale).withUpcallAllowed(ad.isUpcallAllowed());
        final UpcallActionData upcallActionData = UpcallActionDataFactory.fromMyMp(ad);
        GAEventCategory gaEventCategory = GAEventCategory.valueOf(paymentOrigin.getEventCategoryForGA().name());
        FeatureFeeDialogConfig config = new FeatureFeeDialogConfig(availableFeatures, ad.urn, ad.features.featureFees, ad.features.originalFeatureFees);
        return createIntent(context, ad.urn, paymentOrigin, config, upcallActionData, gaEventCategory, ad.features.getUserProfile(), fromScreen);
    }

    @Override
    public boolean hasSearchInToolbar() {
        return false;
    }

    @Override
    protected boolean shouldShowNavigationDrawer() {
        return false;
    }

    private GAEventCategory getSource() {
        // Reads the literal key "GAEventCategory"; returns null when that extra is absent.
        return (GAEventCategory) getIntent().getSerializableExtra("GAEventCategory");
    }

    private FeatureFeeDialogConfig getDialogConfig() {
        return (FeatureFeeDialogConfig) getIntent().getSerializableExtra(EXTRA_FEATURES_CONFIG);
    }

    private String getUserProfile() {
        return getIntent().getStringExtra(EXTRA_USER_PROFILE);
    }

    private String getFromScreen() {
        return getIntent().getStringExtra(EXTRA_FROM_SCREEN);
    }

    @Override
    public void onBackPressed() {
        // Skips the default back handling and hands the press to the content fragment; this throws
        // NullPointerException if no fragment has the expected tag.
        getContentFragment().onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment choice is made from the intent's config and source before either fragment
        // exists.
        setContentView(savedInstanceState, () -> {
            if (shouldShowSingleFeatureLayout()) {
                return FeatureFeesSingleFragment.create(getIntent().getExtras());
            } else {
                return FeatureFeesRedesignFragment.create(getIntent().getExtras());
            }
        }, FeatureFeesPresenter.View.class.getName());

        if (getSupportActionBar() != null) {
            // The up arrow this shows is handled as a back press in onOptionsItemSelected.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        setTitle(R.string.featureFeesTitle);
        // getSource must be non-null here, since name() is called on it before valueOf.
        AnalyticsForFeatures.trackBegin(GAEventCategory.valueOf(getSource().name()), getUserProfile(), getFromScreen());
        // Window enter transitions need API 21 or higher; older devices open without the
        // one-second fade.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setEnterTransition(new Fade().setDuration(1000));
        }
    }

    private boolean shouldShowSingleFeatureLayout() {
        AvailableFeatures availableFeatures = getDialogConfig().getAvailableFeatures();
        // Example: a config with one available feature and a source other than SYI gives the
        // single layout; the same config with source SYI, or null available features, gives the
        // redesign layout.
        return availableFeatures != null && availableFeatures.hasOnlyOneFeatureAvailable() && !GAEventCategory.SYI.equals(getSource());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home (up) button takes the same path as the system back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
