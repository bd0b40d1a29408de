/*
 * Drives the post-ad form screen. It turns user actions and async events (placement result, image
 * analysis, category choice, category data, license plate use, mileage warning) into changes on
 * the PartialSyiAd and calls on the attached SyiActivityView, and records tracker and analytics
 * events as it goes. It holds only the view and the PostAdTracker; the ad, chosen category and
 * category data come in as arguments on each call. attachView must run before other calls, because
 * most methods use the view without a null check. Category handlers, license plate use, URI
 * prefills and new launches all lead into the five-argument onCategorySelected, which ends by
 * asking the view for fresh category data; handleCategoryDataReceivedEvent then refreshes the same
 * panels from it.
 */
package nl.brisabex.android.syi;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.activity.newsyi.bundles.SyiFormDataRepo;
import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.apis.MergedApi;
import nl.brisabex.android.capi.json.AttributeValueSuggestion;
import nl.brisabex.android.config.FeatureMatrix;
import com.evtetec.android.core.datamodel.AdFeatureType;
import nl.brisabex.android.datamodel.AttributeValue;
import nl.brisabex.android.datamodel.FeatureFlags;
import nl.brisabex.android.datamodel.Features;
import nl.brisabex.android.datamodel.LicensePlateData;
import nl.brisabex.android.datamodel.MpCategory;
import nl.brisabex.android.datamodel.PartialSyiAd;
import nl.brisabex.android.datamodel.PartialSyiAdPicture;
import nl.brisabex.android.datamodel.ShippingDetails;
import nl.brisabex.android.datamodel.SyiCategoryData;
import nl.brisabex.android.datamodel.abbatesting.AbTestLabels;
import nl.brisabex.android.event.AdPlacedResultEvent;
import nl.brisabex.android.event.ImageAnalysisEvent;
import nl.brisabex.android.event.SellerWasWarnedAboutMissingMileageAttribute;
import nl.brisabex.android.event.SyiCategoryDataReceivedEvent;
import nl.brisabex.android.event.app.CategorySelectedEvent;
import nl.brisabex.android.event.app.LicensePlateUsageEvent;
import nl.brisabex.android.fragment.PriceChangeController;
import nl.brisabex.android.fragment.attributes.SyiAttributesValidator;
import nl.brisabex.android.fragment.syi.attributes.AttributeValidationResult;
import nl.brisabex.android.utils.MpCrashAnalytics;
import nl.brisabex.android.utils.PriceUtils;
import nl.brisabex.android.utils.analytics.AnalyticsForFeatures;
import com.evtetec.android.core.tracking.analytics.CustomDimension;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import com.evtetec.android.tracking.analytics.GoogleAnalyticsEvents;
import nl.brisabex.android.utils.analytics.GoogleAnalyticsUrlBuilder;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;
import nl.brisabex.android.utils.analytics.PageType;

/**
 * Implements the presenter contract for SyiActivityView, with attach, detach and onPostCreate as
 * the lifecycle entry points.
 */
public class SyiActivityPresenter implements MVPPresenter<SyiActivityView> {

    /**
     * Null between detachView and the next attachView; only updateAdButtonsState checks it, so
     * other methods must not run while detached.
     */
    private SyiActivityView view;
    /**
     * Supplied once by the package-private constructor; receives the category lifecycle, placement
     * attempt and post-ad start events.
     */
    private final PostAdTracker postAdTracker;

    SyiActivityPresenter(PostAdTracker postAdTracker) {
        this.postAdTracker = postAdTracker;
    }

    @Override
    public void attachView(SyiActivityView view) {
        // The breadcrumb records whether a null view was attached, which helps explain later
        // null-view crashes in crash reports.
        leaveBreadcrumb("SyiActivityPresenter : attaching " +
                (view == null ? "null view" : "not null view" + "on presenter " + toString()));
        this.view = view;
    }

    @Override
    public void detachView() {
        // Logged before the field is cleared, so the breadcrumb shows whether a view was actually
        // attached at detach time.
        leaveBreadcrumb("SyiActivityPresenter : detaching " +
                (this.view== null? "null view" : "not null view") );
        this.view = null;
    }

    // ###############################
    // Event handlers
    // ###############################

    public void handleAdPlacedResultEvent(AdPlacedResultEvent adPlacedResultEvent, SyiCategoryData categoryData,
                                          PartialSyiAd ad, MpCategory chosenCategory) {
        if (!adPlacedResultEvent.hasError()) {

            // Success goes straight to the view; no analytics are sent from this path.
            view.showAdPlacedSuccess(adPlacedResultEvent);
        } else {

            // On failure, the failure analytics are sent first, then the buttons are recomputed
            // from the title and description the view currently shows so the user can retry, then
            // the error is shown.
            trackAnalyticsOnFailure(ad, adPlacedResultEvent, categoryData);
            updateAdButtonsState(view.getAdTitle(), view.getAdDescription(), ad, chosenCategory);
            view.showAdPlacedFail(adPlacedResultEvent);
        }
    }

