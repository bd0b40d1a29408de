/*
 * Drives the screen where a user composes a new ad or reopens a saved draft. Every field edit is
 * written into the shared ad-in-progress held by dataModel, and each view is redrawn from that
 * object and from syiCategoryData, the form data for the chosen category. Sub-screens are launched
 * for a result, and their answers come back through onActivityResult. Network answers arrive as
 * EventBus events on the main thread, and each one is removed once handled if it was posted
 * sticky. Choosing a category resets the category-specific data and requests new form data.
 * Placing the ad validates the input, starts a background service and finishes the screen when the
 * AdPlacedResultEvent reports success.
 */
package nl.brisabex.android.activity.newsyi;

import nl.brisabex.android.features.placing.newsyi.MpNewSyiBaseActivity;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import androidx.annotation.NonNull;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.transition.Explode;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.activity.FeatureFeesActivity;
import nl.brisabex.android.activity.vip.SyiVipPreviewActivity;
import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.capi.json.AttributeValueSuggestion;
import nl.brisabex.android.capi.json.ContactDetailsUpdate;
import nl.brisabex.android.capi.json.ReportAttributeValuesSuggestionRequest;
import com.evtetec.android.core.datamodel.AdFeatureType;
import com.evtetec.android.core.datamodel.AttributeValue;
import nl.brisabex.android.datamodel.LicensePlateData;
import nl.brisabex.android.datamodel.MpCategory;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.datamodel.MpRequestCode;
import nl.brisabex.android.datamodel.MpSettings;
import nl.brisabex.android.datamodel.PartialSyiAd;
import nl.brisabex.android.datamodel.PartialSyiAdPicture;
import nl.brisabex.android.datamodel.FeatureFees;
import nl.brisabex.android.datamodel.RunningSubscription;
import nl.brisabex.android.datamodel.Features;
import nl.brisabex.android.datamodel.ShippingDetails;
import nl.brisabex.android.datamodel.SyiCategoryData;
import nl.brisabex.android.features.placing.newsyi.bundles.SyiFormDataRepo;
import nl.brisabex.android.datamodel.SyiSelectedAttribute;
import nl.brisabex.android.datamodel.SyiWizardController;
import nl.brisabex.android.event.AdPlacedResultEvent;
import nl.brisabex.android.event.AttributeValuesSuggestionEvent;
import nl.brisabex.android.event.FeaturesSelectedEvent;
import nl.brisabex.android.event.ImageAnalysisEvent;
import com.evtetec.android.core.eventbus.NoCategoriesSuggestionsEvent;
import nl.brisabex.android.event.SellerWasWarnedAboutMissingMileageAttribute;
import com.evtetec.android.core.eventbus.SyiCategoryDataReceivedEvent;
import com.evtetec.android.core.eventbus.UserInfoReceivedEvent;
import nl.brisabex.android.event.app.CategoryCacheUpdated;
import nl.brisabex.android.event.app.CategorySelectedEvent;
import nl.brisabex.android.event.app.DeleteSyiPictureRequestedEvent;
import nl.brisabex.android.event.app.LicensePlateUsageEvent;
import nl.brisabex.android.fragment.FragmentCreator;
import nl.brisabex.android.fragment.NavigationDrawerActions;
import nl.brisabex.android.fragment.PriceChangeController;
import nl.brisabex.android.fragment.TitleAndDescriptionController;
import nl.brisabex.android.fragment.dialog.FeatureFeeDialogConfig;
import nl.brisabex.android.fragment.dialog.GenericDialogFragment;
import com.evtetec.android.core.ui.dialog.InfoDialogFragment;
import com.evtetec.android.core.ui.dialog.MpAlertDialog;
import com.evtetec.android.core.ui.dialog.WaitingDialogFragment;
import nl.brisabex.android.features.placing.syi.syi.LicensePlateDialogFragment;
import nl.brisabex.android.fragment.syi.newsyi.NewSyiAttributesDialogFragment;
import nl.brisabex.android.fragment.syi.newsyi.NewSyiL2DialogFragment;
import nl.brisabex.android.intentservice.AdPlacingIntentService;
import nl.brisabex.android.utils.AttributesUtils;
import com.evtetec.android.core.utils.KeyboardUtils;
import nl.brisabex.android.utils.MpCrashAnalytics;
import com.evtetec.android.core.ui.view.MultiScreenHelper;
import nl.brisabex.android.utils.PriceUtils;
import nl.brisabex.android.utils.analytics.AnalyticsForFeatures;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import com.evtetec.android.tracking.analytics.GoogleAnalyticsEvents;
import nl.brisabex.android.utils.analytics.GoogleAnalyticsUrlBuilder;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;
import com.evtetec.android.tracking.analytics.AnalyticsPageType;

/**
 * New Syi Activity.
 * Links all functionality on the screen.
 */

public class MpNewSyiActivity extends MpNewSyiBaseActivity implements View.OnClickListener, View.OnFocusChangeListener {
    /**
     * Debounce window in milliseconds for description edits: each change cancels the pending
     * suggestion fetch and schedules a new one this far ahead, so typing for 3 seconds sends one
     * request about 1 second after the last keystroke.
     */
    private static final long ATTRIBUTES_SUGGESTIONS_FETCH_DELAY = 1000; //ms
    /**
     * Intent extra holding a draft's id; onCreate skips the begin-posting analytics event when
     * this extra is present and greater than zero.
     */
    public static final String PARTIAL_AD_ID_KEY = "partialAdId";
    /**
     * Id value for an ad that has no draft yet; onCreate treats any id of zero or below as a new
     * ad.
     */
    public static final int AD_ID_FOR_NEW_AD = -1;
    private PriceChangeController priceChangeController;
    private TextView categoryTextView;
    private FrameLayout categoryFrameLayout;
    private EditText titleEditText;
    private EditText descriptionEditText;
    private TextInputLayout syiTitleTextInputLayout;
    private TextInputLayout syiDescriptionTextInputLayout;
    private LinearLayout priceLinearLayout;
    private TextView paidCategoryTextView;
    private LinearLayout paidCategoryLinearLayout;

    private View previewButton;

    private TextView shippingTextView;
    /**
     * Extras from the L1 category screen, stored by onActivityResult and applied once in onResume,
     * which then clears the field.
     */
    private Bundle activityResultBundle;
    /**
     * Delivery attribute rebuilt from the ad's pickup and shipping flags; it is sent to the
     * delivery options screen and used for the delivery text.
     */
    private SyiSelectedAttribute syiDeliverySelectedAttribute;
    /**
     * Shipping details last read from the ad or from the delivery screen's result; null means the
     * delivery text has no price part.
     */
    private ShippingDetails adShippingDetails;
    private NewSyiImagesRecyclerViewAdapter newSyiImagesRecyclerViewAdapter;
    private TitleAndDescriptionController titleDescriptionController;
    private TextView userInfoTextView;
    private FrameLayout userInfoFrameLayout;
    private TextView featureFeesTextView;
    private View featureFeesLayout;
    private FrameLayout bottomBarLayout;
    private View cameraButton;
    private RecyclerView recyclerView;
    /**
     * elapsedRealtime of the last accepted place click, used to ignore repeat clicks that come
     * within 1000 ms.
     */
    private long lastPlaceClick;
    /**
     * Set by the negative button of the leave dialog; onPause then removes the draft instead of
     * storing it.
     */
    private boolean removeAdOnExit = false;
    /**
     * Attribute values last suggested by the server; their ids go into the suggestion report sent
     * when the ad is placed.
     */
    private List<AttributeValue> suggestedAttributes;
    /**
     * Captured in onCreateOptionsMenu; it stays null until the menu exists, and
     * toggleSaveMenuVisibility does nothing until then.
     */
    private Menu menu;

    /**
     * Set after a successful placement so that onDestroy does not log a cancel event for an ad
     * that was placed.
     */
    private boolean skipCancelEventOnFinish;
    /**
     * Makes sure the missing-attribute warning in validateInput is shown at most once for each
     * instance of this activity.
     */
    private boolean sellerWasWarnedAboutMissingMileageAttribute = false;

    /**
     * Get all attributes for current updated category.
     *
     * @param fragment : the calling fragment.
     * @return : the category data, or null when it still has to be fetched.
     */
    public static SyiCategoryData getSyiAttributesOrFetch(Fragment fragment) {
        // Returns the cached form data only when it belongs to the ad's current category.
        // Otherwise it fires a fetch and returns null, and the answer arrives later as a
        // SyiCategoryDataReceivedEvent, so callers must handle null. The cast below needs a
        // fragment that is attached to this activity.
        Integer categoryId = MpDataModel.getInstance().getSyiAdInProgress().getCategoryId();
        SyiCategoryData syiCategoryData = null;
        if (categoryId != null) {

            MpNewSyiActivity currentActivity = (MpNewSyiActivity) fragment.getActivity();
            if (currentActivity.syiCategoryData != null && categoryId.equals(currentActivity.syiCategoryData.categoryId)) {
                syiCategoryData = currentActivity.syiCategoryData;
            } else {
                ApiProvider.getInstance().getMergedApi().getSyiFormData(categoryId);
            }
        }
        return syiCategoryData;
    }

