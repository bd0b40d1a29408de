/*
 * Base activity for the place-ad wizard. On create or on a new intent, handleIntent resolves which
 * partial ad to edit, taking the saved state first and the intent extras second. It makes that ad
 * the data model's ad in progress, prefills seller name and postcode, and starts background loads
 * of user info, the category tree and category form data as needed. A tagged waiting dialog covers
 * these loads. The EventBus main-thread handlers store the results, try to hide the dialog, call
 * empty subclass hooks and remove the sticky event. Static helpers build launch bundles and
 * persist the ad in progress.
 */
package nl.brisabex.android.activity.newsyi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import de.greenrobot.event.EventBus;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.activity.NavigationDrawerItem;
import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.datamodel.MpCategory;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.datamodel.MpSettings;
import nl.brisabex.android.datamodel.PartialSyiAd;
import nl.brisabex.android.datamodel.SyiCategoryData;
import nl.brisabex.android.datamodel.SyiWizardController;
import nl.brisabex.android.event.SyiCategoryDataReceivedEvent;
import nl.brisabex.android.event.UserInfoReceivedEvent;
import nl.brisabex.android.event.app.CategoryCacheUpdated;
import nl.brisabex.android.fragment.MpFragmentActivity;
import nl.brisabex.android.fragment.dialog.LoginDialogFragment;
import nl.brisabex.android.fragment.dialog.LoginOptionsDialogFragment;
import com.evtetec.android.core.ui.dialog.WaitingDialogFragment;
import nl.brisabex.android.fragment.syi.CategorySelectionHelper;
import nl.brisabex.android.utils.PostcodeUtils;

/**
 * Implements the login listener so that cancelling login closes the whole activity.
 */
public abstract class MpNewSyiBaseActivity extends MpFragmentActivity implements LoginDialogFragment.LoginDialogListener {
    public static final String SYI_CATEGORY_DATA = "categoryData";
    public static final String SHOULD_USER_BE_LOGGED_IN_KEY = "shouldUserBeLoggedIn";
    public static final String EXTRA_ENABLE_LICENCEPLATE_FLOW = "enableLicencePlateFlow";
    /**
     * Compared with long ad ids. A long -1 widens to -1.0, so the equality check in handleIntent
     * matches a new ad.
     */
    protected static final double AD_ID_FOR_NEW_AD = -1;
    protected static final String PARTIAL_AD_ID_KEY = "partialAdId";
    public static final int REQUEST_CODE_L1_CATEGORIES = 1;
    public static final int REQUEST_CODE_L2_CATEGORIES = 2;
    public static final String QUERY_PARAM_CATEGORY_ID = "categoryid";
    public static final String CATEGORY_ID_DATA = "categoryIdData";
    public static final String QUERY_PARAM_LICENSEPLATE = "licenseplate";
    public static final String LICENSE_PLATE_DATA = "licensePlateData";
    public static final String QUERY_PARAM_MILEAGE = "mileage";
    public static final String QUERY_PARAM_TITLE = "title";

    /**
     * Starts as true and is overwritten from the intent in handleIntent, where a missing extra
     * also means true.
     */
    private boolean shouldUserBeLoggedIn = true;
    /**
     * Holds form data for the ad's category. It is replaced from saved state or by a successful
     * SyiCategoryDataReceivedEvent, and may become null when restored.
     */
    protected SyiCategoryData syiCategoryData = new SyiCategoryData();

    private final static String TAG_LOADING_CATEGORIES = "loadingCategories";

    protected static Bundle bundleForAd(long adId) {
        Bundle bundle = new Bundle();
        bundle.putLong(PARTIAL_AD_ID_KEY, adId);
        return bundle;
    }

    /**
     * This overload leaves the login flag out, so handleIntent falls back to requiring login.
     */
    protected static Bundle bundleForCategory(long adId, int categoryId) {
        Bundle bundle = bundleForAd(adId);
        bundle.putInt(CATEGORY_ID_DATA, categoryId);
        return bundle;
    }