    public void handleImageAnalysisEvent(ImageAnalysisEvent imageAnalysisEvent, PartialSyiAd ad) {
        // The feature flag is checked first, so no other part of the event is read when detection
        // is off.
        if (!FeatureMatrix.instance().getHasLicensePlateDetection())
            return;

        // Errors and devices below the API level accepted by isCompatibleAndroidVersion drop the
        // event silently.
        if (imageAnalysisEvent.hasError() || !isCompatibleAndroidVersion())
            return;

        // The analysed image is matched to a local picture by comparing its URI with the picture's
        // file location; if nothing matches, the event has no effect.
        for (PartialSyiAdPicture picture : ad.getLocalePictures()) {
            if (imageAnalysisEvent.processedImage.uri.equals(picture.fileLocation)) {
                // The recognised text is stored on the picture even when the list is empty.
                picture.textItems = imageAnalysisEvent.processedImage.textItems;

                // Only offer the license plate when text was found in the picture
                if (picture.textItems.size() > 0) {
                    view.showLicensePlateDetectedDialog(imageAnalysisEvent.licenseplateData);
                }
                // Only the first matching picture is updated and can raise the dialog.
                break;
            }
        }
    }

    /**
     * Runs the shared selection logic as a manual choice (autoSelectedCategory false) and only
     * then sends the category analytics, so tracking follows the view updates.
     */
    public void onCategorySelected(CategorySelectedEvent categorySelectedEvent, PartialSyiAd ad, SyiCategoryData oldCategoryData) {
        onCategorySelected(ad, categorySelectedEvent.getChosenCategory(),
                categorySelectedEvent.isFromSuggestions(), /*autoSelectedCategory*/ false, oldCategoryData);
        trackCategorySelectedGA(ad, categorySelectedEvent);
    }

    /**
     * An error event is ignored and leaves the panels as they were; otherwise this repeats the
     * panel refresh that onCategorySelected does, now with the received data.
     */
    public void handleCategoryDataReceivedEvent(SyiCategoryDataReceivedEvent categoryDataReceivedEvent, SyiCategoryData categoryData, PartialSyiAd ad) {
        if (!categoryDataReceivedEvent.hasError()) {
            updateShippingAttributes(categoryData);
            view.updateRunningSubscriptionsView(categoryData);
            handleCategoryHintText(categoryData);
            view.updateWebsiteText(categoryData);
            updateFeatureFeesForPaidCategory(ad, categoryData);
        }
    }

    public void handleLicensePlateUsageEvent(LicensePlateUsageEvent licensePlateUsageEvent, PartialSyiAd ad, MpCategory chosenCategory) {
        // Accepted plate: the title comes from the plate data, and a category data object is built
        // around a new form response that holds only the plate's attributes.
        if (!licensePlateUsageEvent.isCancelled()) {
            LicensePlateData plateData = licensePlateUsageEvent.getLicensePlateData();
            view.setTitleText(plateData.title);
            SyiFormDataRepo.SyiFormDataResponse response = new SyiFormDataRepo.SyiFormDataResponse();
            response.setSyiAttributes(plateData.syiAttributes);
            // This object becomes oldCategoryData for the selection below; because its categoryId
            // equals the plate's category, an L2/L3 selection keeps it, so the plate attributes
            // survive.
            SyiCategoryData data = new SyiCategoryData(plateData.categoryId, response);

            GoogleAnalyticsEvents event;
            // The analytics action tells apart a plate found in a photo from one typed in by hand.
            if (licensePlateUsageEvent.getFromImage()) {
                event = GoogleAnalyticsEvents.CATEGORY_LICENSEPLATE_SELECT;
            } else {
                event = GoogleAnalyticsEvents.CATEGORY_BROWSE_SELECT;
            }

            // If the plate's category is not cached, the lookup gives null and the selection falls
            // through to opening the L1 category list.
            CategorySelectedEvent categorySelectedEvent = new CategorySelectedEvent(
                    getCategoryFromCacheById(plateData.categoryId), /*suggestion*/false, event.getName());

            onCategorySelected(categorySelectedEvent, ad, data);

            // The plate is set after the selection, which has already reset category-specific ad
            // data (autoSelectedCategory is false), and is then pushed to the view.
            ad.setLicensePlate(plateData.licensePlate);
            view.updateAdInProgress(ad);
        } else {
            // Cancelled: with an L1 category still chosen the user must pick a subcategory, so the
            // L2 dialog reopens; otherwise the plate fragment is just closed.
            if (chosenCategory != null && chosenCategory.isL1()) {
                view.showL2DialogFragment();
            } else {
                view.dismissLicensePlateFragmentIfVisible();
            }
        }
        // The keyboard is hidden on both the accepted and the cancelled path.
        view.hideKeyboard(true);
    }

