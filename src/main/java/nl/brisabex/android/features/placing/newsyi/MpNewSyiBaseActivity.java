/*
 * Base for the screens of the ad placement wizard. On creation, and again for every new intent, it
 * works out which partial ad to edit: saved state first, then the intent extras. It makes that ad
 * the data model's ad in progress, prefills its postcode and seller name, and starts whatever is
 * still missing among user info, the category tree and the per-category form data. A waiting
 * dialog is shown while those loads run. The event handlers hide it only once categories are
 * loaded, the user is known or not required, and no form data is outstanding. When login is
 * required and the user is logged out, the login dialog is shown instead, and cancelling it
 * finishes the activity.
 */
package nl.brisabex.android.features.placing.newsyi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evtetec.android.base.settings.HzUserSettings;
import com.evtetec.android.core.eventbus.UserInfoReceivedEvent;
import nl.brisabex.android.fragment.MpFragmentActivity;
import com.evtetec.android.core.ui.dialog.WaitingDialogFragment;
import com.evtetec.android.core.ui.login.LoginDialogListener;
import com.evtetec.android.core.ui.view.NavigationDrawerItem;
import nl.brisabex.android.utils.PostcodeUtils;

import de.greenrobot.event.EventBus;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.datamodel.MpCategory;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.datamodel.PartialSyiAd;
import nl.brisabex.android.datamodel.SyiCategoryData;
import nl.brisabex.android.datamodel.SyiWizardController;
import com.evtetec.android.core.eventbus.SyiCategoryDataReceivedEvent;
import nl.brisabex.android.event.app.CategoryCacheUpdated;
import nl.brisabex.android.features.placing.syi.syi.CategorySelectionHelper;
import nl.brisabex.android.fragment.dialog.LoginOptionsDialogFragment;

import org.koin.java.KoinJavaComponent;

public abstract class MpNewSyiBaseActivity extends MpFragmentActivity implements LoginDialogListener {
    /**
     * This key carries the partial ad id in launch extras, in saved instance state, and in the
     * intent that handleIntent rewrites.
     */
    protected static final String PARTIAL_AD_ID_KEY = "partialAdId";
    /**
     * An id of -1 marks a new ad. It is also the default when neither saved state nor extras hold
     * an id, and it is compared against the long ad id through numeric promotion.
     */
    protected static final double AD_ID_FOR_NEW_AD = -1;
    public static final String SYI_CATEGORY_DATA = "categoryData";
    public static final String SHOULD_USER_BE_LOGGED_IN_KEY = "shouldUserBeLoggedIn";
    public static final String CATEGORY_ID_DATA = "categoryIdData";
    public static final String LICENSE_PLATE_DATA = "licensePlateData";
    public static final String QUERY_PARAM_CATEGORY_ID = "categoryid";
    public static final String QUERY_PARAM_LICENSEPLATE = "licenseplate";
    public static final String QUERY_PARAM_TITLE = "title";
    public static final String QUERY_PARAM_MILEAGE = "mileage";
    public static final int REQUEST_CODE_L1_CATEGORIES = 1;
    public static final int REQUEST_CODE_L2_CATEGORIES = 2;
    private static final String TAG_LOADING_CATEGORIES = "loadingCategories";
    public static final String EXTRA_ENABLE_LICENCEPLATE_FLOW = "enableLicencePlateFlow";

    /**
     * Starts as an empty object, but it becomes null if restored saved state holds none.
     * isCategoryDataEmptyOrStale treats null as needing a reload.
     */
    protected SyiCategoryData syiCategoryData = new SyiCategoryData();
    /**
     * Defaults to true and is overwritten from the intent extra on every handleIntent call.
     */
    private boolean shouldUserBeLoggedIn = true;

    HzUserSettings hzUserSettings = KoinJavaComponent.get(HzUserSettings.class);

    @NonNull
    protected MpDataModel dataModel = MpDataModel.getInstance();

