package com.evtetec.android.feature.instantmatch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evtetec.android.core.appresources.R;
import com.evtetec.android.core.base.settings.HzUserSettings;
import com.evtetec.android.core.datamodel.UserInfo;
import com.evtetec.android.core.eventbus.UserInfoReceivedEvent;
import com.evtetec.android.core.eventbus.category.CategoryCacheUpdatedEvent;
import com.evtetec.android.core.networking.IUserRepo;
import com.evtetec.android.core.ui.activity.MpFragmentActivity;
import com.evtetec.android.core.ui.dialog.WaitingDialogFragment;
import com.evtetec.android.core.ui.login.LoginDialogListener;
import com.evtetec.android.core.ui.view.NavigationDrawerItem;
import com.evtetec.android.core.utils.PostcodeUtils;

import de.greenrobot.event.EventBus;

import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.datamodel.PartialSyiAd;
import nl.brisabex.android.datamodel.PartialSyiAdRepo;
import nl.brisabex.android.datamodel.SyiCategoryData;
import nl.brisabex.android.event.SyiCategoryDataReceivedEvent;
import nl.brisabex.android.features.placing.syi.syi.CategorySelectionHelper;
import nl.brisabex.android.fragment.dialog.LoginOptionsDialogFragment;
import nl.brisabex.android.utils.CategoryCache;

import org.koin.java.KoinJavaComponent;

/**
 * Base class for the new SYI flow.
 */
public abstract class MpNewSyiBaseActivity extends MpFragmentActivity implements LoginDialogListener {
    /**
     * This is a double compared against long ad ids. Widening makes -1L == -1.0 true, and the
     * (long) casts give -1.
     */
    protected static final double AD_ID_FOR_NEW_AD = -1;
    public static final String SYI_CATEGORY_DATA = "categoryData";
    public static final String CATEGORY_ID_DATA = "categoryIdData";
    protected static final String PARTIAL_AD_ID_KEY = "partialAdId";
    private static final String TAG_LOADING_CATEGORIES = "loadingCategories";

    // Holds the received syi category data (L3 list) for the selected category.
    protected SyiCategoryData syiCategoryData = new SyiCategoryData();
    
    private boolean shouldUserBeLoggedIn = true;