    public void handleWarningMissingMileageEvent(SellerWasWarnedAboutMissingMileageAttribute warningCancelled) {
        // Not cancelled means the seller goes back to fill in the attributes; cancelling the
        // warning places the ad without the mileage.
        if (!warningCancelled.isCancelled()) {
            view.showAttributesDialog();
        } else {
            view.placeAd();
        }
    }

    // ###############################
    // Methods
    // ###############################

    public void clickCategories(String adTitle, boolean categoriesHintPanelShowing, PartialSyiAd ad, SyiCategoryData categoryData) {
        // The BEGIN lifecycle moment is recorded on every click, including clicks that only toggle
        // the suggestions panel.
        postAdTracker.trackCategoryLifecycle(
                ad,
                PostAdTracker.LifecycleMoment.BEGIN
        );

        // With a title and no category yet, the click toggles the suggestions panel and only
        // fetches suggestions when opening it. An empty title or an already chosen category leads
        // to the else branch.
        if (!adTitle.isEmpty() && !ad.hasCategorySelected()) {
            if (!categoriesHintPanelShowing) {
                view.showCategoriesSuggestions(true);
                suggestCategoriesFromTitle(adTitle);
            } else {
                view.showCategoriesSuggestions(false);
            }
        } else {
            // An event with a null category makes onCategorySelected open the L1 category list;
            // the three-argument overload also sends category analytics for it.
            onCategorySelected(new CategorySelectedEvent(null, false), ad, categoryData);
        }
    }

    public void displayFeatureSelection(PartialSyiAd ad, @Nullable SyiFormDataRepo.SyiFormDataResponse formDataResponse) {
        // Without form data there is nothing to price or offer, so the panel is hidden.
        if (formDataResponse == null) {
            view.hideFeatureSelection();
            return;
        }

        ArrayList<AdFeatureType> currentSelection = ad.getSelectedFeatures();
        // The summary is null when the ad has no selection list, and an empty string when the list
        // is empty.
        String summary = getFeaturesSummaryText(ad, formDataResponse, currentSelection);
        view.showFeatureSelection(formDataResponse.isPaid, summary, formDataResponse.getFeatures(), currentSelection);
    }

    // Text used for the attribute suggestions: the description alone when there is no title,
    // otherwise title + description
    public String getTitleAndDescriptionText(String title, String localdescription) {
        String textForAttributes;
        if (title.isEmpty()) {
            textForAttributes = localdescription;
        } else {
            // Example: title "Bike" and description "red frame" give "Bike,red frame", with no
            // space after the comma.
            textForAttributes = title + "," + localdescription;
        }
        return textForAttributes;
    }

    public void handleNewLaunch(boolean isNew, boolean handleFromGallerySelection, PartialSyiAd ad, boolean isMyAds, boolean fromSaleability) {
        // Only track the begin event on a new launch
        if (isNew) {
            // trackPostAdBeginEvent labels the event "fromSaleability" when that flag is set.
            trackPostAdBeginEvent(ad, isMyAds, fromSaleability);
        }

        if (handleFromGallerySelection) {
            // The ad id is passed so the photo screen works on this ad.
            view.startPhotoActivityForResult(ad.id, true);
        }

        // A page view is sent on every call, new launch or not.
        trackPageViewWithCategory(ad);
        // Only a new launch that already carries a category replays the selection. fromSaleability
        // is passed as autoSelectedCategory, so such launches keep their category-specific data
        // instead of resetting it.
        if (isNew && ad.hasCategorySelected()) {
            MpCategory chosenCategory = MpApplication.getInstance().categoryCache.getCachedCategory(ad.getCategoryId());
            onCategorySelected(ad, chosenCategory, /*fromSuggestions*/false, /*autoSelectedCategory*/fromSaleability, new SyiCategoryData());
        }
    }

    public void updateAdButtonsState(String adTitle, String adDescription, PartialSyiAd ad, MpCategory chosenCategory) {
        // Posting needs a title and a leaf category; for example, a title with an L1 category
        // still gives false.
        boolean isSelectedAdCorrect = !adTitle.isEmpty() && chosenCategory != null && !chosenCategory.isL1();
        boolean isNotEmpty = !adTitle.isEmpty() || !adDescription.isEmpty(); // user can enter e..g. only description, and still we consider this correct
        // Saving needs only some text or a savable ad, so title "" with description "x" gives
        // canSaveOrPostAd true but isSelectedAdCorrect false.
        boolean canSaveOrPostAd = isNotEmpty || (ad != null && ad.canSave());
        // The only method that tolerates a detached view; a new Exception is logged so the report
        // carries a stack trace.
        if (view != null)
            view.updateAdButtonsState(isSelectedAdCorrect, canSaveOrPostAd);
        else
            logException(new Exception(), "View is null in presenter when updateAdButtonsState");
    }