    /**
     * The activity itself, for the steps' code that names it as a fragment would.
     */
    protected MpNewSyiBaseActivity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(savedInstanceState);
    }

    protected static Bundle bundleForAd(final long partialAdId) {
        Bundle extras = new Bundle();
        extras.putLong(PARTIAL_AD_ID_KEY, partialAdId);
        return extras;
    }

    /**
     * Extras for a partial ad with a category preselected. The login-required flag is left out, so
     * the receiver falls back to true.
     */
    protected static Bundle bundleForCategory(final long partialAdId, final int categoryId) {
        Bundle extras = bundleForAd(partialAdId);
        extras.putInt(CATEGORY_ID_DATA, categoryId);
        return extras;
    }

    /**
     * The saleability flow uses ad id 0, not -1, so handleIntent does not take the new-ad branch
     * that copies the user's phone number. Login is not required, and the licence-plate flow is
     * switched off.
     */
    protected static Bundle bundleForSaleabilityFlow() {
        Bundle extras = new Bundle();
        extras.putLong(PARTIAL_AD_ID_KEY, 0);
        extras.putBoolean(SHOULD_USER_BE_LOGGED_IN_KEY, false);
        extras.putBoolean(EXTRA_ENABLE_LICENCEPLATE_FLOW, false);
        return extras;
    }

    /**
     * Saved state wins over the intent, and a saved id of -1 falls back to the extras. For
     * example, with no saved state and extras holding 42, the result is 42; with neither, it is
     * -1.
     */
    private long getAdIdFromParameters(Bundle savedInstanceState, final Intent intent) {
        final Bundle extras = intent.getExtras();
        long adId = -1;
        if (savedInstanceState != null) {
            adId = savedInstanceState.getLong(PARTIAL_AD_ID_KEY, -1);
        }
        if (adId == -1 && extras != null) {
            adId = extras.getLong(PARTIAL_AD_ID_KEY, -1);
        }
        return adId;
    }

    protected static Bundle bundleForCategory(long partialAdId, int categoryId, boolean shouldUserBeLoggedIn) {
        final Bundle extras = bundleForAd(partialAdId);
        extras.putInt(CATEGORY_ID_DATA, categoryId);
        extras.putBoolean(SHOULD_USER_BE_LOGGED_IN_KEY, shouldUserBeLoggedIn);
        return extras;
    }

    /**
     * Returns null when there is no ad, no category id, or an id of 0 or less. Otherwise the
     * category is looked up in the shared category cache.
     */
    public static MpCategory getCurrentCategory(final PartialSyiAd partialSyiAd) {
        if (null != partialSyiAd) {
            Integer selectedCategoryId = partialSyiAd.getCategoryId();
            if (null != selectedCategoryId && selectedCategoryId > 0) {
                return MpApplication.categoryCache.getCachedCategory(selectedCategoryId);
            }
        }
        return null;
    }

    private void handleIntent(final Bundle savedInstanceState) {
        Intent intent = getIntent();

        // A missing extra means login is required.
        shouldUserBeLoggedIn = intent.getBooleanExtra(SHOULD_USER_BE_LOGGED_IN_KEY, true);

        final long adId = getAdIdFromParameters(savedInstanceState, getIntent());
        // The ad in progress is set first because prefillUserNameAndPostcode and every later step
        // read it.
        dataModel.setSyiAdInProgress(dataModel.getAndStorePartialSyiAd(adId));
        prefillUserNameAndPostcode();

        boolean showLoadingDialog = false;
        // An unknown user triggers a background user-info request, whose event later retries
        // hiding the dialog. The phone number is copied only when the user is already known and
        // the ad is new.
        if (MpDataModel.getInstance().currentUser == null) {
            ApiProvider.getInstance().getMergedApi().getUserInfoInBackground();
        } else if (adId == AD_ID_FOR_NEW_AD) {
            dataModel.getSyiAdInProgress().phoneNumber = dataModel.currentUser.phone;
        }
        // While categories load, the waiting dialog is planned and the form-data request below is
        // skipped.
        if (!MpApplication.categoryCache.getRootCategory().isLoaded()){
            MpApplication.loadCategories();
            showLoadingDialog = true;
        }

        // Category data is restored before needsSyiCategoryData runs. Restored data that already
        // matches the ad's category then avoids a new request.
        if (savedInstanceState != null) {
            syiCategoryData = (SyiCategoryData) savedInstanceState.getSerializable(SYI_CATEGORY_DATA);
        }
        if (!showLoadingDialog) {
            showLoadingDialog = requestSyiCategoryData();
        }

        // The login dialog takes precedence over the waiting dialog. If a fragment tagged
        // "login_fragment" is already present, no second one is added.
        if (shouldUserBeLoggedIn &&
                !MpDataModel.getInstance().isUserLoggedIn() &&
                getSupportFragmentManager().findFragmentByTag("login_fragment") == null) {
            LoginOptionsDialogFragment.showWithMessage(getSupportFragmentManager(), getResources().getString(nl.brisabex.android.R.string.syiLoginForSyi));
            showLoadingDialog = false;
        }

        // The resolved id is written back into the intent, so a later read of the extras finds the
        // same ad instead of the id the screen was launched with.
        getIntent().putExtra(PARTIAL_AD_ID_KEY, dataModel.getSyiAdInProgress().id);
        if (showLoadingDialog) {
            showLoadingCategoriesDialog();
        }
    }

    private boolean hasL2Selected(final int categoryId) {
        return new CategorySelectionHelper(categoryId).isL2();
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);

        // The ad in progress is cleared before the new intent is adopted. Saved state is passed as
        // null so that only the new intent's extras decide which ad loads.
        resetSyi();
        setIntent(intent);
        handleIntent(null);
    }

    protected void hideLoadingCategoriesDialogIfAllowed() {
        // All three loads must be settled. Any event that arrives early leaves the dialog showing,
        // and a later event tries again.
        if (MpApplication.categoryCache.getRootCategory().isLoaded() && (MpDataModel.getInstance().currentUser != null || !shouldUserBeLoggedIn) && !needsSyiCategoryData()) {
            WaitingDialogFragment.hideWaitingDialogWithTag(this, TAG_LOADING_CATEGORIES);
        }
    }

    private boolean isCategoryDataEmptyOrStale(final int categoryId) {
        return null == syiCategoryData || !syiCategoryData.isForCategory(categoryId);
    }

    /**
     * True only when an ad in progress has a category id that CategorySelectionHelper classifies
     * as L2, and the held data is null or belongs to another category. For example, L2 category
     * 123 with data held for 456 gives true.
     */
    private boolean needsSyiCategoryData() {
        boolean requestLoadSuggestions = false;
        final PartialSyiAd partialAd = dataModel.getSyiAdInProgress();
        if (null == partialAd){
            return false;
        }

        final Integer categoryId = dataModel.getSyiAdInProgress().getCategoryId();

        if (categoryId == null) {
            return false;
        }

        if (hasL2Selected(categoryId) && isCategoryDataEmptyOrStale(categoryId)) {
            requestLoadSuggestions = true;
        }
        return requestLoadSuggestions;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to the screen re-shows the dialog if categories are still missing; otherwise
        // it retries hiding it.
        if (!MpApplication.categoryCache.getRootCategory().isLoaded()){
            showLoadingCategoriesDialog();
        } else {
            hideLoadingCategoriesDialogIfAllowed();
        }
    }

    private void resetSyi() {
        dataModel.setSyiAdInProgress(null);
    }

    /**
     * Hook for subclasses, called after the dialog check. It does nothing here.
     */
    protected void handleUserInfoReceived(UserInfoReceivedEvent userInfoReceivedEvent) {

    }

    @Override
    public void onEventMainThread(final UserInfoReceivedEvent userInfoReceivedEvent) {
        hideLoadingCategoriesDialogIfAllowed();
        handleUserInfoReceived(userInfoReceivedEvent);

        // The sticky event is removed so it is not handed again to a subscriber that registers
        // later.
        EventBus.getDefault().removeStickyEvent(userInfoReceivedEvent);
    }

    protected void handleCategoriesUpdatedEvent(final CategoryCacheUpdated categoryCacheUpdated) {

    }

    public void onEventMainThread(final CategoryCacheUpdated categoryCacheUpdated) {
        hideLoadingCategoriesDialogIfAllowed();
        handleCategoriesUpdatedEvent(categoryCacheUpdated);

        EventBus.getDefault().removeStickyEvent(categoryCacheUpdated);
    }

    protected void handleCategoryDataReceivedEvent(final SyiCategoryDataReceivedEvent categoryDataReceivedEvent) {

    }

    @Override
    public void onLoginCancelled() {
        finish();
    }

    public void onEventMainThread(final SyiCategoryDataReceivedEvent syiCategoryDataReceivedEvent) {
        // On error the previous data is kept. If that data is stale, needsSyiCategoryData stays
        // true and the waiting dialog remains up.
        if (!syiCategoryDataReceivedEvent.hasError()) {
            syiCategoryData = syiCategoryDataReceivedEvent.getSyiCategoryData();
        }

        hideLoadingCategoriesDialogIfAllowed();
        handleCategoryDataReceivedEvent(syiCategoryDataReceivedEvent);

        EventBus.getDefault().removeStickyEvent(syiCategoryDataReceivedEvent);
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        // Requires an ad in progress whenever state is saved.
        outState.putLong(PARTIAL_AD_ID_KEY, dataModel.getSyiAdInProgress().id);
        outState.putSerializable(SYI_CATEGORY_DATA, syiCategoryData);
    }

    private void showLoadingCategoriesDialog() {
        WaitingDialogFragment.showWaitingDialogWithTag(
                this,
                getString(nl.brisabex.android.R.string.progressDialogLoadingText),
                TAG_LOADING_CATEGORIES,
                false);
    }

    protected void prefillUserNameAndPostcode() {
        if (null != dataModel.currentUser) {
            // Values already on the ad win. An unset postcode takes the user's zip code, and if it
            // is still empty, the postcode is extracted from the one kept in user settings.
            // Nothing is filled while the user is unknown.
            dataModel.getSyiAdInProgress().postcode =
                    dataModel.getSyiAdInProgress().postcode != null ?
                            dataModel.getSyiAdInProgress().postcode : dataModel.currentUser.zipCode;
            if (TextUtils.isEmpty(dataModel.getSyiAdInProgress().postcode)) {
                CharSequence postcodeFromPreference = hzUserSettings.getPostcodeForSyi();
                if (!TextUtils.isEmpty(postcodeFromPreference)) {
                    dataModel.getSyiAdInProgress().postcode = PostcodeUtils.extractPostcode(postcodeFromPreference.toString());
                }
            }
            dataModel.getSyiAdInProgress().sellerName =
                    dataModel.getSyiAdInProgress().sellerName != null ?
                            dataModel.getSyiAdInProgress().sellerName : dataModel.currentUser.name;
        }
    }

    public SyiCategoryData getSyiCategoryData() {
        return syiCategoryData;
    }

    public static void storeAdInProgress(final PartialSyiAd partialSyiAd) {
        // A savable ad is stored only if it is not yet placed and the user is logged in. An ad
        // that cannot be saved is removed from the wizard controller. A savable ad that is placed,
        // or that belongs to a logged-out user, is neither stored nor removed.
        boolean shouldSaveAd = null != partialSyiAd && partialSyiAd.canSave();

        if (shouldSaveAd && null != partialSyiAd && partialSyiAd.status != PartialSyiAd.SyiAdStatus.PLACED && MpDataModel.getInstance().isUserLoggedIn()) {
            MpDataModel.getInstance().storePartialSyiAd(partialSyiAd);
        }

		if (!shouldSaveAd && null != partialSyiAd) {
			SyiWizardController.removeSinglePartialAd(partialSyiAd);
		}
    }

    /**
     * Returns true when a form-data request was sent, which tells handleIntent to show the waiting
     * dialog until the result event arrives.
     */
    protected boolean requestSyiCategoryData() {
        if (needsSyiCategoryData()) {
            final PartialSyiAd partialAd = dataModel.getSyiAdInProgress();
            ApiProvider.getInstance().getMergedApi().getSyiFormData(partialAd.getCategoryId());
            return true;
        }
        return false;
    }

    @Override
    public NavigationDrawerItem getMatchingNavigationDrawerItem() { return NavigationDrawerItem.NAVIGATION_PLACE_AD; }
}