    HzUserSettings hzUserSettings = (HzUserSettings) KoinJavaComponent.get(HzUserSettings.class);
    protected PartialSyiAdRepo partialSyiAdRepo = (PartialSyiAdRepo) KoinJavaComponent.get(PartialSyiAdRepo.class);
    /**
     * Read when the instance is created, and read again on a UserInfoReceivedEvent while it is still
     * missing.
     */
    private UserInfo userInfo = (UserInfo) ((IUserRepo) KoinJavaComponent.get(IUserRepo.class)).getUserInfo()
            .getValue();
    private boolean isNewAd;
    private final CategoryCache categoryCache = (CategoryCache) KoinJavaComponent.get(CategoryCache.class);

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handleIntent(savedInstanceState);
    }
    
    /**
     * Handles the intent. 
     * @param savedInstanceState Can be null.
     */
    private void handleIntent(final Bundle savedInstanceState) {
        // A missing extra means login is required.
        shouldUserBeLoggedIn = getIntent().getBooleanExtra("shouldUserBeLoggedIn", true);

        boolean displayLoadingCategoriesDialog = false;

        long adId = getAdIdFromParameters(savedInstanceState, getIntent());
        isNewAd = adId == AD_ID_FOR_NEW_AD;
        // The ad in progress is replaced on every call, including after recreation, using the id
        // resolved below.
        partialSyiAdRepo.setSyiAdInProgress(((PartialSyiAdRepo) KoinJavaComponent.get(PartialSyiAdRepo.class))
                .getAndStorePartialSyiAd(adId));

        // Runs before the phone prefill and only fills fields that are still empty.
        prefillUserNameAndPostcode();

        if (userInfo == null) {
            // If the user's info is not available yet, request it.
            ApiProvider.getInstance().getMergedApi().getUserInfoInBackground();
        } else {
            // Only new ads get the phone number, and it overwrites any value already on the ad.
            if (adId == AD_ID_FOR_NEW_AD) {
                // If we are not editing an existing ad we should also prefill the user's phone number.
                partialSyiAdRepo.getSyiAdInProgress().phoneNumber = userInfo.getPhone();
            }
        }

        boolean categoriesLoaded = categoryCache.getRootCategory().isLoaded();
        // While categories are loading, the syi category data request is held back below, because
        // the dialog is already needed.
        if (!categoriesLoaded) {
            categoryCache.getCategoriesInBackground();
            displayLoadingCategoriesDialog = true;
        }

        // If the activity was recreated due to screen orientation change etc, we have
        // the SyiCategoryData object as a serializable in the bundle.
        if (savedInstanceState != null) {
            // The restored value may be null. isCategoryDataEmptyOrStale treats null as stale, so
            // the data is requested again.
            syiCategoryData = (SyiCategoryData) savedInstanceState.getSerializable(SYI_CATEGORY_DATA);
        }

        if (!displayLoadingCategoriesDialog) {
            // If we didn't start loading the categories,
            // request the syi category data if it is needed for the selected category.
            if (requestSyiCategoryData()) {
                displayLoadingCategoriesDialog = true;
            }
        }

        if (shouldUserBeLoggedIn && !hzUserSettings.isUserLoggedIn()) {
            // If the user is not logged in yet, show the login dialog.
            // However, only do this if the dialog is not already shown, to avoid ending up with multiple dialogs.
            if (getSupportFragmentManager().findFragmentByTag("login_fragment") == null) {
                // The loading dialog is dropped only when a new login dialog is shown. If one
                // already exists, the loading dialog may still appear.
                LoginOptionsDialogFragment.showWithMessage(getSupportFragmentManager(),
                        getResources().getString(R.string.syiLoginForSyi));
                // The loading dialog is not shown together with the login dialog.
                displayLoadingCategoriesDialog = false;
            }
        }

        // Update the ad id in the intent.
        getIntent().putExtra(PARTIAL_AD_ID_KEY, partialSyiAdRepo.getSyiAdInProgress().id);

        if (displayLoadingCategoriesDialog) {
            showLoadingCategoriesDialog();
        }
    }

    private long getAdIdFromParameters(final Bundle savedInstanceState, final Intent intent) {
        Bundle extras = intent.getExtras();

        // Order of precedence is saved state, then the intent extra, then -1.
        long adId = (long) AD_ID_FOR_NEW_AD;

        if (savedInstanceState != null) {
            adId = savedInstanceState.getLong(PARTIAL_AD_ID_KEY, (long) AD_ID_FOR_NEW_AD);
        }

        // A saved -1 falls through to the intent extra.
        if (adId == AD_ID_FOR_NEW_AD && extras != null) {
            adId = extras.getLong(PARTIAL_AD_ID_KEY, (long) AD_ID_FOR_NEW_AD);
        }
        return adId;
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // The old ad is cleared before the new intent is handled. The null bundle keeps stale
        // saved-state ids out.
        resetSyi();
        setIntent(intent);
        handleIntent(null);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The dialog is re-shown on every resume until categories are loaded, and hidden only when
        // all conditions in hideLoadingCategoriesDialogIfAllowed hold.
        if (!categoryCache.getRootCategory().isLoaded()) {
            this.showLoadingCategoriesDialog();
        } else {
            this.hideLoadingCategoriesDialogIfAllowed();
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Make sure the partial syi ad id is saved when creating this activity again after
        // for instance a screen orientation change.
        outState.putLong(PARTIAL_AD_ID_KEY, partialSyiAdRepo.getSyiAdInProgress().id);
        // Restored in handleIntent so the held data is not re-requested after recreation.
        outState.putSerializable(SYI_CATEGORY_DATA, syiCategoryData);
    }

    /**
     * If the user info is available, then set the user name and postcode in the partial syi ad.
     */
    protected void prefillUserNameAndPostcode() {
        // We must be careful to not overwrite values that the user has inserted in the (current) ad.
        if (userInfo != null) {
            // set the postcode in the ad, only if it is currently not set.

            partialSyiAdRepo.getSyiAdInProgress().postcode = partialSyiAdRepo.getSyiAdInProgress().postcode == null
                    ? userInfo.getZipCode() : partialSyiAdRepo.getSyiAdInProgress().postcode;

            // fall back to the postcode stored in the user settings
            if (TextUtils.isEmpty(partialSyiAdRepo.getSyiAdInProgress().postcode)) {
                CharSequence hzPostcode = hzUserSettings.getPostcodeForSyi();
                if (!TextUtils.isEmpty(hzPostcode)) {
                    // The user settings value is passed through extractPostcode before use, and
                    // only when the ad still has no postcode.
                    partialSyiAdRepo.getSyiAdInProgress().postcode = PostcodeUtils.extractPostcode(hzPostcode.toString());
                }
            }

            // Set the user's name in the ad, only if it is currently not set yet.
            partialSyiAdRepo.getSyiAdInProgress().sellerName = partialSyiAdRepo.getSyiAdInProgress().sellerName == null
                    ? userInfo.getName() : partialSyiAdRepo.getSyiAdInProgress().sellerName;
        }
    }

    protected boolean requestSyiCategoryData() {
        if (needsSyiCategoryData()) {
            PartialSyiAd ad = partialSyiAdRepo.getSyiAdInProgress();
            ApiProvider.getInstance().getMergedApi().getSyiFormData(ad.getCategoryId());
            // Returns true when a request was sent, so the caller shows the loading dialog.
            return true;
        }
        return false;
    }
    
    private boolean needsSyiCategoryData() {
        PartialSyiAd partialSyiAd = partialSyiAdRepo.getSyiAdInProgress();
        if (partialSyiAd == null) {
            return false;
        }

        Integer categoryId = partialSyiAdRepo.getSyiAdInProgress().getCategoryId();
        // A new ad without a category never needs form data.
        if (categoryId == null) {
            // no level 2 or 3 category selected
            return false;
        }

        // Only an L2 selection needs form data, and only when the held data is missing or belongs
        // to another category.
        if (hasL2Selected(categoryId) && isCategoryDataEmptyOrStale(categoryId)) {
            return true;
        }

        return false;
    }
    
    private boolean hasL2Selected(final int categoryId) {
        CategorySelectionHelper selectionHelper = new CategorySelectionHelper(categoryId);
        return selectionHelper.isL2();
    }

    private boolean isCategoryDataEmptyOrStale(final int categoryId) {
        if (syiCategoryData == null || !syiCategoryData.isForCategory(categoryId)) {
            return true;
        }

        return false;
    }

    protected void handleCategoriesUpdatedEvent(final CategoryCacheUpdatedEvent event) {
        // Will be implemented by the sub classes.
    }

    protected void handleUserInfoReceived(final UserInfoReceivedEvent userInfoReceivedEvent) {
        // Will be implemented by the sub classes.
    }
    
    protected void handleCategoryDataReceivedEvent(final SyiCategoryDataReceivedEvent event) {
        // Will be implemented by the sub classes.
    }

    private void resetSyi() {
        partialSyiAdRepo.setSyiAdInProgress(null);
    }

    @Override
    public void onEventMainThread(final UserInfoReceivedEvent event) {
        if (userInfo == null) {
            userInfo = (UserInfo) ((IUserRepo) KoinJavaComponent.get(IUserRepo.class)).getUserInfo().getValue();
            if (userInfo != null) {
                prefillUserNameAndPostcode();
                if (isNewAd) {
                    partialSyiAdRepo.getSyiAdInProgress().phoneNumber = userInfo.getPhone();
                }
            }
        }
        hideLoadingCategoriesDialogIfAllowed();
        handleUserInfoReceived(event);
        // Removing the sticky event keeps it from being delivered again when the activity
        // re-registers.
        EventBus.getDefault().removeStickyEvent(event);
    }

    public void onEventMainThread(final CategoryCacheUpdatedEvent event) {
        hideLoadingCategoriesDialogIfAllowed();
        handleCategoriesUpdatedEvent(event);
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Called when the category data event has been received.
     * Provides the data and also calls the {@link MpNewSyiBaseActivity#handleCategoryDataReceivedEvent}
     * to give the child the opportunity to also handle this.
     *
     * @param event The event.
     */
    public void onEventMainThread(final SyiCategoryDataReceivedEvent event) {
        // On error the previous data is kept, so needsSyiCategoryData may stay true and the dialog
        // stays up.
        if (!event.hasError()) {
            syiCategoryData = event.getSyiCategoryData();
        }
        hideLoadingCategoriesDialogIfAllowed();
        handleCategoryDataReceivedEvent(event);
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public void onLoginCancelled() {
        // Dismissing login closes the whole flow.
        finish();
    }

    private void showLoadingCategoriesDialog() {
        WaitingDialogFragment.showWaitingDialogWithTag(this, getString(R.string.progressDialogLoadingText),
                TAG_LOADING_CATEGORIES, false);
    }

    private void hideLoadingCategoriesDialogIfAllowed() {
        /*
         * We hide the "Loading categories" dialog once the categories are loaded,
         * the user info is in (only required if the user should be logged in)
         * and no syi category data is needed anymore.
         * */
        if (categoryCache.getRootCategory().isLoaded()
                && (userInfo != null || !shouldUserBeLoggedIn)
                && !needsSyiCategoryData()) {
            WaitingDialogFragment.hideWaitingDialogWithTag(this, TAG_LOADING_CATEGORIES);
        }
    }

    @Override
    public NavigationDrawerItem getMatchingNavigationDrawerItem() {
        return NavigationDrawerItem.NAVIGATION_PLACE_AD;
    }

}