    public void handleUriQueryParamsAsPrefills(String title, String licensePlate, String categoryId, PartialSyiAd ad, SyiCategoryData oldCategoryData) {
        // Everything sits in the try, so a non-numeric categoryId (the NumberFormatException from
        // parseInt) is logged and not thrown. Updates made before the failure stay in place.
        try {
            // The ad is pushed once unconditionally, and again after each prefill that changes it.
            view.updateAdInProgress(ad);

            if (title != null && !title.isEmpty()) {
                ad.title = title;
                view.updateAdInProgress(ad);
            }
            // A plate prefill wins: when detection is on and a plate is given, categoryId is
            // ignored.
            if (FeatureMatrix.instance().getHasLicensePlateDetection() && licensePlate != null && !licensePlate.isEmpty()) {
                // on the license place fragment, show the license plate
                view.showLicensePlateFragment(licensePlate);
            } else if (categoryId != null && !categoryId.isEmpty()) {
                int categoryIdNumber = Integer.parseInt(categoryId);
                // The id must be positive and cached: "0" or "-3" are ignored quietly, "abc" lands
                // in the catch.
                if (categoryIdNumber > 0 && getCategoryFromCacheById(categoryIdNumber) != null) {
                    ad.setCategoryId(categoryIdNumber);
                    view.updateAdInProgress(ad);
                    // Marked as a suggestion with the link-select action, so
                    // trackCategorySelectedGA files it under the POSTAD category.
                    CategorySelectedEvent categorySelectedEvent = new CategorySelectedEvent(getCategoryFromCacheById(categoryIdNumber), /*suggestion*/true, GoogleAnalyticsEvents.CATEGORY_ULINK_SELECT.getValue());
                    onCategorySelected(categorySelectedEvent, ad, oldCategoryData);
                }
            }
        } catch (Exception ex) {
            logException(ex, "Exception while parsing uri params");
        }
    }

    /**
     * All breadcrumbs from this presenter go through this package-private method.
     */
    void leaveBreadcrumb(String breadCrumb) {
        MpCrashAnalytics.leaveBreadcrumb(breadCrumb);
    }

    /**
     * All exception reports from this presenter go through this package-private method.
     */
    void logException(Exception exception, String message) {
        MpCrashAnalytics.logException(exception, message);
    }

    boolean isCompatibleAndroidVersion() {
        // True on API 21 (Lollipop) and above; image analysis events are ignored on older devices.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public void prepareShippingDetails(ShippingDetails shippingDetails, @Nullable String acsShippingName) {
        // No shipping name: nothing to show, so null text and no icon.
        if (acsShippingName == null) {
            view.displayShipping(null, 0);
            return;
        }

        // A name without details is shown as the raw name, with no price and no icon.
        if (shippingDetails == null) {
            view.displayShipping(acsShippingName, 0);
            return;
        }

        String textToDisplay;
        int resourceToDisplay = 0;

        if (shippingDetails != null && !shippingDetails.getDisplayPrice().isEmpty()) {
            // The with-price format takes the shipping name first and the display price second.
            String text = view.getContext().getString(R.string.newSyiDeliveryTextWithPrice);

            boolean postNLFeaturedEnabled = FeatureMatrix.instance().getHasPostNLShipping();

            // The PostNL logo is shown only when the feature is enabled and the feature switch is off.
            boolean shouldDisplayPostNLWithLogo = postNLFeaturedEnabled
                    && !MpApplication.getAbbaTestController().isFeatureSwitchEnabled(AbTestLabels.Exp.POSTNL_SWITCH.getValue());

            // resourceToDisplay stays 0 (no icon) unless the details are for that carrier and the
            // logo rule above allows it.
            if (shippingDetails.isPostNL() && shouldDisplayPostNLWithLogo) {
                resourceToDisplay = R.drawable.logo_postnl;
            }
            textToDisplay = String.format(text, acsShippingName, shippingDetails.getDisplayPrice());
        } else {
            // A blank display price falls back to the no-price format, which takes only the name.
            String text = view.getContext().getString(R.string.newSyiDeliveryTextNoPrice);
            textToDisplay = String.format(text, acsShippingName);
        }
        view.displayShipping(textToDisplay, resourceToDisplay);
    }

    /**
     * Builds a comma-separated contact line that always starts with the email-or-post text; phone,
     * website and postcode are added only when present and non-empty. Example: phone set, no URL,
     * postcode "1234AB" gives "<emailOrPost>, <callOrText>, 1234AB".
     */
    public void prepareUserInfo(PartialSyiAd ad) {
        StringBuilder retval = new StringBuilder();

        String deliveryMethod = view.getContext().getString(R.string.emailOrPost);
        retval.append(deliveryMethod);

        if (ad.phoneNumber != null && !ad.phoneNumber.isEmpty()) {
            String contactMethod = view.getContext().getString(R.string.callOrText);
            retval.append(", " + contactMethod);
        }

        if (ad.url != null && !ad.url.isEmpty()) {
            String website = view.getContext().getString(R.string.website);
            retval.append(", " + website);
        }

        if (ad.postcode != null && !ad.postcode.isEmpty()) {
            retval.append(", " + ad.postcode);
        }
        view.displayUserInfo(retval.toString());
    }