    /**
     * Logs the begin event only on a fresh start that is not reopening a draft. For example, no
     * extras logs it, while partialAdId=42 does not. The window feature for transitions is
     * requested before setContentView, and the two controllers are created before handleIntent
     * because it uses them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //don't log if it's not new
        if (savedInstanceState == null &&
                (getIntent().getExtras() == null || !getIntent()
                        .getExtras()
                        .containsKey(PARTIAL_AD_ID_KEY) || getIntent()
                        .getExtras()
                        .getLong(PARTIAL_AD_ID_KEY) <= 0)) {
            MpAnalyticsTracker.trackEvent(GAEventCategory.SYI,
                    GoogleAnalyticsEvents.POST_AD_BEGIN.getValue(),
                    GoogleAnalyticsEvents.POST_AD_BEGIN.getValue());
        }

        super.onCreate(savedInstanceState);
        enableActivityTransitions();
        setContentView(R.layout.new_syi_layout);
        priceChangeController = PriceChangeController.createForSyiView(findViewById(R.id.priceTypeBlock));
        titleDescriptionController = new TitleAndDescriptionController();
        // Must run after both controllers exist and before the views below are updated, because it
        // finds the views that those updates write to.
        handleIntent(savedInstanceState);
        setContactOptionsText();
        updateShippingAttributeView();
        updateRunningSubscriptionsView();
        updateFeatureFeesForPaidCategory();
        // A shared single image or several images open the photo screen at once, with this intent
        // passed on. This happens only on a fresh start, so a rotation does not open it again.
        if (savedInstanceState == null &&  (Intent.ACTION_SEND.equals(getIntent().getAction())
                || Intent.ACTION_SEND_MULTIPLE.equals(getIntent().getAction()))) {
            launchPhotoActivity(true);
        }
        // The page view is tracked only on a fresh start, so a configuration change does not count
        // it twice; the URL carries the category id and whether a paid feature is selected.
        if(savedInstanceState == null) {
            MpAnalyticsTracker.trackPageViewWithCategory(
                    GoogleAnalyticsUrlBuilder.buildSyiPageUrl("/SYI/MAKELISTING/%s:%s/%s:%s",
                            dataModel.getSyiAdInProgress().getCategoryId(),
                            dataModel.getSyiAdInProgress().hasSelectedFeature()),
                    dataModel.getSyiAdInProgress().getCategoryId(),
                    AnalyticsPageType.SYI);
        }
    }

    /**
     * Reads optional prefill extras. A title is stored when it is not empty. A licenseplate extra
     * opens the plate dialog and takes precedence over categoryid, which must parse as an integer,
     * be positive and exist in the category cache. Any exception, such as a NumberFormatException
     * for "abc", is logged and leaves the remaining extras unapplied.
     */
    private void handleUriQueryParamsAsPrefills() {
        try {
            if (getIntent().hasExtra("title")) {
                String title = getIntent().getStringExtra("title");
                if (!TextUtils.isEmpty(title)) {
                    dataModel.getSyiAdInProgress().setTitle(title);
                }
            }
            if (getIntent().hasExtra("licenseplate")) {
                showLicensePlateFragment(getIntent().getStringExtra("licenseplate"));
            } else if (getIntent().hasExtra("categoryid")) {
                Integer categoryId = Integer.parseInt(getIntent().getStringExtra("categoryid"));
                if (categoryId > 0 && MpApplication.categoryCache.getCachedCategory(categoryId) != null) {
                    dataModel.getSyiAdInProgress().setCategoryId(categoryId);
                    onCategorySelected(new CategorySelectedEvent(MpApplication.categoryCache.getCachedCategory(categoryId), true, null),
                            MpApplication.categoryCache.getCachedCategory(categoryId));
                }
            }
        } catch (Exception e) {
            MpCrashAnalytics.logException(e, "Exception while parsing uri params");
        }
    }

    /**
     * Stores the draft each time the screen leaves the foreground, without the manual-save
     * analytics event. If the user chose to discard it, the stored partial ad is deleted instead.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (!removeAdOnExit) {
            storeCurrentAd(false);
        } else {
            SyiWizardController.removeSinglePartialAd(dataModel.getSyiAdInProgress());
        }
    }

    /**
     * Runs the same setup as onCreate without a saved state, so views are bound again and the
     * prefill extras are applied again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(null);
    }

    /**
     * Binds views first, because both the prefills and the controllers write to them. A restored
     * state wins over the ad's stored price, so text typed before a rotation is kept.
     */
    private void handleIntent(Bundle savedInstanceState) {
        initViews();
        if(savedInstanceState == null) {
            handleUriQueryParamsAsPrefills();
        }
        PartialSyiAd syiAdInProgress = dataModel.getSyiAdInProgress();
        // The title and description controller gets the content root and the bottom bar, and
        // starts from the ad's current title and description.
        titleDescriptionController.initForSyi(
                findViewById(android.R.id.content),
                this.bottomBarLayout,
                this,
                syiAdInProgress.getTitle(),
                syiAdInProgress.getDescription());

        if (savedInstanceState != null) {
            priceChangeController.restoreState(savedInstanceState);
            titleDescriptionController.restoreState(savedInstanceState);
        } else {
            priceChangeController.updateView(syiAdInProgress.getPrice());
        }
        updateImagesPreview();
    }

    /**
     * Reloads the thumbnail list from the ad's local pictures and then adjusts the camera button,
     * whose position depends on the new item count.
     */
    private void updateImagesPreview() {
        newSyiImagesRecyclerViewAdapter.onDataSetChanged(
                dataModel.getSyiAdInProgress().getLocalePictures());
        updateCameraButtonGravity();
    }


    /**
     * Only the two controllers need extra state here; everything else is rebuilt from the ad in
     * progress.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        priceChangeController.saveState(outState);
        titleDescriptionController.saveState(outState);
    }

    /**
     * A pending category result is applied here and then dropped so a later resume does not apply
     * it twice. Without one, the category text is refreshed only for a positive category id. The
     * button state is recomputed on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (activityResultBundle != null) {
            handleActivityResultIntentData(activityResultBundle);

            // Intent data has been handled, so discard it.
            activityResultBundle = null;
        } else {
            Integer categoryId = dataModel.getSyiAdInProgress().getCategoryId();
            if (categoryId != null && categoryId > 0) {
                updateCategoryView();
            }
        }
        updateAdButtonsState();
    }

    @Override
    public boolean hasSearchInToolbar() {
        return false;
    }

    /**
     * A refreshed category cache may change category names, so the label is rebuilt.
     */
    @Override
    protected void handleCategoriesUpdatedEvent(CategoryCacheUpdated event) {
        updateCategoryView();
    }

    /**
     * On an error the views keep their current state; on success the shipping row, the paid
     * category row and the feature row are redrawn from the new syiCategoryData.
     */
    @Override
    protected void handleCategoryDataReceivedEvent(SyiCategoryDataReceivedEvent syiCategoryDataReceivedEvent) {
        if (!syiCategoryDataReceivedEvent.hasError()) {
            updateShippingAttributeView();
            updateRunningSubscriptionsView();
            updateFeatureFeesForPaidCategory();
        }
    }

    /**
     * Once user info has arrived, the name and postcode are prefilled and the contact summary text
     * is rebuilt from them.
     */
    @Override
    protected void handleUserInfoReceived(UserInfoReceivedEvent event) {
        if (!event.hasError()) {
            prefillUserNameAndPostcode();
            setContactOptionsText();
        }
    }

    /**
     * A negative index means the picture was not in the ad, so nothing is stored or animated; the
     * camera button is still repositioned.
     */
    public void onEventMainThread(DeleteSyiPictureRequestedEvent event) {
        PartialSyiAd syiAdInProgress = dataModel.getSyiAdInProgress();
        final int index = syiAdInProgress.removeLocalePicture(event.partialSyiAdPicture);
        if (index >= 0) {
            storeAdInProgress(syiAdInProgress);
            newSyiImagesRecyclerViewAdapter.onItemRemoved(syiAdInProgress.getLocalePictures(), index);
        }
        updateCameraButtonGravity();
    }