    protected static Bundle bundleForCategory(long adId, int categoryId, boolean shouldUserBeLoggedIn) {
        Bundle bundle = bundleForAd(adId);
        bundle.putInt(CATEGORY_ID_DATA, categoryId);
        bundle.putBoolean(SHOULD_USER_BE_LOGGED_IN_KEY, shouldUserBeLoggedIn);
        return bundle;
    }

    /**
     * Uses id 0 rather than the new-ad id -1, so the phone prefill tied to -1 is skipped. Login is
     * not required here, and the licence-plate flag is set to false.
     */
    protected static Bundle bundleForSaleabilityFlow() {
        Bundle bundle = new Bundle();
        bundle.putLong(PARTIAL_AD_ID_KEY, 0L);
        bundle.putBoolean(SHOULD_USER_BE_LOGGED_IN_KEY, false);
        bundle.putBoolean(EXTRA_ENABLE_LICENCEPLATE_FLOW, false);
        return bundle;
    }

    @Override
    public NavigationDrawerItem getMatchingNavigationDrawerItem() {
        return NavigationDrawerItem.NAVIGATION_PLACE_AD;
    }

    /**
     * -1 marks "no id". For example, a saved 42 wins over an intent value of 7, and with neither
     * present the result is -1. A saved -1 also falls through to the intent.
     */
    private long getAdIdFromParameters(Bundle savedInstanceState, Intent caller) {
        long adId = -1;
        final Bundle extras = caller.getExtras();

        if (savedInstanceState != null) {
            adId = savedInstanceState.getLong(PARTIAL_AD_ID_KEY, -1);
        }

        // only get id from intent if the saved instance state has none
        if (adId == -1 && extras != null) {
            adId = extras.getLong(PARTIAL_AD_ID_KEY, -1);
        }
        return adId;
    }

    /**
     * Returns null for a null ad, or for a category id that is null, zero or negative. Otherwise
     * the category comes from the shared cache.
     */
    public static MpCategory getCurrentCategory(PartialSyiAd syi) {
        if (syi != null) {
            Integer categoryId = syi.getCategoryId();
            if (categoryId != null && categoryId > 0) {
                return MpApplication.categoryCache.getCachedCategory(categoryId);
            }
        }
        return null;
    }

    private void handleIntent(Bundle savedInstanceState) {
        Intent intent = getIntent();
        boolean apiRequestWasIssued = false;

        shouldUserBeLoggedIn = intent.getBooleanExtra(SHOULD_USER_BE_LOGGED_IN_KEY, true);

        long adId = getAdIdFromParameters(savedInstanceState, getIntent());

        // This must run before the prefill and the later getSyiAdInProgress calls, which
        // dereference the ad in progress.
        dataModel.setSyiAdInProgress(dataModel.getAndStorePartialSyiAd(adId));
        prefillUserNameAndPostcode();

        // Unknown users trigger a background fetch that later arrives as UserInfoReceivedEvent.
        // The phone number is copied only for a new ad when the user is already known.
        if (MpDataModel.getInstance().currentUser == null) {
            ApiProvider.getInstance().getMergedApi().getCurrentUserInfoInBackground();
        } else if (adId == AD_ID_FOR_NEW_AD) {
            dataModel.getSyiAdInProgress().phoneNumber = dataModel.currentUser.phone;
        }

        if (!MpApplication.categoryCache.getRootCategory().isLoaded()) {
            apiRequestWasIssued = true;
            MpApplication.loadCategories();
        }

        if (savedInstanceState != null) {
            // If nothing was saved, this can set the field to null, which
            // isCategoryDataEmptyOrStale treats as needing fresh data.
            syiCategoryData = (SyiCategoryData) savedInstanceState.getSerializable(SYI_CATEGORY_DATA);
        }

        // only request the category data if the categories are already loaded
        if (!apiRequestWasIssued) {
            // Returns true only when a form-data request was actually sent.
            apiRequestWasIssued = requestSyiCategoryData();
        }

        if (shouldUserBeLoggedIn) {
            // The tag check keeps a second login dialog from stacking on one that already exists.
            if (!MpDataModel.isUserLoggedIn() && getSupportFragmentManager().findFragmentByTag("login_fragment") == null) {
                String loginHint = getResources().getString(R.string.syiLoginForSyi);
                LoginOptionsDialogFragment.showWithMessage(getSupportFragmentManager(), loginHint);
                // Suppresses the loading dialog so it doesn't cover the login dialog.
                apiRequestWasIssued = false;
            }
        }

        // Writes the resolved id back into the intent, so a later handleIntent without saved state
        // reopens the same ad.
        getIntent().putExtra(PARTIAL_AD_ID_KEY, dataModel.getSyiAdInProgress().id);

        if (apiRequestWasIssued) {
            showLoadingCategoriesDialog();
        }
    }