    public void startPlacingAd(PartialSyiAd ad, SyiCategoryData categoryData, List<AttributeValue> attributeValues) {
        // The attempt is recorded as PAID or FREE from the current form data before anything is
        // sent.
        postAdTracker.trackAttempt(
                ad,
                categoryData.syiFormData.isPaid ? PostAdTracker.CategoryKind.PAID : PostAdTracker.CategoryKind.FREE
        );

        GoogleAnalyticsEvents event;
        if (categoryData.syiFormData.isPaid) {
            event = GoogleAnalyticsEvents.POST_AD_PAID_ATTEMPT;
        } else {
            event = GoogleAnalyticsEvents.POST_AD_FREE_ATTEMPT;
        }
        MpAnalyticsTracker.trackEventForSyiAd(ad, GAEventCategory.SYI, event.getName(), event.getName(), ad.getCategoryId());

        // The user profile is null when the form data has no features; it is stored on the ad and
        // sent with the feature attempt.
        String userProfile = categoryData != null && categoryData.syiFormData.getFeatures() != null
                ? categoryData.syiFormData.getFeatures().getUserProfile()
                : null;
        ad.setUserProfile(userProfile);
        AnalyticsForFeatures.trackAttempt(GAEventCategory.SYI, ad.getSelectedFeatures(), userProfile);

        // Set before updateAdInProgress so the view and the placing service see the flag.
        ad.categoryHasAttributes = categoryData.hasAttributesOtherThanShipping();
        view.updateAdInProgress(ad);
        // Preview is turned off before the placing service starts; handleAdPlacedResultEvent
        // handles a placement result.
        view.enablePreview(false);
        view.startAdPlacingService();
    }

    public void updateCategoryView(MpCategory chosenCategory) {
        // A null category leaves the text as it was, but the frame is hidden either way.
        if (chosenCategory != null) {
            final StringBuilder builder = new StringBuilder();
            builder.append(chosenCategory.getName());
            // L2/L3 categories add the parent name through the lineBreakInValue format, so the
            // text reads as the name with the parent on a second line; for non-L1 categories the
            // parent must be set.
            if (!chosenCategory.isL1()) {
                String categoryText = view.getContext().getString(R.string.lineBreakInValue, chosenCategory.getParentCategory().getName());
                builder.append(categoryText);
            }
            view.setCategoryText(builder.toString());
        }

        view.hideCategoryFrame();
    }

    public void updateShippingAttributes(SyiCategoryData syiCategoryData) {
        // Null category data hides the layout, as does data without a shipping attribute.
        boolean hasShippingAttributes = syiCategoryData != null && syiCategoryData.hasShippingAttribute();
        view.showShippingAttributeLayout(hasShippingAttributes);
    }

    public void updateFeatureFeesForPaidCategory(PartialSyiAd ad, SyiCategoryData syiCategoryData) {
        // The panel shows only when form data exists and at least one of the five sellable
        // features is on offer.
        if (syiCategoryData == null || syiCategoryData.syiFormData == null || !hasAnySyiFeatureForSale(syiCategoryData.syiFormData.getFeatures())) {
            view.hideFeatureSelection();
        } else {
            SyiFormDataRepo.SyiFormDataResponse formDataResponse = syiCategoryData.syiFormData;
            displayFeatureSelection(ad, formDataResponse);
        }
    }

    public void suggestCategoriesFromTitle(String adTitle) {
        // The waiting dialog shows before the async request; suggestions come back through the
        // API, not through this method.
        view.showWaitingDialog();
        MergedApi api = ApiProvider.getInstance().getMergedApi();
        api.getCategorySuggestions(adTitle);
    }

    @Override
    public void onPostCreate(@NonNull SyiCategoryData categoryData) {
        handleCategoryHintText(categoryData);
    }

    public void onDescriptionAndTitleUpdate(String title, String localDescription, PartialSyiAd ad, MergedApi api) {
        String textForAttributes = getTitleAndDescriptionText(title, localDescription);
        // Only the description is stored on the ad here; the title is used only for the suggestion
        // text.
        ad.localDescription = localDescription;
        view.updateAdInProgress(ad);
        Integer categoryId = ad.getCategoryId();
        // Attribute suggestions are requested only once a category is set, since the request needs
        // its id.
        if (categoryId != null) {
            AttributeValueSuggestion suggestion = new AttributeValueSuggestion();
            suggestion.setText(textForAttributes);
            suggestion.setCategoryId(categoryId);
            api.getAttributeValuesSuggestion(suggestion);
        }
    }