    /**
     * With 0 images the list shows the camera background and the button is centred; with 1 or more
     * images the list turns light grey and the button moves to the right edge, centred vertically.
     */
    private void updateCameraButtonGravity() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) cameraButton.getLayoutParams();
        int imagesCount = newSyiImagesRecyclerViewAdapter.getItemCount();
        recyclerView.setBackgroundResource((imagesCount == 0) ? R.drawable.camera_background : R.color.warmGrayLight);
        layoutParams.gravity = imagesCount == 0 ? Gravity.CENTER : (Gravity.CENTER_VERTICAL | Gravity.RIGHT);

    }

    /**
     * Keeps the suggestions for the placement report and shows them in the attributes fragment.
     * The sticky event is removed so it is not delivered again when the subscriber registers
     * again.
     */
    public void onEventMainThread(AttributeValuesSuggestionEvent attributeValuesSuggestionEvent) {
        suggestedAttributes = attributeValuesSuggestionEvent.response.getSuggestedAttributes();
        getAttributesFragment().setAutomaticallySelectedAttributesText(suggestedAttributes);
        WaitingDialogFragment.hideWaitingDialog(this);
        EventBus.getDefault().removeStickyEvent(attributeValuesSuggestionEvent);
    }

    /**
     * Opens the photo screen for this draft's id; passing true forwards the current intent so
     * shared media reaches that screen.
     */
    private void launchPhotoActivity(boolean isMedia) {
        // Request code 3 (MpRequestCode.REQUEST_CODE_PHOTO_ACTIVITY). The original intent is passed
        // only for shared media, so the photo screen can import the shared images.
        startActivityForResult(NewSyiPhotoActivity.launchForAd(
                dataModel.getSyiAdInProgress().id,
                this,
                isMedia ? getIntent() : null), MpRequestCode.REQUEST_CODE_PHOTO_ACTIVITY);
    }

    /**
     * Dispatches clicks for the buttons and rows registered in initViews and
     * shouldShowShippingAttributeLayout.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.okButton:
                // Click guard: with clicks at 5000 ms and 5600 ms the second is ignored, and a
                // click at 6000 ms is accepted. The time is recorded before validation, so a
                // rejected attempt also restarts the window.
                if (SystemClock.elapsedRealtime() - lastPlaceClick >= 1000) {
                    lastPlaceClick = SystemClock.elapsedRealtime();
                    if (validateInput(true)) {
                        WaitingDialogFragment.showWaitingDialog(this, getResources().getString(R.string.progressDialogLoadingText));
                        // The form is copied into the ad before placing, because the placing
                        // service works from the stored ad.
                        saveTitlePriceDescription();
                        startPlacingAd();
                    }
                }
                break;
            case R.id.camera_button:
                launchPhotoActivity(false);
                break;
            case R.id.categoryTextView:
                categoryTextViewClicked();
                break;
            case R.id.shipping_text_view:
                // The attribute is rebuilt from the ad's current flags so the delivery screen
                // opens with the latest choice.
                syiDeliverySelectedAttribute = getShippingAttributeFromAd();
                Intent intent = NewSyiDeliveryOptionsActivity.launchForAd(
                        dataModel.getSyiAdInProgress().id,
                        this);
                intent.putExtra("delivery", syiDeliverySelectedAttribute);
                // Request code 2 (MpRequestCode.REQUEST_CODE_DELIVERY); the result updates the ad's shipping
                // data and the delivery text.
                startActivityForResult(intent, MpRequestCode.REQUEST_CODE_DELIVERY);
                break;
            case R.id.userInfoTextHeader:
            case R.id.userInfoTextView:
                KeyboardUtils.hideSoftKeyboard(this, true);
                // The first tap opens the contact details screen; if the inline user info frame is
                // already visible, the tap hides it instead.
                if (userInfoFrameLayout.getVisibility() != View.VISIBLE) {
                    showUserInfoDialogFragment();
                } else {
                    MultiScreenHelper.changeVisibility(userInfoFrameLayout, View.GONE);
                }
                break;
            case R.id.see_example_button:
                // Preview validates with warnings off, so the missing-attribute dialog is never
                // shown on this path.
                if (validateInput(false)) {
                    saveTitlePriceDescription();
                    startPreview();
                }
                break;
        }
    }

    /**
     * With an empty title, or once a category is chosen, a category event with no category is
     * sent, which opens the L1 category list. Otherwise each tap toggles the suggestion frame: it
     * opens highlighted and asks for suggestions based on the title, and the next tap closes it.
     */
    private void categoryTextViewClicked() {
        titleEditText.clearFocus();
        KeyboardUtils.hideSoftKeyboard(this, true);
        if (TextUtils.isEmpty(titleEditText.getText()) || dataModel.getSyiAdInProgress().hasCategorySelected()) {
            onEventMainThread(new CategorySelectedEvent(null, false));
        } else if (categoryFrameLayout.getVisibility() != View.VISIBLE) {
            colorViewOnFocus(categoryTextView, true);
            suggestCategories(titleEditText.getText().toString());
            MultiScreenHelper.changeVisibility(categoryFrameLayout, View.VISIBLE);
        } else {
            MultiScreenHelper.changeVisibility(categoryFrameLayout, View.GONE);
            colorViewOnFocus(categoryTextView, false);
        }
    }

    private void trackSaveDraftGoogleAnalytics() {
        MpAnalyticsTracker.trackEvent(GAEventCategory.SYI,
                GoogleAnalyticsEvents.POST_AD_SAVE.getValue(),
                GoogleAnalyticsEvents.POST_AD_SAVE.getValue());
    }

    /**
     * Opens the preview with the category's attributes and the whole ad; request code 7 returns
     * here, where an OK result starts placing. It needs syiCategoryData to be set.
     */
    private void startPreview() {
        Intent intent = new Intent(getActivity(), SyiVipPreviewActivity.class);
        intent.putExtra("displayAttributes", (Serializable) syiCategoryData.getSyiAttributes());
        intent.putExtra("theAd", dataModel.getSyiAdInProgress());
        startActivityForResult(intent, 7);
    }

    /**
     * Shows the paid category row when the form data has a running subscription. The server
     * message is preferred; otherwise a prefix plus the default fee in cents, converted by
     * PriceUtils.centsToEuros, is shown.
     */
    private void updateRunningSubscriptionsView() {
        if (syiCategoryData != null && syiCategoryData.hasRunningSubscriptions()) {
            RunningSubscription runningSubscription = syiCategoryData.getDefaultRunningSubscription();
            String label = runningSubscription.message != null ? runningSubscription.message :
                    getString(R.string.new_syi_category_price_text) + PriceUtils.centsToEuros(runningSubscription.feeInCents);
            paidCategoryLinearLayout.setVisibility(View.VISIBLE);
            paidCategoryTextView.setText(label);
        } else {
            paidCategoryLinearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The feature row appears only for a paid category that has a cached category and features for
     * sale, and at least one of the four listed features must be on offer. Every other path falls
     * through to hiding the row.
     */
    private void updateFeatureFeesForPaidCategory() {
        if (syiCategoryData != null && syiCategoryData.hasRunningSubscriptions()) {
            final PartialSyiAd adInProgress = dataModel.getSyiAdInProgress();
            final MpCategory cachedCategory = getCurrentCategory(adInProgress);
            final Features features = syiCategoryData.syiFormData.getFeatures();

            if (cachedCategory != null && features != null && features.featuresForSale != null) {
                FeatureFeeDialogConfig.AvailableFeatures availableFeatures = FeatureFeeDialogConfig.AvailableFeatures.create(features.featuresForSale);
                ArrayList<AdFeatureType> selectedFeatures = adInProgress.getSelectedFeatures();
                // The config is built from the form's features and the selected ones at call time; the
                // click listener keeps this snapshot until the method runs again.
                final FeatureFeeDialogConfig config = new FeatureFeeDialogConfig(
                        availableFeatures,
                        selectedFeatures,
                        null,
                        features.featureFees,
                        features.originalFeatureFees
                );

                if (configHasAtLeastOneSyiFeature(config)) {
                    MultiScreenHelper.changeVisibility(featureFeesLayout, View.VISIBLE);
                    // The click listener captures config and adInProgress, so it uses this
                    // snapshot until the method runs again and replaces the listener.
                    featureFeesTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(FeatureFeesActivity.launchForNewAd(getActivity(), config, GAEventCategory.SYI, null, adInProgress.getUserProfile()));
                        }
                    });

                    // Set the current text.
                    displayFeatureSelection();
                    return;
                }
            }
        }
        MultiScreenHelper.changeVisibility(featureFeesLayout, View.GONE);
    }

    /**
     * True when at least one of bump-up, the two day-topper variants or the eye-catcher feature
     * may be offered.
     */
    private boolean configHasAtLeastOneSyiFeature(@NonNull FeatureFeeDialogConfig config) {
        FeatureFeeDialogConfig.AvailableFeatures availableFeatures = config.getAvailableFeatures();
        return availableFeatures.showBumpUp() ||
                availableFeatures.showDagTopper() ||
                availableFeatures.showSevenDaysDagTopper() ||
                availableFeatures.showBlikvanger();
    }

    /**
     * Reuses a dialog already added under the tag "licensePlate". Only a new dialog receives the
     * default plate, so a reused one keeps its original arguments.
     */
    private void showLicensePlateFragment(String defaultLicensePlate) {
        LicensePlateDialogFragment licensePlateDialogFragment = (LicensePlateDialogFragment) getSupportFragmentManager().findFragmentByTag("licensePlate");
        if (licensePlateDialogFragment == null) {
            licensePlateDialogFragment = new LicensePlateDialogFragment();
            Bundle args = new Bundle();
            args.putString("licensePlate", defaultLicensePlate);
            licensePlateDialogFragment.setArguments(args);
        }
        licensePlateDialogFragment.show(getSupportFragmentManager(), "licensePlate");
    }

    /**
     * Dismisses the dialog only when it is both added and visible; otherwise nothing happens.
     */
    private void dismissLicensePlateFragmentIfVisible() {
        LicensePlateDialogFragment licensePlateDialogFragment = (LicensePlateDialogFragment) getSupportFragmentManager().findFragmentByTag("licensePlate");
        if (licensePlateDialogFragment != null) {
            if (licensePlateDialogFragment.isAdded() && licensePlateDialogFragment.isVisible()) {
                licensePlateDialogFragment.dismiss();
            }

        }
    }

    /**
     * Looks the attributes fragment up by its layout id; it is null when the layout does not
     * contain it.
     */
    private NewSyiAttributesFragment getAttributesFragment() {
        return (NewSyiAttributesFragment) getSupportFragmentManager().findFragmentById(R.id.attributesFragment);
    }

    /**
     * The label is the category name; a non-L1 category adds a second line, so "Bikes" under
     * "Sports" reads "Bikes\nin Sports". The suggestion frame is hidden even when there is no
     * category.
     */
    private void updateCategoryView() {
        MpCategory currentCategory = getCurrentCategory(dataModel.getSyiAdInProgress());
        if (currentCategory != null) {
            StringBuilder builder = new StringBuilder();
            if (currentCategory.isL1()) {
                builder.append(currentCategory.getName());
            } else {
                builder.append(currentCategory.getName());
            }
            if (!currentCategory.isL1()) {
                builder.append("\nin " + currentCategory.getParentCategory().getName());
            }

            categoryTextView.setText(builder.toString());
        }
        MultiScreenHelper.changeVisibility(categoryFrameLayout, View.GONE);

    }

    /**
     * The shipping row is shown only when form data has been loaded and contains a shipping
     * attribute.
     */
    private void updateShippingAttributeView(){
        boolean hasShippingAttribute = syiCategoryData != null && syiCategoryData.hasShippingAttribute();
        shouldShowShippingAttributeLayout(hasShippingAttribute);
    }

    /**
     * Initialize views from the new_syi_layout.
     */
    private void initViews() {
        // Looks up the views and attaches listeners; it runs again from onNewIntent. The delivery
        // text is filled only when the ad already has a shipping attribute.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        cameraButton = findViewById(R.id.camera_button);
        cameraButton.setOnClickListener(this);

        paidCategoryLinearLayout = (LinearLayout) findViewById(R.id.paidCategoryLinearLayout);

        //Shipping or pickup attribute will have key = id of ad.
        shippingTextView = (TextView) findViewById(R.id.shipping_text_view);

        // Details are copied only when present, so adShippingDetails keeps its earlier value when
        // the ad has none.
        if(dataModel.getSyiAdInProgress().getShippingAttribute() != null){
            if(dataModel.getSyiAdInProgress().getShippingDetails() != null) {
                adShippingDetails = dataModel.getSyiAdInProgress().getShippingDetails();
            }

            syiDeliverySelectedAttribute = getShippingAttributeFromAd();
            setDeliveryTextViewFromShippingDetails(adShippingDetails, syiDeliverySelectedAttribute);
        }

        syiTitleTextInputLayout = (TextInputLayout) findViewById(R.id.syiTitleTextInputLayout);
        syiDescriptionTextInputLayout = (TextInputLayout) findViewById(R.id.syiDescriptionTextInputLayout);
        priceLinearLayout = (LinearLayout) findViewById(R.id.syiAskingPriceBlock);

        EditText askingPriceEditText = (EditText) findViewById(R.id.askingPriceInput);

        askingPriceEditText.setOnFocusChangeListener(this);

        categoryFrameLayout = (FrameLayout) findViewById(R.id.category_fragment_content_frame);
        titleEditText = (EditText) findViewById(R.id.titleText);
        titleEditText.setOnFocusChangeListener(this);
        // Each title change re-evaluates whether preview and save are available.
        titleEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateAdButtonsState();
            }
        });
        // The keyboard's Next action on the title goes to category selection, and the event is
        // consumed so focus does not move on by itself.
        titleEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    categoryTextViewClicked();
                    return true;
                }
                return false;
            }
        });

        descriptionEditText = (EditText) findViewById(R.id.descriptionEditText);
        descriptionEditText.setOnFocusChangeListener(this);
        // Debounces suggestion requests. The handler and the pending runnable belong to this
        // watcher, and each change cancels the previous runnable before posting a new one on the
        // main looper.
        descriptionEditText.addTextChangedListener(new TextWatcher() {
            private Handler descriptionHandler = new Handler(Looper.getMainLooper());

            private Runnable descriptionRunnable;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                descriptionHandler.removeCallbacks(descriptionRunnable);

                descriptionRunnable = new Runnable() {
                    @Override
                    public void run() {
                        fetchAttributesSuggestions(s);
                    }
                };

                descriptionHandler.postDelayed(descriptionRunnable, ATTRIBUTES_SUGGESTIONS_FETCH_DELAY);
                // The button state is updated at once, not after the delay, so the save menu
                // follows every edit.
                updateAdButtonsState();
            }
        });

        // A missing description becomes an empty string so that later reads of it from the ad are
        // not null.
        if (dataModel.getSyiAdInProgress().getDescription() == null) {
            dataModel.getSyiAdInProgress().setDescription("");
        }

        categoryTextView = (TextView) findViewById(R.id.categoryTextView);
        categoryTextView.setOnClickListener(this);
        categoryTextView.setOnFocusChangeListener(this);
        paidCategoryTextView = (TextView) findViewById(R.id.paidCategoryTextView);
        featureFeesTextView = (TextView) findViewById(R.id.feature_fees_textview);
        featureFeesLayout = findViewById(R.id.feature_fees_layout);
        userInfoTextView = (TextView) findViewById(R.id.userInfoTextView);
        userInfoTextView.setOnClickListener(this);
        userInfoFrameLayout = (FrameLayout) findViewById(R.id.user_info_fragment_content_frame);
        previewButton = findViewById(R.id.see_example_button);
        previewButton.setOnClickListener(this);
        initBottomBarLayout();
        initImagesRecyclerView();
    }

    /**
     * Sends a suggestion request only for non-empty text and a chosen category; the answer returns
     * as an AttributeValuesSuggestionEvent. The ad's description is synced here as well, so the
     * debounce also keeps the stored draft current.
     */
    private void fetchAttributesSuggestions(final Editable s) {
        if (s != null && s.length() > 0) {
            String titleAndDescription = getTitleAndDescriptionText();
            dataModel.getSyiAdInProgress().setDescription(descriptionEditText.getText().toString());
            Integer categoryId = dataModel.getSyiAdInProgress().getCategoryId();
            if (categoryId != null) {
                AttributeValueSuggestion attributeValueSuggestion = new AttributeValueSuggestion();
                attributeValueSuggestion.setText(titleAndDescription);
                attributeValueSuggestion.setCategoryId(categoryId);
                ApiProvider.getInstance().getMergedApi().getAttributeValuesSuggestion(attributeValueSuggestion);
            }
        }
    }

    /**
     * A horizontal list of thumbnails; the fixed-size flag is off because the item count changes
     * as pictures are added or removed.
     */
    private void initImagesRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.images_recycler_view);
        recyclerView.setHasFixedSize(false);
        newSyiImagesRecyclerViewAdapter = new NewSyiImagesRecyclerViewAdapter();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(newSyiImagesRecyclerViewAdapter);
    }

    /**
     * The ok button lives inside the bottom bar and is labelled as the place action; its clicks go
     * to onClick.
     */
    private void initBottomBarLayout() {
        bottomBarLayout = (FrameLayout) findViewById(R.id.bottom_bar_layout);
        TextView okButtonTextView = (TextView) bottomBarLayout.findViewById(R.id.okButton);
        okButtonTextView.setText(getResources().getString(R.string.placeAd));
        okButtonTextView.setOnClickListener(this);
    }

    /**
     * Lets fragments push content through the base class's addContentView.
     */
    public void addFragment(FragmentCreator fragmentCreator, String backStackDescription, final boolean fromActivityResult) {
        addContentView(fragmentCreator, backStackDescription, fromActivityResult);
    }

    /**
     * Reports how the suggestions were used, disables the preview button and starts the placing
     * service, whose result returns as an AdPlacedResultEvent. The attempt is logged as paid or
     * free, depending on running subscriptions. It needs syiCategoryData to be set.
     */
    private void startPlacingAd() {
        ReportAttributeValuesSuggestionRequest reportAttributeValuesSuggestionRequest = createReportAttributeValuesSuggestionRequest();

        ApiProvider.getInstance().getMergedApi().reportAttributeValuesSuggestionResult(reportAttributeValuesSuggestionRequest);
        toggleBottomBarState(false);
        startService(new Intent(getActivity(), AdPlacingIntentService.class));
        String gaEvent;
        if (syiCategoryData.hasRunningSubscriptions()) {
            gaEvent = GoogleAnalyticsEvents.POST_AD_PAID_ATTEMPT.getValue();
        } else {
            gaEvent = GoogleAnalyticsEvents.POST_AD_FREE_ATTEMPT.getValue();
        }
        MpAnalyticsTracker.get().trackEventForSyiAd(dataModel.getSyiAdInProgress(), GAEventCategory.SYI,
                gaEvent,
                gaEvent,
                dataModel.getSyiAdInProgress().getCategoryId());
        AnalyticsForFeatures.trackAttempt(
                GAEventCategory.SYI,
                dataModel.getSyiAdInProgress().getSelectedFeatures());
    }

    @NonNull
    private ReportAttributeValuesSuggestionRequest createReportAttributeValuesSuggestionRequest() {
        ReportAttributeValuesSuggestionRequest reportAttributeValuesSuggestionRequest = new ReportAttributeValuesSuggestionRequest();
        reportAttributeValuesSuggestionRequest.setInput(getTitleAndDescriptionText());
        reportAttributeValuesSuggestionRequest.setCategoryId(syiCategoryData.categoryId);

        // The list stays empty when no suggestions arrived, so the request never carries a null
        // list.
        List<Integer> suggestedIds = new ArrayList<>();
        if (suggestedAttributes != null) {
            for (int i = 0; i < suggestedAttributes.size(); i++) {
                suggestedIds.add(suggestedAttributes.get(i).getId());
            }
        }
        reportAttributeValuesSuggestionRequest.setSuggested(suggestedIds);

        // The keys of the attributes in the current category data, which may come from a licence
        // plate lookup.
        List<String> chosenIds = new ArrayList<>();
        if (syiCategoryData.getSyiAttributes() != null) {
            for (int i = 0; i < syiCategoryData.getSyiAttributes().size(); i++) {
                chosenIds.add(syiCategoryData.getSyiAttributes().get(i).key);
            }
        }
        reportAttributeValuesSuggestionRequest.setChosen(chosenIds);

        return reportAttributeValuesSuggestionRequest;
    }

    @NonNull
    private String getTitleAndDescriptionText() {
        String title = titleEditText.getText().toString();
        String description = descriptionEditText.getText().toString();
        String titleAndDescription;
        if (!TextUtils.isEmpty(title)) {
            titleAndDescription = title + "," + description;
        } else {
            titleAndDescription = description;
        }
        return titleAndDescription;
    }

    /**
     * Updates the buttons state in the ActionBar and Bottom Bar
     */
    private void updateAdButtonsState() {
        // Preview is enabled only with a non-empty title and a category that is not L1. Save is
        // visible when the title or description has text or the ad reports that it can be saved.
        MpCategory currentCategory = getCurrentCategory(dataModel.getSyiAdInProgress());
        toggleBottomBarState(!TextUtils.isEmpty(titleEditText.getText()) &&
                currentCategory != null &&
                !currentCategory.isL1());
        toggleSaveMenuVisibility(!TextUtils.isEmpty(titleEditText.getText()) ||
                !TextUtils.isEmpty(descriptionEditText.getText()) ||
                dataModel.getSyiAdInProgress().canSave());
    }

    /**
     * The menu is null before onCreateOptionsMenu, so early calls do nothing.
     */
    private void toggleSaveMenuVisibility(boolean visible) {
        if (menu != null) {
            menu.findItem(R.id.menu_store_ad).setVisible(visible);
        }
    }

    /**
     * Only the preview button is toggled here.
     */
    private void toggleBottomBarState(boolean enabled) {
        previewButton.setEnabled(enabled);
    }

    /**
     * Reuses the dialog tagged NewSyiL2DialogFragment.TAG and dismisses it if it is already added,
     * so each call ends with one freshly shown instance.
     */
    private void showL2DialogFragment() {
        NewSyiL2DialogFragment fragment = (NewSyiL2DialogFragment) getSupportFragmentManager()
                .findFragmentByTag(NewSyiL2DialogFragment.TAG);
        if (fragment == null) {
            fragment = NewSyiL2DialogFragment.newInstance();
        }
        if (fragment.isAdded() || fragment.isVisible()) {
            fragment.dismiss();
        }
        fragment.show(getSupportFragmentManager(), NewSyiL2DialogFragment.TAG);
    }

    /**
     * The fee passed to the contact screen is 0 unless a category is set and the feature fees give
     * a URL fee in cents. The screen reports back under REQUEST_CODE_USER_INFO_ACTIVITY.
     */
    private void showUserInfoDialogFragment() {
        Integer fee = 0;
        MpCategory currentCategory = getCurrentCategory(dataModel.getSyiAdInProgress());
        if (currentCategory != null && getFeatureFees() != null && getFeatureFees().urlFeeInCents != null) {
            fee = getFeatureFees().urlFeeInCents;
        }
        Intent intent = NewSyiUserInfoActivity.launchForAd(
                new ContactDetailsUpdate(dataModel.getSyiAdInProgress(), fee),
                this);

        startActivityForResult(intent, MpRequestCode.REQUEST_CODE_USER_INFO_ACTIVITY);
    }

    /**
     * Validates the input for this ad.
     *
     * @param showWarnings whether the missing mileage warning may be shown
     * @return true if placing of ad can start, false otherwise.
     */
    private boolean validateInput(boolean showWarnings) {
        // Checks title, category and price, then may show a one-time warning. The message of the
        // first failing check is kept for the snackbar. For example, an empty title with an L1
        // category shows titleNotFilledIn, while both fields flash.
        boolean filledInCorrectly = true;
        String firstMessage = null;

        //title empty
        if (TextUtils.isEmpty(titleDescriptionController.getFilledTitle().trim())) {
            firstMessage = getString(R.string.titleNotFilledIn);
            View titleInputView = findViewById(R.id.syiTitleTextInputLayout);
            // Fades the title background from soft yellow to white over 7 seconds and scrolls the
            // title into view.
            ObjectAnimator titleInputAnim = ObjectAnimator.ofObject(
                    titleInputView,
                    "backgroundColor",
                    new ArgbEvaluator(),
                    getResources().getColor(R.color.softYellow), Color.WHITE);
            titleInputAnim.setDuration(7000L);
            titleInputAnim.start();
            titleInputView.requestRectangleOnScreen(new Rect(0,0, titleInputView.getWidth(), titleInputView.getHeight()), false);
            filledInCorrectly = false;
        }
        MpCategory currentCategory = getCurrentCategory(dataModel.getSyiAdInProgress());

        //category is empty or is L1
        if (currentCategory == null || currentCategory.isL1()) {
            if (firstMessage == null) {
                firstMessage = getString(R.string.categoryNotFilledIn);
            }

            View categoryTextView = findViewById(R.id.categoryTextView);
            // The category is scrolled into view only if the title passed, so the screen stays on
            // the first problem.
            if(filledInCorrectly)
            {
                categoryTextView.requestRectangleOnScreen(new Rect(0,0, categoryTextView.getWidth(), categoryTextView.getHeight()), false);
            }
            ObjectAnimator categoryAnim = ObjectAnimator.ofObject(
                    categoryTextView,
                    "backgroundColor",
                    new ArgbEvaluator(),
                    getResources().getColor(R.color.softYellow),
                    Color.WHITE);
            categoryAnim.setDuration(7000L);
            categoryAnim.start();
            filledInCorrectly = false;
        }

        String priceInputErrorMessages = priceChangeController.getInputErrorMessages();
        // Price errors also open an info dialog with the controller's message; that message
        // reaches the snackbar only when no earlier check failed.
        if (priceInputErrorMessages != PriceChangeController.NO_INPUT_ERRORS) {
            InfoDialogFragment.showWithMessage(0, priceInputErrorMessages, this);
            firstMessage = firstMessage == null ? priceInputErrorMessages : firstMessage;
            filledInCorrectly = false;
        }

        // The warning applies only with warnings on, a chosen category whose parent category id is
        // 91, and form data whose attributes pass AttributesUtils.hasCarsMileageAttribute. It is
        // shown at most once.
        if (showWarnings && currentCategory != null && !sellerWasWarnedAboutMissingMileageAttribute &&
                MpApplication.categoryCache.getCachedCategory(dataModel.getSyiAdInProgress().getCategoryId()).getParentCategory().getCategoryId() == 91 &&
                syiCategoryData != null && syiCategoryData.hasAttributes() && AttributesUtils.hasCarsMileageAttribute(syiCategoryData.getSyiAttributes())) {
            // The loop sets hasMileage when any selected attribute has key "1598"; without one,
            // the dialog is shown and false is returned with no snackbar. The dialog's answer
            // comes back as a SellerWasWarnedAboutMissingMileageAttribute event.
            boolean hasMileage = false;
            for (SyiSelectedAttribute attribute : dataModel.getSyiAdInProgress().getAttributes()) {
                hasMileage |= attribute.key.equals("1598");
            }
            if (!hasMileage) {
                sellerWasWarnedAboutMissingMileageAttribute = true;
                GenericDialogFragment.showWithMessage(R.string.mileage, R.string.warnMissingMileage, R.string.fillIn, R.string.skip, this, null, new SellerWasWarnedAboutMissingMileageAttribute());
                return false;
            }
        }
        if (!filledInCorrectly) {
            Snackbar.make(findViewById(R.id.container_layout), firstMessage, Snackbar.LENGTH_LONG).show();
        }
        return filledInCorrectly;
    }

    /**
     * Copies the form into the ad. The title is kept as typed, the description is trimmed, and the
     * price comes from the price controller's current input.
     */
    private void saveTitlePriceDescription() {
        dataModel.getSyiAdInProgress().setTitle(titleDescriptionController.getFilledTitle());
        dataModel.getSyiAdInProgress().setDescription(titleDescriptionController.getFilledDescription().trim());
        dataModel.getSyiAdInProgress().setPrice(priceChangeController.getPriceUpdateForCurrentInput());
    }

    /**
     * Without title suggestions, the suggestion frame is closed, focus returns to the title and
     * the full L1 category list opens instead.
     */
    public void onEventMainThread(NoCategoriesSuggestionsEvent event) {
        titleEditText.requestFocus();
        colorViewOnFocus(categoryFrameLayout, false);
        MultiScreenHelper.changeVisibility(categoryFrameLayout, View.GONE);
        startSyiL1CategoriesActivity();
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * If the event is not cancelled, the attributes dialog opens. If it is cancelled, placing is
     * retried; the warning flag is already set, so validation skips the dialog this time.
     */
    public void onEventMainThread(SellerWasWarnedAboutMissingMileageAttribute event) {
        if (!event.isCancelled()){
            NewSyiAttributesDialogFragment.showAttributesDialogFragment(this);
        } else {
            if (validateInput(true)) {
                WaitingDialogFragment.showWaitingDialog(this, getResources().getString(R.string.progressDialogLoadingText));
                saveTitlePriceDescription();
                startPlacingAd();
            }
        }
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * The waiting dialog is hidden in both cases. On success the result is handed to the wizard
     * controller and the screen closes without a cancel event. On failure an error dialog is shown
     * and the buttons are re-enabled from the current input.
     */
    public void onEventMainThread(AdPlacedResultEvent adPlacedResultEvent) {
        WaitingDialogFragment.hideWaitingDialog(getActivity());
        if (!adPlacedResultEvent.hasError()) {
            SyiWizardController.handlePlacementResult(adPlacedResultEvent, this, false);
            skipCancelEventOnFinish = true;
            finish();
        } else {
            trackAnalyticsOnFailure(adPlacedResultEvent);
            InfoDialogFragment.showWithMessage(adPlacedResultEvent.getErrorMessage(), this);
            updateAdButtonsState();
        }
        EventBus.getDefault().removeStickyEvent(adPlacedResultEvent);
    }

    /**
     * Logs paid or free failure with the error text as label; nothing is logged when there is no
     * error message.
     */
    private void trackAnalyticsOnFailure(AdPlacedResultEvent adPlacedResultEvent) {
        boolean hasRunningSubscriptions = syiCategoryData != null && syiCategoryData.hasRunningSubscriptions();
        String gaEvent = hasRunningSubscriptions ? GoogleAnalyticsEvents.POST_AD_PAID_FAIL.getValue() : GoogleAnalyticsEvents.POST_AD_FREE_FAIL.getValue();
        if (adPlacedResultEvent != null && adPlacedResultEvent.getErrorMessage() != null) {
            MpAnalyticsTracker.trackEvent(GAEventCategory.NEW_SYI, gaEvent, adPlacedResultEvent.getErrorMessage());
        }
    }

    /**
     * Stores the features chosen on the fee screen in the ad and rewrites the feature row text.
     */
    public void onEventMainThread(FeaturesSelectedEvent event) {
        dataModel.getSyiAdInProgress().setFeatureSelection(event.selectedFeatures);
        displayFeatureSelection();
    }

    /**
     * Both the automatic save on pause and the manual save from the menu go through here; only the
     * manual save is tracked.
     */
    private void storeCurrentAd(boolean manual) {
        saveTitlePriceDescription();
        storeAdInProgress(dataModel.getSyiAdInProgress());
        if (manual) {
            trackSaveDraftGoogleAnalytics();
        }
    }

    /**
     * Listens to the focus of all the views on the screen and highlights them when they are in focus.
     *
     * @param v
     * @param hasFocus
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Highlights the focused block. Leaving the title saves the form and updates the buttons.
        // Gaining focus on the category acts like a click. The asking price case falls through to
        // default, which only breaks.
        switch (v.getId()) {
            case R.id.titleText:
                colorViewOnFocus(syiTitleTextInputLayout, hasFocus);
                if (!hasFocus) {
                    KeyboardUtils.hideSoftKeyboard(this, false);
                    saveTitlePriceDescription();
                    updateAdButtonsState();
                }
                break;
            case R.id.descriptionEditText:
                colorViewOnFocus(syiDescriptionTextInputLayout, hasFocus);
                if (!hasFocus) {
                    KeyboardUtils.hideSoftKeyboard(this, false);
                    v.focusSearch(View.FOCUS_DOWN);
                }
                break;
            case R.id.categoryTextView:
                if (hasFocus) {
                    categoryTextViewClicked();
                }
                break;
            case R.id.askingPriceInput:
                colorViewOnFocus(priceLinearLayout, hasFocus);
            default:
                break;
        }
    }

    /**
     * Focused views get the light grey background; unfocused views become transparent.
     */
    private void colorViewOnFocus(View v, boolean hasFocus) {
        if (hasFocus) {
            v.setBackgroundColor(ContextCompat.getColor(this, R.color.warmGrayLight));
        } else {
            v.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
        }
    }


    /**
     * Results other than RESULT_OK are ignored, so backing out of a sub-screen changes nothing.
     * The L1 category result is stored for onResume, while the other results are applied here at
     * once.
     */
    @Override
    /**
     * Handles the results of the L1 category, delivery options, photo, user info and preview activities.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Request 1 (REQUEST_CODE_L1_CATEGORIES) is the L1 category screen; its extras are
            // applied in onResume.
            case REQUEST_CODE_L1_CATEGORIES:
                activityResultBundle = data.getExtras();
                break;
            case MpRequestCode.REQUEST_CODE_DELIVERY:
                // Reading the extras also writes the shipping flags and details into the ad; the
                // attribute is then rebuilt from those new flags.
                adShippingDetails = getAdShippingDetailsFromBundleExtras(data);
                SyiSelectedAttribute shippingAttr = getShippingAttributeFromAd();
                setDeliveryTextViewFromShippingDetails(adShippingDetails, shippingAttr);
                break;
            case MpRequestCode.REQUEST_CODE_PHOTO_ACTIVITY:
                updateImagesPreview();
                hideLoadingCategoriesDialogIfAllowed();
                break;
            case MpRequestCode.REQUEST_CODE_USER_INFO_ACTIVITY:
                // Request 4 (MpRequestCode.REQUEST_CODE_USER_INFO_ACTIVITY) is the contact details
                // screen; the update must carry a location.
                applyUserInfoUpdateToSyiAd((ContactDetailsUpdate) data.getSerializableExtra("userinfo_update"));
                setContactOptionsText();
                break;
            // An OK from the preview places the ad. The waiting dialog is posted to a later
            // main-loop turn, while placing starts straight away.
            case 7:
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        WaitingDialogFragment.showWaitingDialog(MpNewSyiActivity.this, getResources().getString(R.string.progressDialogLoadingText));
                    }
                });
                startPlacingAd();
                break;
        }
    }

    /**
     * Copies name, postcode, location flag, phone number and URL into the ad, and also stores the
     * postcode in the settings; the update must carry a location.
     */
    private void applyUserInfoUpdateToSyiAd(ContactDetailsUpdate contactDetailsUpdate) {
        if (dataModel.getSyiAdInProgress() != null) {
            dataModel.getSyiAdInProgress().sellerName = contactDetailsUpdate.sellerName;
            String postcode = contactDetailsUpdate.location.postcode;
            MpSettings.setPostcodeFromSyi(postcode);
            dataModel.getSyiAdInProgress().postcode = postcode;
            dataModel.getSyiAdInProgress().showExactLocation = contactDetailsUpdate.showExactLocation;
            dataModel.getSyiAdInProgress().phoneNumber = contactDetailsUpdate.phoneNumber;
            dataModel.getSyiAdInProgress().url = contactDetailsUpdate.url;
        }
    }

    /**
     * Handles incoming data for category or licenseplate.
     *
     * @param bundle
     */
    private void handleActivityResultIntentData(Bundle bundle) {

        // Licence plate data wins over a category id and is posted again as a sticky
        // LicensePlateUsageEvent. Otherwise "categoryIdData" is read; a missing key yields 0 from
        // getInt.
        if (bundle.containsKey("licensePlateData") && bundle.getSerializable("licensePlateData") != null) {
            LicensePlateData licensePlateData = (LicensePlateData) bundle.getSerializable("licensePlateData");
            EventBus.getDefault().postSticky(LicensePlateUsageEvent.createFromData(licensePlateData));

        } else {
            int categoryId = bundle.getInt("categoryIdData");
            MpCategory category = MpApplication.categoryCache.getCachedCategory(categoryId);
            onCategorySelected(new CategorySelectedEvent(category, false), category);
        }
    }

    /**
     * Gets the current shipping attribute from the dataModel.getSyiAdInProgress().
     *
     * @return The current shipping attribute in the ad.
     */
    private SyiSelectedAttribute getShippingAttributeFromAd() {
        // The attribute is keyed by the ad's id and built from its pickup and shipping flags.
        return AttributesUtils.createShippingAttribute(
                dataModel.getSyiAdInProgress().id,
                dataModel.getSyiAdInProgress().isPickup(),
                dataModel.getSyiAdInProgress().isShipping());
    }

    /**
     * Gets the adShippingDetails from the bundle extras.
     *
     * @param data Intent containing the data
     */
    private ShippingDetails getAdShippingDetailsFromBundleExtras(Intent data) {
        boolean pickup;
        boolean shipping;

        // Keys come from string resources, and missing boolean keys read as false.
        pickup = data.getExtras().getBoolean(getString(R.string.constant_pickup_bundle_key));
        shipping = data.getExtras().getBoolean(getString(R.string.constant_shipping_bundle_key));
        ShippingDetails shippingDetails = (ShippingDetails) data.getExtras().getSerializable(getString(R.string.constant_delivery_object_bundle_key));

        dataModel.getSyiAdInProgress().setShippingAttribute(shipping, pickup);
        dataModel.getSyiAdInProgress().setShippingDetails(shippingDetails);

        return shippingDetails;
    }

    /**
     * Update the delivery text view from the ShippingDetails object.
     */
    private void setDeliveryTextViewFromShippingDetails(ShippingDetails deliveryDetails, SyiSelectedAttribute deliveryAttribute) {
        // Without an attribute, the icon is cleared and only the helper's text is shown. With one,
        // the pattern including a price is used when the details have a display price, and a flag
        // on the details selects a trailing logo.
        if (deliveryAttribute == null) {
            shippingTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            String shippingText = AttributesUtils.getDeliveryTextFromAttribute(deliveryAttribute);
            shippingTextView.setText(shippingText);
        } else {
            String shippingText = AttributesUtils.getDeliveryTextFromAttribute(deliveryAttribute);

            if (deliveryDetails != null && !TextUtils.isEmpty(deliveryDetails.getDisplayPrice()))  {
                String pattern = getString(R.string.new_syi_delivery_text_with_price);

                if (deliveryDetails.isPostNL()) {
                    shippingTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.logo_postnl, 0);
                } else {
                    shippingTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }

                shippingTextView.setText(String.format(pattern, shippingText, deliveryDetails.getDisplayPrice()));
            } else {
                String pattern = getString(R.string.new_syi_delivery_text_no_price);
                shippingTextView.setText(String.format(pattern, shippingText));
            }
        }
    }

    /**
     * Set the visibility of the shiping attribute, this depends on the categoryData.
     * @param hasShippingAttribute  Whether the shipping attribute should be there or not.
     */
    private void shouldShowShippingAttributeLayout(boolean hasShippingAttribute) {
        // Hides or shows the delivery row and its separator together; the click listener is
        // attached only when the row is shown.
        if (hasShippingAttribute) {
            MultiScreenHelper.changeVisibility(findViewById(R.id.shipping_text_view), View.VISIBLE);
            MultiScreenHelper.changeVisibility(findViewById(R.id.shipping_bottom_separator), View.VISIBLE);
            shippingTextView.setOnClickListener(this);
        } else {
            MultiScreenHelper.changeVisibility(findViewById(R.id.shipping_text_view), View.GONE);
            MultiScreenHelper.changeVisibility(findViewById(R.id.shipping_bottom_separator), View.GONE);
        }
    }



    private void setContactOptionsText() {
        // Starts with the e-mail option and appends what the ad has: phone, website, map location
        // and postcode. For example, a phone number and postcode "1234AB" give "Email/Berichten,
        // Bellen/SMS, 1234AB".
        StringBuilder contactOptions = new StringBuilder("Email/Berichten");
        if (!TextUtils.isEmpty(dataModel.getSyiAdInProgress().phoneNumber)) {
            contactOptions.append(", Bellen/SMS");
        }
        if (!TextUtils.isEmpty(dataModel.getSyiAdInProgress().url)) {
            contactOptions.append(", Website");
        }
        if (dataModel.getSyiAdInProgress().showExactLocation) {
            contactOptions.append(", Toon locatie op kaart");
        }
        if (!TextUtils.isEmpty(dataModel.getSyiAdInProgress().postcode)) {
            contactOptions.append(", " + dataModel.getSyiAdInProgress().postcode);
        }
        userInfoTextView.setText(contactOptions.toString());
    }

    /**
     * Category was changed by the CategorySelectedEvent.
     */
    public void onEventMainThread(CategorySelectedEvent event) {
        // A category chosen in the suggestion frame or in a dialog arrives here.
        onCategorySelected(event, event.getChosenCategory());
    }

    /**
     * A null category opens the L1 list. Otherwise the id is stored and category data reset. An L1
     * category opens the licence plate dialog for id 91 or the L2 dialog otherwise. For a
     * subcategory of parent 91, the plate dialog opens when the event comes from suggestions and
     * the attributes dialog opens otherwise. The views are refreshed and form data is requested.
     */
    private void onCategorySelected(CategorySelectedEvent event, MpCategory chosenCategory) {
        if (chosenCategory != null) {
            dataModel.getSyiAdInProgress().setCategoryId(chosenCategory.categoryId);
            dataModel.getSyiAdInProgress().resetCategorySpecificData();
            if (chosenCategory.isL1()) {
                syiCategoryData = new SyiCategoryData();
                if (chosenCategory.categoryId == 91) {
                    showLicensePlateFragment(null);
                } else {
                    showL2DialogFragment();
                }

            } else {
                boolean isCarCategory = chosenCategory.getParentCategory().categoryId == 91;
                if(event.isFromSuggestions() && isCarCategory) {
                    showLicensePlateFragment(null);
                } else if (isCarCategory){
                    showAttributesDialog();
                }

                // Form data for the same category is kept, such as the data built from a licence
                // plate lookup, so its attributes survive the reset; any other id starts from
                // empty data.
                if(syiCategoryData.categoryId != chosenCategory.categoryId) {
                    syiCategoryData = new SyiCategoryData();
                }
                colorViewOnFocus(categoryTextView, false);
            }
            updateCategoryView();
            updateShippingAttributeView();
            updateRunningSubscriptionsView();
            updateFeatureFeesForPaidCategory();
            requestSyiCategoryData();
        } else {
            startSyiL1CategoriesActivity();
        }
        updateAdButtonsState();
    }

    private void showAttributesDialog() {
        NewSyiAttributesDialogFragment.showAttributesDialogFragment(getActivity());
    }

    /**
     * The chosen category comes back through onActivityResult and is applied in onResume.
     */
    private void startSyiL1CategoriesActivity() {
        startActivityForResult(NewSyiL1CategoriesActivity.launchForAd(
                dataModel.getSyiAdInProgress().id,
                this),
                REQUEST_CODE_L1_CATEGORIES);
    }

    /**
     * Accepted plate data fills the form and stores the plate as extra data on the ad. A cancel
     * while an L1 category is chosen opens the L2 dialog; otherwise the plate dialog is closed.
     * The keyboard is hidden in every case.
     */
    public void onEventMainThread(LicensePlateUsageEvent event) {
        if (!event.isCancelled()) {
            handleLicensePlateDataUsage(event.getLicensePlateData());
            dataModel.getSyiAdInProgress().addExtraData("license_plate", event.getLicensePlateData().licensePlate);
        } else if (getCurrentCategory(dataModel.getSyiAdInProgress()).isL1()) {
            showL2DialogFragment();
        } else {
            dismissLicensePlateFragmentIfVisible();
        }
        KeyboardUtils.hideSoftKeyboard(getActivity(), true);
    }

    /**
     * syiCategoryData is replaced before the category event is sent, so onCategorySelected sees a
     * matching id and keeps the plate's attributes.
     */
    private void handleLicensePlateDataUsage(LicensePlateData licensePlateData) {
        titleEditText.setText(licensePlateData.title);
        SyiFormDataRepo.SyiFormDataResponse formData = new SyiFormDataRepo.SyiFormDataResponse();
        formData.setSyiAttributes(licensePlateData.syiAttributes);
        syiCategoryData = new SyiCategoryData(licensePlateData.categoryId, formData);
        onEventMainThread(new CategorySelectedEvent(MpApplication.categoryCache.getCachedCategory(Integer.valueOf(licensePlateData.categoryId)), false));
    }

    /**
     * Stores the recognised text items on the picture whose file location matches the processed
     * URI. When at least one item was found, the detected-plate dialog is offered. The search
     * stops at the first match.
     */
    public void onEventMainThread(ImageAnalysisEvent event) {
        if (!event.hasError()) {
            for (PartialSyiAdPicture pic : dataModel.getSyiAdInProgress().getLocalePictures()) {
                if (event.processedImage.getUri().equals(pic.fileLocation)) {
                    pic.textItems = event.processedImage.textItems;
                    if (pic.textItems.size() > 0) {
                        showLicensePlateDetectedDialog(event.licenseplateData);
                    }
                    break;
                }
            }
        }
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * The dialog is built from the plate data that came with the image analysis.
     */
    void showLicensePlateDetectedDialog(LicensePlateData licensePlateData) {
        DetectedLicenseplateDialog.newInstance(licensePlateData)
                .show(getSupportFragmentManager(), "DetectedLicenseplateDialog");
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home opens the drawer. The store item saves the draft, tracks the save and asks whether
        // to go to the user's ads; it then falls into the default branch.
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                openNavigationDrawer();
                break;
            case R.id.menu_store_ad:
                storeCurrentAd(true);
                showStoreDialog();
            default:
                result = false;
                break;
        }
        return result;
    }

    /**
     * Shown on back only when the draft can be saved. "Don't save" marks the draft for removal in
     * onPause. "Save" just finishes, because onPause stores the draft anyway.
     */
    private void showStoreDialogOnLeaving() {
        if (dataModel.getSyiAdInProgress().canSave()) {
            AlertDialog.Builder builder = new MpAlertDialog.Builder(getActivity());
            builder.setTitle(R.string.new_syi_save_ad_dialog_title)
                    .setMessage(R.string.new_syi_save_ad_dialog_message)
                    .setCancelable(true)
                    .setNegativeButton(R.string.new_syi_save_ad_negative_button_text, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            removeAdOnExit = true;
                            finish();
                        }
                    })
                    .setPositiveButton(R.string.new_syi_save_ad_positive_button_text, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            MpAnalyticsTracker.trackEvent(GAEventCategory.SYI,
                                    GoogleAnalyticsEvents.POST_AD_SAVE.getValue(),
                                    GoogleAnalyticsEvents.POST_AD_SAVE.getValue());
                            finish();
                        }
                    })
                    .setInverseBackgroundForced(true);
            builder.create().show();
        }
    }


    /**
     * The dialog cannot be cancelled: one button stays on the screen, and the other opens the
     * user's ads and closes this screen.
     */
    private void showStoreDialog() {
        AlertDialog.Builder builder = new MpAlertDialog.Builder(getActivity());
        builder.setTitle(R.string.savePartialSyiAdDialogTitle)
                .setMessage(R.string.savePartialSyiAdMessage)
                .setCancelable(false)
                .setNegativeButton(R.string.continueToNext, null)
                .setPositiveButton(R.string.toMyMp, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        NavigationDrawerActions.launchMyMp(getActivity(), "myads");
                        finish();
                    }
                })
                .setInverseBackgroundForced(true);
        builder.create().show();
    }

    /**
     * The menu is kept so the save item can be toggled later by updateAdButtonsState.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        getMenuInflater().inflate(R.menu.new_syi_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The save item is re-evaluated each time the menu is prepared.
        updateAdButtonsState();
        return super.onPrepareOptionsMenu(menu);
    }

    private void enableActivityTransitions() {
        // Content transitions must be requested before setContentView, which onCreate does by
        // calling this first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            getWindow().setExitTransition(new Explode());
        }
    }

    @Override
    public void onBackPressed() {
        // A draft that can be saved triggers the save-or-discard dialog; otherwise the screen
        // closes straight away.
        if (dataModel.getSyiAdInProgress().canSave()) {
            showStoreDialogOnLeaving();
        } else {
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A cancel is logged only when the activity is really finishing, not on a rotation, and
        // not after a successful placement.
        if (isFinishing() && !skipCancelEventOnFinish) {
            trackAnalyticsOnAdCancel();
        }
    }

    /**
     * With form data and a positive category id, a paid or free cancel is logged. An id of 0 or
     * below logs the generic cancel with that id, and missing form data logs it with no id.
     */
    private void trackAnalyticsOnAdCancel() {
        if (syiCategoryData != null) {
            Integer categoryId = syiCategoryData.categoryId;
            if (categoryId > 0) {
                String gaEvent;
                if (syiCategoryData.hasRunningSubscriptions()) {
                    gaEvent = GoogleAnalyticsEvents.POST_AD_PAID_CANCEL.getValue();
                } else {
                    gaEvent = GoogleAnalyticsEvents.POST_AD_FREE_CANCEL.getValue();
                }
                MpAnalyticsTracker.get().trackEventForSyiAd(dataModel.getSyiAdInProgress(), GAEventCategory.SYI,
                        gaEvent,
                        gaEvent,
                        categoryId);
            } else {
                MpAnalyticsTracker.get().trackEventForSyiAd(dataModel.getSyiAdInProgress(), GAEventCategory.SYI,
                        GoogleAnalyticsEvents.POST_AD_CANCEL.getValue(),
                        GoogleAnalyticsEvents.POST_AD_CANCEL.getValue(),
                        categoryId);
            }
        } else {
            MpAnalyticsTracker.get().trackEventForSyiAd(dataModel.getSyiAdInProgress(), GAEventCategory.SYI,
                    GoogleAnalyticsEvents.POST_AD_CANCEL.getValue(),
                    GoogleAnalyticsEvents.POST_AD_CANCEL.getValue(),
                    null);
        }
    }

    /**
     * Finds the current FeatureSelection and updates the UI.
     * Can be called to reset showing ads with "0 features".
     */
    public void displayFeatureSelection() {
        // Lists the selected features with their prices, joined by ", ". With none selected, the
        // default feature text is shown, which resets the row after features are cleared.
        ArrayList<AdFeatureType> selectedFeatures = dataModel.getSyiAdInProgress().getSelectedFeatures();
        MpCategory currentCategory = getCurrentCategory(dataModel.getSyiAdInProgress());

        if (selectedFeatures != null && !selectedFeatures.isEmpty()) {
            List<String> displayNames = new ArrayList<>();

            for (AdFeatureType selectedFeature : selectedFeatures) {
                displayNames.add(getFeatureDisplayString(selectedFeature, currentCategory));
            }

            featureFeesTextView.setText(TextUtils.join(", ", displayNames));
        } else {
            featureFeesTextView.setText(getResources().getString(R.string.feature_fees_text));
        }
    }

    private String getFeatureDisplayString(AdFeatureType adFeatureType, MpCategory currentCategory) {
        // Starts from the feature's display name and, when a category and fee table exist and the
        // table has a price, appends the price in euros in parentheses.
        StringBuilder builder = new StringBuilder(getString(adFeatureType.getPrettyProductStringResource()));

        if (currentCategory == null || getFeatureFees() == null) {
            return builder.toString();
        }

        Integer price = getFeatureFees().getDisplayPriceFor(adFeatureType);
        if (price != null) {
            builder.append(" (").append(PriceUtils.centsToEuroString(price)).append(')');
        }
        return builder.toString();
    }

    /**
     * The feature fees of the current category, as its form gives them; null when it gives none.
     */
    private FeatureFees getFeatureFees() {
        // Null when no form data is loaded yet or its features are missing.
        Features features = syiCategoryData == null ? null : syiCategoryData.syiFormData.getFeatures();
        return features == null ? null : features.featureFees;
    }

    public void suggestCategories(String titleText) {
        // Shows the waiting dialog and asks for categories matching the title; a null or empty
        // title is sent as an empty string.
        WaitingDialogFragment.showWaitingDialog(getActivity());
        ApiProvider.getInstance().getMergedApi().getTitleCategorySuggestionsNewSyi(TextUtils.isEmpty(titleText) ? "" : titleText);
    }
}