    private boolean hasL2Selected(int categoryId) {
        final CategorySelectionHelper helper = new CategorySelectionHelper(categoryId);
        return helper.isL2();
    }

    /**
     * Hides the dialog only when three things hold: categories are loaded, a user is known or
     * login isn't required, and no form data is pending. Every event handler calls this, so
     * whichever result arrives last closes the dialog.
     */
    private void hideLoadingCategoriesDialogIfAllowed() {
        if (MpApplication.categoryCache.getRootCategory().isLoaded() &&
                (MpDataModel.getInstance().currentUser != null || !shouldUserBeLoggedIn) &&
                !needsSyiCategoryData()) {
            WaitingDialogFragment.hideWaitingDialogWithTag(getActivity(), TAG_LOADING_CATEGORIES);
        }
    }

    private boolean isCategoryDataEmptyOrStale(int categoryId) {
        return syiCategoryData == null || !syiCategoryData.isForCategory(categoryId);
    }

    /**
     * Form data is needed only when the ad in progress has a category id, that category is L2, and
     * the held data is missing or belongs to another category.
     */
    private boolean needsSyiCategoryData() {
        if (dataModel.getSyiAdInProgress() == null) {
            return false;
        }
        Integer categoryId = dataModel.getSyiAdInProgress().getCategoryId();
        if (categoryId == null) {
            return false;
        }
        return hasL2Selected(categoryId) && isCategoryDataEmptyOrStale(categoryId);
    }

    /**
     * For services L2 categories, the category is cleared to -1 and the category-specific data is
     * reset before storing.
     */
    private static void resetCategoryInCaseOfServicesAd(PartialSyiAd syi) {
        if (syi.hasCategorySelected()) {
            MpCategory category = getCurrentCategory(syi);
            // services categories are not stored with the partial ad
            if (category != null && CategorySelectionHelper.isL2ForServices(category)) {
                syi.setCategoryId(-1);
                syi.resetCategorySpecificData();
            }
        }
    }

    private void resetSyi() {
        dataModel.setSyiAdInProgress(null);
    }

    private void showLoadingCategoriesDialog() {
        WaitingDialogFragment.showWaitingDialogWithTag(this, getString(R.string.progressDialogLoadingText), TAG_LOADING_CATEGORIES, false);
    }

    /**
     * Empty hooks for subclasses. The event handlers call them after the dialog check and before
     * removing the sticky event.
     */
    protected void handleUserInfoReceived(UserInfoReceivedEvent event) { }

    protected void handleCategoriesUpdatedEvent(CategoryCacheUpdated event) { }

    protected void handleCategoryDataReceivedEvent(SyiCategoryDataReceivedEvent event) { }