    /**
     * Returns null when valid; a null or L1 category gives the not-filled-in message, as a leaf
     * category is required.
     */
    public String validateCategory(MpCategory chosenCategory) {
        if (chosenCategory != null && !chosenCategory.isL1())
            return null;

        return view.getContext().getString(R.string.categoryNotFilledIn);
    }

    public String validateTitle(String adTitle) {
        // A whitespace-only title such as "   " counts as empty.
        if (adTitle.trim().isEmpty()) {
            return view.getContext().getString(R.string.titleNotFilledIn);
        }

        return null;
    }

    public boolean updateValidationErrors(String adTitle,
                                          MpCategory chosenCategory,
                                          SyiAttributesValidator attributesValidator,
                                          PriceChangeController priceChangeController,
                                          PartialSyiAd ad,
                                          boolean runningSubscriptionsVisible) {

        // Every check runs and every field's error is shown or cleared (null clears) before the
        // result, so one failure does not hide the others.
        final String titleFieldIssue = validateTitle(adTitle);
        view.showTitleError(titleFieldIssue);

        final String categoryFieldIssue = validateCategory(chosenCategory);
        view.showCategoryError(categoryFieldIssue);

        final String askingPriceFieldIssue = priceChangeController.validateAskingPrice();
        view.showAskingPriceError(askingPriceFieldIssue);

        final String minBidPriceFieldIssue = priceChangeController.validateMinBidPrice();
        view.showMinBidPriceError(minBidPriceFieldIssue);

        // A bundle is required only when the running-subscriptions panel is not visible.
        final boolean bundleSelectionIssue = ad.selectedBundle == null && !runningSubscriptionsVisible;
        view.showBundleSelectionError(bundleSelectionIssue);

        final AttributeValidationResult validationResult = attributesValidator.validate();
        // Compares by identity with the validator's OK constant; any other result carries the
        // message to show.
        final boolean validationResultIssue = (validationResult != SyiAttributesValidator.OK);
        if (validationResultIssue) {
            view.showMandatoryAttributesError(validationResult.getErrorMessage());
        } else {
            view.showMandatoryAttributesError(null);
        }

        // True only when all six checks pass.
        return (titleFieldIssue == null
                && categoryFieldIssue == null
                && askingPriceFieldIssue == null
                && minBidPriceFieldIssue == null
                && !bundleSelectionIssue
                && !validationResultIssue);
    }

    @VisibleForTesting
    public void onCategorySelected(PartialSyiAd ad, MpCategory chosenCategory, boolean fromSuggestions, boolean autoSelectedCategory, SyiCategoryData oldCategoryData) {
        if (chosenCategory != null) {
            SyiFormDataRepo.SyiFormDataResponse formDataResponse = oldCategoryData.syiFormData;
            // The start event is sent only when the previous data had form data; it uses that
            // data's paid flag with the new category id.
            if (formDataResponse != null) {
                final boolean isCategoryPaid = formDataResponse.isPaid;
                postAdTracker.trackPostAdStart(
                        ad,
                        isCategoryPaid ? PostAdTracker.CategoryKind.PAID : PostAdTracker.CategoryKind.FREE,
                        chosenCategory.categoryId,
                        autoSelectedCategory
                );
            }

            ad.setCategoryId(chosenCategory.categoryId);
            String licensePlate = ad.getLicensePlate();

            // A manual choice wipes data from the previous category; an automatic one keeps it.
            if (!autoSelectedCategory) {
                ad.resetCategorySpecificData();
            }

            view.updateAdInProgress(ad);

            SyiCategoryData toBePossiblyUpdatedCategoryData = oldCategoryData;

            // An L1 choice always starts from empty category data, since L1 has no form of its
            // own.
            if (chosenCategory.isL1()) {
                // In this state the user just chose a L1 category
                toBePossiblyUpdatedCategoryData = new SyiCategoryData();

                // 91 is the license plate (kenteken) L1 category
                if (chosenCategory.categoryId == 91 && FeatureMatrix.instance().getHasLicensePlateDetection()) {
                    view.showLicensePlateFragment(licensePlate);
                } else {
                    view.showL2DialogFragment();
                }
            } else {
                // An L2/L3 category
                boolean isLicensePlateCategory = chosenCategory.getParentCategory().categoryId == 91;
                // Chosen from suggestions in the plate category with detection on, the plate
                // fragment opens. A plate subcategory picked any other way shows the attributes
                // dialog with the old data.
                if (fromSuggestions && isLicensePlateCategory && FeatureMatrix.instance().getHasLicensePlateDetection()) {
                    view.showLicensePlateFragment(licensePlate);
                } else if (isLicensePlateCategory) {
                    view.updateSyiCategoryData(oldCategoryData);
                    view.showAttributesDialog();
                }

                // The old data is kept only for the same category. Example: old id 123 and chosen
                // 123 keep it (such as plate attributes); chosen 456 gets empty data.
                if (oldCategoryData == null || oldCategoryData.categoryId != chosenCategory.categoryId) {
                    toBePossiblyUpdatedCategoryData = new SyiCategoryData();
                }

                view.showCategoriesSuggestions(false);
            }

            updateCategoryView(chosenCategory);
            view.updateSyiCategoryData(toBePossiblyUpdatedCategoryData);

            updateShippingAttributes(toBePossiblyUpdatedCategoryData);
            view.updateRunningSubscriptionsView(toBePossiblyUpdatedCategoryData);
            handleCategoryHintText(toBePossiblyUpdatedCategoryData);
            view.updateWebsiteText(toBePossiblyUpdatedCategoryData);
            updateFeatureFeesForPaidCategory(ad, toBePossiblyUpdatedCategoryData);
            // The fresh data is handled by handleCategoryDataReceivedEvent, which redraws the same
            // panels.
            view.requestCategoryData();
        } else {
            view.startSyiL1CategoriesActivity();
        }

        view.showCategoryError(null);
        updateAdButtonsState(view.getAdTitle(), view.getAdDescription(), ad, chosenCategory);
    }

    /**
     * Action defaults to browse-select when the event has none, and the label is the suggestion
     * index when above 0, else "". Because && binds tighter than ||, the category becomes POSTAD
     * when the event is from SYI suggestions, or when the action is link-select, whatever its
     * flags.
     */
    public void trackCategorySelectedGA(final PartialSyiAd ad, CategorySelectedEvent categorySelectedEvent) {
        GAEventCategory gaEventCategory = GAEventCategory.POSTAD_CATEGORY;

        String eventAction = categorySelectedEvent.getEventAction() == null
                ? GoogleAnalyticsEvents.CATEGORY_BROWSE_SELECT.getValue()
                : categorySelectedEvent.getEventAction();

        String eventLabel = categorySelectedEvent.getCategoryIndex() > 0
                ? Integer.toString(categorySelectedEvent.getCategoryIndex())
                : "";

        if (categorySelectedEvent.isFromSuggestions() && categorySelectedEvent.isFromSyiSuggestions() || eventAction.equals(GoogleAnalyticsEvents.CATEGORY_ULINK_SELECT.getValue())) {
            gaEventCategory = GAEventCategory.POSTAD;
        }

        MpAnalyticsTracker.setCustomDimension(CustomDimension.SYI_SESSION_ID, ad.syiSessionId);
        MpAnalyticsTracker.trackEventForCategories(gaEventCategory, eventAction, eventLabel, categorySelectedEvent.getChosenCategory());
    }

    public MpCategory getCategoryFromCacheById(int categoryId) {
        // Returns the cached category; callers check the result for null before relying on it.
        return MpApplication.categoryCache.getCachedCategory(categoryId);
    }

    /**
     * Needs non-null category data and form data, and a non-null warning string. Hints are cleared
     * first; the freemium hint shows only for paid categories with a message, and both hints can
     * show together.
     */
    private void handleCategoryHintText(SyiCategoryData categoryData) {
        String freemiumHint = categoryData.syiFormData.getFreemiumMessage();
        boolean showFreemiumHint = categoryData.syiFormData.isPaid && freemiumHint != null;
        String warningMessage = categoryData.syiFormData.getWarningMessages();
        boolean showWarning = !warningMessage.isEmpty();

        view.hideCategoriesHintText();
        if (showFreemiumHint)
            view.showFreemiumHintText(freemiumHint);
        if (showWarning)
            view.showWarningsHintText(warningMessage);
    }

    /**
     * True when any of the five feature flags is set; missing features or sale flags give false.
     */
    private boolean hasAnySyiFeatureForSale(Features features) {
        if (features == null || features.featuresForSale == null) {
            return false;
        }

        FeatureFlags featuresForSale = features.featuresForSale;
        return (featuresForSale.dagTopper || featuresForSale.dagTopper3Days || featuresForSale.topAd || featuresForSale.blikvanger
                || featuresForSale.urgency);
    }

    @Nullable
    private String getFeaturesSummaryText(PartialSyiAd ad, SyiFormDataRepo.SyiFormDataResponse formDataResponse, @Nullable ArrayList<AdFeatureType> selectedFeatures) {
        // An empty list yields "" and not null.
        if (selectedFeatures == null) {
            return null;
        }

        ArrayList<String> summary = new ArrayList<>();

        for (AdFeatureType feature : selectedFeatures) {
            // The category is looked up again on each pass, always with the ad's category id.
            MpCategory category = getCategoryFromCacheById(ad.getCategoryId());
            summary.add(getFeatureDisplayString(feature, category, formDataResponse.getFeatures()));
        }

        return join(", ", summary);
    }