    /**
     * A saveable ad that isn't PLACED is stored only while a user is logged in, with the services
     * reset applied first. A non-saveable ad is removed, and a saveable ad that is placed or has
     * no logged-in user is left untouched.
     */
    public static void storeAdInProgress(PartialSyiAd syi) {
        boolean adAlreadyHasId = syi != null && syi.canSave();
        if (adAlreadyHasId
                && syi != null
                && syi.status != PartialSyiAd.SyiAdStatus.PLACED
                && MpDataModel.isUserLoggedIn()) {
            resetCategoryInCaseOfServicesAd(syi);
            MpDataModel.getInstance().storePartialSyiAd(syi);
        }

        if (!adAlreadyHasId && syi != null) {
            SyiWizardController.removeSinglePartialAd(syi);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the data model and fragment manager are ready for
        // handleIntent.
        handleIntent(savedInstanceState);
    }

    @Override
    public void onEventMainThread(UserInfoReceivedEvent event) {
        hideLoadingCategoriesDialogIfAllowed();
        handleUserInfoReceived(event);
        // Removing the sticky event stops it from being delivered again on a later registration.
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public void onLoginCancelled() {
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Clears the ad in progress and swaps the intent before handleIntent. Passing null means
        // the new intent alone decides the ad id.
        resetSyi();
        setIntent(intent);
        // in onCreate the syi instanceState bundle is used, but not from intent
        handleIntent(null);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Loading categories dialog will be finished after categories are successfully loaded
        if (!MpApplication.categoryCache.getRootCategory().isLoaded()) {
            showLoadingCategoriesDialog();
        } else {
            // Categories are already loaded, so the other conditions may allow hiding the dialog
            // right away.
            hideLoadingCategoriesDialogIfAllowed();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // handleIntent reads this id back with priority over the intent extras.
        outState.putLong(PARTIAL_AD_ID_KEY, dataModel.getSyiAdInProgress().id);
        outState.putSerializable(SYI_CATEGORY_DATA, syiCategoryData);
    }

    /**
     * Runs only when the user is known, and never overwrites values already set. The postcode
     * falls back from the ad's own postcode, to the user's zip code, to a postcode extracted from
     * settings if it is still empty.
     */
    protected void prefillUserNameAndPostcode() {
        if (dataModel.currentUser != null) {
            dataModel.getSyiAdInProgress().postcode =
                    dataModel.getSyiAdInProgress().postcode != null ?
                            dataModel.getSyiAdInProgress().postcode :
                            dataModel.currentUser.zipCode;

            if (TextUtils.isEmpty(dataModel.getSyiAdInProgress().postcode)) {
                dataModel.getSyiAdInProgress().postcode = PostcodeUtils
                        .extractPostcode(MpSettings.getPostcodeForSyi().toString());
            }

            dataModel.getSyiAdInProgress().sellerName =
                    dataModel.getSyiAdInProgress().sellerName != null ? dataModel.getSyiAdInProgress().sellerName :
                            dataModel.currentUser.name;
        }
    }

    protected boolean requestSyiCategoryData() {
        if (needsSyiCategoryData()) {
            PartialSyiAd syi = dataModel.getSyiAdInProgress();
            // The result arrives asynchronously as SyiCategoryDataReceivedEvent.
            ApiProvider.getInstance().getMergedApi().getSyiFormData(syi.getCategoryId());
            return true;
        } else {
            return false;
        }
    }

    public void onEventMainThread(CategoryCacheUpdated event) {
        hideLoadingCategoriesDialogIfAllowed();
        handleCategoriesUpdatedEvent(event);
        EventBus.getDefault().removeStickyEvent(event);
    }

    public void onEventMainThread(SyiCategoryDataReceivedEvent event) {
        // On error the previous data is kept. If that data is still stale, the waiting dialog
        // stays open.
        if (!event.hasError()) {
            syiCategoryData = event.getSyiCategoryData();
        }
        hideLoadingCategoriesDialogIfAllowed();
        handleCategoryDataReceivedEvent(event);
        EventBus.getDefault().removeStickyEvent(event);
    }

}