    /**
     * Starts from the feature's display name and adds the price in parentheses only when the
     * category, features and fee table exist and the table has a price for this feature. Example:
     * a 150-cent fee is formatted by centsToEuroString and appended as " (…)".
     */
    public String getFeatureDisplayString(final AdFeatureType feature, MpCategory category, Features features) {

        final StringBuilder displayBuilder = new StringBuilder(view.getContext().getString(feature.getPrettyProductStringResource()));
        if (category != null && features != null && features.featureFees != null) {

            final Integer displayPrice = features.featureFees.getDisplayPriceFor(feature);

            if (displayPrice != null) {
                displayBuilder.append(" (");
                displayBuilder.append(PriceUtils.centsToEuroString(displayPrice));
                displayBuilder.append(')');
            }
        }
        return displayBuilder.toString();
    }

    public void trackPageViewWithCategory(PartialSyiAd ad) {
        // The SYI session id is set before every tracked call so the hit is tied to this posting
        // session.
        MpAnalyticsTracker.setCustomDimension(CustomDimension.SYI_SESSION_ID, ad.syiSessionId);
        // The URL builder fills the pattern's four placeholders from the category id and whether a
        // feature is selected.
        MpAnalyticsTracker.trackPageViewWithCategory(
                GoogleAnalyticsUrlBuilder.buildSyiPageUrl("/SYI/MAKELISTING/%s:%s/%s:%s", ad.getCategoryId(), ad.hasSelectedFeature()),
                ad.getCategoryId(), PageType.SYI
        );
    }

    public void trackPostAdBeginEvent(PartialSyiAd ad, boolean isMyAdsMode, boolean fromSaleAbility) {
        // Example: a saleability launch in my-ads mode sends category MY_ADS, action
        // post-ad-begin, label "fromSaleability".
        String eventLabel = fromSaleAbility ? "fromSaleability" : GoogleAnalyticsEvents.POST_AD_BEGIN.getValue();
        MpAnalyticsTracker.setCustomDimension(CustomDimension.SYI_SESSION_ID, ad.syiSessionId);
        MpAnalyticsTracker.trackEvent(isMyAdsMode ? GAEventCategory.MY_ADS : GAEventCategory.SYI, GoogleAnalyticsEvents.POST_AD_BEGIN.getValue(), eventLabel);
    }

    public void trackAnalyticsOnFailure(final PartialSyiAd ad, final AdPlacedResultEvent adPlacedResultEvent, final SyiCategoryData categoryData) {
        GoogleAnalyticsEvents event;
        // Null category data counts as a free category.
        boolean formDataIsPaid = categoryData != null && categoryData.syiFormData.isPaid;
        if (formDataIsPaid) {
            event = GoogleAnalyticsEvents.POST_AD_PAID_FAIL;
        } else {
            event = GoogleAnalyticsEvents.POST_AD_FREE_FAIL;
        }

        String eventName = event.getName();
        // The failure event is sent only when there is an error message, which becomes its label.
        if (adPlacedResultEvent != null && adPlacedResultEvent.getErrorMessage() != null) {
            MpAnalyticsTracker.setCustomDimension(CustomDimension.SYI_SESSION_ID, ad.syiSessionId);
            MpAnalyticsTracker.trackEvent(GAEventCategory.NEW_SYI, eventName, adPlacedResultEvent.getErrorMessage());
        }
    }

    public void trackAnalyticsOnAdCancel(final PartialSyiAd ad, final SyiCategoryData categoryData) {
        // A category id of 0 or below means no category was chosen. Example: 0 sends the generic
        // cancel event with a null category; 42 sends the paid or free cancel event depending on
        // the form data.
        Integer selectedCategory = categoryData.categoryId > 0 ? categoryData.categoryId : null;
        GoogleAnalyticsEvents event = null;

        if (selectedCategory != null) {
            if (categoryData.syiFormData.isPaid)
                event = GoogleAnalyticsEvents.POST_AD_PAID_CANCEL;
            else
                event = GoogleAnalyticsEvents.POST_AD_FREE_CANCEL;
        } else {
            event = GoogleAnalyticsEvents.POST_AD_CANCEL;
        }
        MpAnalyticsTracker.trackEventForSyiAd(ad, GAEventCategory.SYI, event.getName(), event.getName(), selectedCategory);
    }

    /**
     * Puts the separator only between tokens and writes each one with its string value. Example:
     * ["A","B"] with ", " gives "A, B"; no tokens gives "".
     */
    private String join(CharSequence separator, Iterable tokens) {
        final StringBuilder stringBuilder = new StringBuilder();
        boolean firstRun = true;
        for (final Object token : tokens) {
            if (firstRun)
                firstRun = false;
            else
                stringBuilder.append(separator);

            stringBuilder.append(token);
        }

        return stringBuilder.toString();
    }
}
