/*
 * Opens and runs the detail screen for a single ad: the static helpers build the launch intent,
 * and the activity then hosts one fragment that shows the ad. The helpers put the ad urn, tracking
 * extras, an optional pending action and an optional shared-element transition image into the
 * intent. On create or on a new intent, init reads these extras, may clear VipItemCache and
 * returns false when there is no urn, in which case the activity finishes. Dialogs about ad
 * placement, payment, extension or "did you sell" come from init, from ad-update events and from
 * notifyAdUpdated. Per-instance flags stop repeats, and they are saved across recreation.
 */
package nl.brisabex.android.activity.vip;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.app.SharedElementCallback;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evtetec.android.base.settings.HzSettings;
import com.evtetec.android.core.eventbus.MpAdUpdatedEvent;
import com.evtetec.android.core.eventbus.MpEvent;
import com.evtetec.android.core.tracking.analytics.AnalyticsTracker;
import com.evtetec.android.core.tracking.crash.CrashAnalytics;
import com.evtetec.android.core.ui.dialog.WaitingDialogFragment;
import com.evtetec.android.core.ui.dialog.AlertDialogs.BrandedAlertDialogBuilder;
import com.evtetec.android.core.navigation.feature.ces.NavigationActionsCes;
import com.evtetec.android.core.navigation.feature.syi.NavigationActionsSyi;
import com.evtetec.android.feature.vip.config.ModuleConfig;
import com.evtetec.android.tracking.analytics.AnalyticsPageType;
import com.evtetec.android.tracking.analytics.GAEventCategory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nl.brisabex.android.activity.FeatureFeesActivity;
import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.capi.json.AdWrapper;
import nl.brisabex.android.capi.json.Order;
import nl.brisabex.android.capi.json.Product;
import nl.brisabex.android.datamodel.CapiAd;
import nl.brisabex.android.datamodel.MpAd;
import nl.brisabex.android.datamodel.PartialAd;
import nl.brisabex.android.features.vip.MpAdVipExtKt;
import nl.brisabex.android.features.vip.VipUtils;
import nl.brisabex.android.fragment.PaymentOrigin;
import nl.brisabex.android.fragment.dialog.GenericDialogFragment;
import nl.brisabex.android.fragment.dialog.NewAdPlacedSuccessDialogFragment;
import nl.brisabex.android.fragment.dialog.ShareIntentBuilder;
import nl.brisabex.android.features.vip.VipFragment;
import nl.brisabex.android.features.vip.VipItemCache;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

import unnamed.AdActionListener;
import unnamed.PaymentOfferDialogFragment;
import nl.brisabex.android.fragment.dialog.DialogButtonListener;
import unnamed.PreviewResourceIds;
import unnamed.ResourceIds;
import unnamed.SmbBundleSettings;
import unnamed.SyiUrls;
import unnamed.VipNdfcUseCase;
import unnamed.ViewResourceIds;
import unnamed.TrackingCommandFactory;
import nl.brisabex.android.MpApplication;

public class SingleVipFragmentActivity extends BaseVipFragmentActivity implements DialogButtonListener, AdActionListener {
    /**
     * Used three ways: as the CES survey key, as the settings-preference key for the time a survey
     * was last shown, and as the label of the control-group analytics event.
     */
    private static final String CES_SURVEY_KEY = "AD_SOLD_SURVEY";
    /**
     * canShowSmbBundleDialog compares the shown count against this limit with a strict less-than,
     * so a count of 0, 1 or 2 still allows the dialog and 3 blocks it.
     */
    private static final int AD_PLACED_BUY_SMB_BUNDLE_DIALOG_MAX_SHOW_COUNT = 3;
    public static final String NEW_AD = "new_ad";
    /**
     * When true, init clears VipItemCache so no stale cached ad is reused; intentForAd sets it to
     * false, while createNewVipFor and singleVipIntentWithAction set it to true.
     */
    public static final String FORCE_REFRESH = "forceRefreshVip";
    /**
     * Read with a default of true, so an intent without this extra counts as "no payment" and
     * never reaches the payment-success path.
     */
    public static final String HAD_NO_PAYMENT = "hadNoPayment";
    public static final String PAYMENT_ORDER = "paymentOrder";
    public static final String URN = "adUrn";
    /**
     * startVipActivity always sets this to true; onBackPressed reads it to decide whether to
     * install the shared-element callback before going back.
     */
    public static final String HAS_SHARED_ELEMENT_TRANSITION = "hasSharedElementTransition";
    public static final String AD_EXPIRATION_DATE = "adExpirationDate";
    /**
     * Extra with the source of the push notification that opened this Vip Activity.
     */
    private static final String NOTIFICATION_SOURCE = "notificationSource";
    /**
     * Value of the "action" query parameter of a did-you-sell link
     */
    private static final String ACTION_DID_YOU_SELL = "did-you-sell";
    /**
     * Tag of the vip fragment
     */
    private static final String VIP_TAG = "vipTag";

    /**
     * Keys under which onSaveInstanceState stores the two dialog flags and the analytics flag so
     * they survive recreation.
     */
    private static final String AD_PLACED_DIALOG_SHOWN = "adPlacedDialogShown";
    private static final String PAYMENT_SUCCESS_DIALOG_SHOWN = "paymentSuccessDialogShown";
    private static final String ANALYTICS_TRACKED = "analyticsTracked";
    /**
     * Matches the literal -1 that every shown public starter passes, so those starts go through
     * startActivity rather than startActivityForResult.
     */
    private static final int INVALID_REQUEST_CODE = -1;
    /**
     * A dialog's result bundle carries this boolean; when it is true and no popup action is
     * present, doPositiveClick closes the activity.
     */
    protected static final String FINISH_ON_POSITIVE = "finishOnPositive";
    public static final String AD_TITLE = "ad_title";
    public static final String ARG_BEST_NEXT_ACTION = "bestNextAction";
    public static final String BUY_IT_NOW_ENABLED = "buyItNowEnabled";

    // ad that is shown
    @Nullable
    protected MpAd ad;

    /**
     * Urn taken from the URN extra in init. It filters ad-update events and is compared with the
     * cached ad's urn; init returns true only when it is non-null.
     */
    @Nullable
    private String adId = null;
    // in order to prevent duplicate analytics events
    private boolean analyticsTracked;
    /**
     * Set before any placement dialog decision in showDialogAfterPlacingAd, so the placement
     * dialog is offered at most once per activity state, even when the chosen branch shows
     * nothing.
     */
    private boolean adPlacedDialogShown = false;
    /**
     * Guards only the generic payment alert; the extension offer dialog in
     * showPaymentSuccessMessage is not limited by it.
     */
    private boolean paymentSuccessDialogShown = false;
    /**
     * Pending action and its parameters, read from the "performAction" and "actionParams" extras
     * and handed to the fragment's arguments.
     */
    @Nullable
    private String actionToPerform;
    @Nullable
    private String actionParams;
    @Nullable
    private String correlationId;
    @Nullable
    private String casTrackingData;
    @Nullable
    private String pageLocation;
    /**
     * Koin lazy injections, resolved on the first getValue call; fields only used on some paths
     * never resolve their dependency.
     */
    private final Lazy<ModuleConfig> moduleConfig = KoinJavaComponent.inject(ModuleConfig.class);
    private final Lazy<CrashAnalytics> crashAnalytics = KoinJavaComponent.inject(CrashAnalytics.class);
    private final Lazy<HzSettings> hzSettings = KoinJavaComponent.inject(HzSettings.class);
    private final Lazy<SmbBundleSettings> smbSettings = KoinJavaComponent.inject(SmbBundleSettings.class);
    private final Lazy<VipNdfcUseCase> vipNdfcUseCase = KoinJavaComponent.inject(VipNdfcUseCase.class);

    /**
     * Start VipActivity for the ad without extra intent extras.
     */
    public static void startVipActivityForItemAndTitle(
            @NonNull final FragmentActivity activity,
            @NonNull final String adUrn,
            @Nullable final String title,
            @Nullable final String locationName,
            @Nullable View sharedElementView) {
        // Delegates with no extra bundle, so no additional extras are merged into the intent.
        startVipActivityForItemAndTitle(
                activity,
                adUrn,
                title,
                locationName,
                sharedElementView,
                null);
    }

    /**
     * Start VipActivity for the ad.
     *
     * @param activity                      calling this method
     * @param adUrn                         of the ad on CAPI
     * @param title                         of the ad
     * @param locationName                  from which the ad is viewed for analytics tracking
     * @param sharedElementView             The view from which a shared element transition should be made.
     *                                      Its child with id {@code preview_image} is used as the shared element
     *                                      and its {@code mpImageUrl} tag is passed on as the image url.
     * @param shouldScrollToSimilarListings extras that are added to the intent
     * @see #startVipActivityForAd(FragmentActivity, MpAd, String, View)
     */
    public static void startVipActivityForItemAndTitle(
            @NonNull final FragmentActivity activity,
            @NonNull final String adUrn,
            @Nullable final String title,
            @Nullable final String locationName,
            @Nullable View sharedElementView,
            @Nullable final Bundle shouldScrollToSimilarListings) {
        // Starts without an ad object, tracking data, correlation id or transition image uri; the
        // fragment then receives only the urn unless VipItemCache already holds a matching ad.
        startVipActivity(
                activity,
                null,
                adUrn,
                title,
                null,
                null,
                locationName,
                sharedElementView,
                shouldScrollToSimilarListings,
                -1,
                null);
    }

    /**
     * Start VipActivity for the ad with a correlation id and a uri set as the intent data.
     *
     * @param shouldScrollToSimilarListings extras that are added to the intent
     */
    public static void startVipActivityForItemAndTitle(
            @NonNull final FragmentActivity activity,
            @NonNull final String adUrn,
            @Nullable final String title,
            @Nullable final String locationName,
            @Nullable final String transitionId,
            @Nullable View sharedElementView,
            @Nullable final Bundle shouldScrollToSimilarListings,
            @Nullable String transitionImageUrl) {
        // transitionId goes into the correlation-id position, so it ends up in the "correlationId"
        // extra, and transitionImageUrl becomes the intent's data uri.
        startVipActivity(
                activity,
                null,
                adUrn,
                title,
                null,
                transitionId,
                locationName,
                sharedElementView,
                shouldScrollToSimilarListings,
                -1,
                transitionImageUrl);
    }

    /**
     * Start VipActivity for the ad.
     *
     * @param activity          calling this method
     * @param ad                to show for VIP
     * @param locationName      from which the ad is viewed for analytics tracking
     * @param sharedElementView The view from which a shared element transaction should be made.
     */
    public static void startVipActivityForAd(
            @NonNull final FragmentActivity activity,
            @NonNull final MpAd ad,
            @Nullable final String locationName,
            @Nullable final View sharedElementView) {
        // Passes the ad object itself together with its own tracking data and correlation id, so
        // the started activity can restore the ad from the "mpAd" extra.
        startVipActivity(
                activity,
                ad,
                ad.getAdUrn(),
                ad.getTitle(),
                ad.getCasTrackingData(),
                ad.getCorrelationId(),
                locationName,
                sharedElementView,
                null,
                -1,
                null);
    }

    /**
     * Create an intent for VipActivity with an action to perform
     *
     * @param adUrn  of the ad on CAPI
     * @param action action to perform, only added when not null
     * @param params params to pass to the action
     */
    @NonNull
    public static Intent singleVipIntentWithAction(String adUrn, final String notificationSource, @Nullable final String action, @Nullable final String params, final Context context) {
        // Forces a refresh so init clears any cached ad, and records the notification source,
        // which init reports as a push-notification click when it is non-empty.
        final Intent vipIntent = new Intent(context, SingleVipFragmentActivity.class);
        vipIntent.putExtra(URN, adUrn);
        vipIntent.putExtra(FORCE_REFRESH, true);
        vipIntent.putExtra(NOTIFICATION_SOURCE, notificationSource);
        // The action and its params are added together or not at all; params may be null even when
        // an action is present.
        if (action != null) {
            vipIntent.putExtra("performAction", action);
            vipIntent.putExtra("actionParams", params);
        }
        return vipIntent;
    }

    /**
     * @param adUrn to show for VIP
     * @return intent for the VIP of the ad, with {@code FORCE_REFRESH = true }
     */
    @NonNull
    public static Intent createNewVipFor(final String adUrn, final Context context) {
        // Like singleVipIntentWithAction without a notification source or action: only the urn and
        // a forced refresh.
        final Intent vipIntent = new Intent(context, SingleVipFragmentActivity.class);
        vipIntent.putExtra(URN, adUrn);
        vipIntent.putExtra(FORCE_REFRESH, true);
        return vipIntent;
    }

    @NonNull
    private VipFragment createVipFragment() {
        // Builds the fragment arguments from the activity fields that init set and from the
        // current intent, so it must run after init has filled adId and the tracking fields.
        final VipFragment vipFragment = new VipFragment();
        final Bundle bundle = new Bundle();
        final MpAd ad = VipItemCache.getVipAd();
        // The cached ad is handed over only when it belongs to this urn and is not empty;
        // otherwise the fragment receives just the urn and the related fields.
        if (ad != null && adId.equals(ad.getAdUrn()) && CapiAd.isNotEmpty(ad)) {
            bundle.putSerializable("mpAd", ad);
        }
        bundle.putBoolean("isPreview", false);
        bundle.putString(URN, adId);
        bundle.putString("pageLocation", pageLocation);
        bundle.putString("correlationId", correlationId);
        bundle.putString("casTrackingData", casTrackingData);
        bundle.putString("performAction", actionToPerform);
        bundle.putString("actionParams", actionParams);
        bundle.putBoolean("showOptInSuccess", false);
        bundle.putString("transition_enter_image_url", getIntent().getStringExtra("transition_enter_image_url"));
        // getExtras() may be null, in which case a null expiration date is stored instead of
        // reading from a missing bundle.
        bundle.putSerializable(AD_EXPIRATION_DATE, getIntent().getExtras() == null ? null : (Serializable) getIntent().getExtras().get(AD_EXPIRATION_DATE));
        bundle.putBoolean(BUY_IT_NOW_ENABLED, getIntent().getBooleanExtra(BUY_IT_NOW_ENABLED, false));
        vipFragment.setArguments(bundle);
        return vipFragment;
    }

    /**
     * Drops the shared element transition back when the image pager of the vip is no longer on the first image.
     */
    private void disableSharedElementTransitionIfImageIsSwiped() {
        // Records a crash-reporting breadcrumb before the enter shared-element callback is
        // replaced.
        crashAnalytics.getValue().leaveBreadcrumb("SingleVipFragmentActivity.setEnterSharedElementCallback()");
        setEnterSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(@NonNull final List<String> names, @NonNull final Map<String, View> sharedElements) {
                // The callback runs during the return transition; it only acts when the fragment
                // tagged VIP_TAG still exists and the transition maps at least one name.
                final Fragment vipFragment = getSupportFragmentManager().findFragmentByTag(VIP_TAG);
                if (vipFragment != null) {
                    if (!names.isEmpty()) {
                        final VipFragment f = (VipFragment) vipFragment;
                        // A pager index other than 0 means the user swiped away from the first
                        // image; clearing both collections drops the shared element so the return
                        // animation does not fly a different image back.
                        if (f.getTransitionReenterInfo().getPagerIndex() != 0) {
                            names.clear();
                            sharedElements.clear();
                        }
                        // The OK result is set whenever names were mapped, whatever the pager
                        // index.
                        setResult(RESULT_OK, new Intent());
                    }
                }
            }
        });
    }

    /**
     * make sure analytics is tracked
     */
    private void doAnalytics() {
        // Only newly placed ads send the page view. The URL is built from the ad's category id
        // with "/FREE" appended and is tracked as an SVIP page.
        if (getIntent().getBooleanExtra(NEW_AD, false)) {
            final MpAd vipAd = VipItemCache.getVipAd();
            vipAd.getAdCategory();
            final String syiAdPlacedUrl = SyiUrls.buildSyiAdPlacedUrl(vipAd.getAdCategory().categoryId) + "/FREE";
            analyticsTracker.sendPageView(syiAdPlacedUrl, AnalyticsPageType.SVIP);
        }
        // Set even when nothing was sent, so notifyAdUpdated does not call this again for the same
        // intent.
        analyticsTracked = true;
    }

    @NonNull
    private List<Product> filterOutNonFeatures(@Nullable final List<Product> products) {
        // Returns a fresh list holding only products whose isFeature() is true; a null input gives
        // an empty list, never null.
        final List<Product> result = new ArrayList<>();
        if (products == null) {
            return result;
        }

        for (final Product product : products) {
            if (product.isFeature()) {
                result.add(product);
            }
        }
        return result;
    }

    @Nullable
    private AdWrapper.BestNextAction getBestNextAction() {
        // Cast of the serializable extra; it is null when the launcher did not supply a best next
        // action.
        return (AdWrapper.BestNextAction) getIntent().getSerializableExtra(ARG_BEST_NEXT_ACTION);
    }

    @Nullable
    private List<Product> getLastPaymentProducts() {
        // Products come from the features of the serialized Order in the PAYMENT_ORDER extra;
        // without that extra the result is null, which orderHasExtension treats as "no extension".
        final Order paymentOrder = (Order) getIntent().getSerializableExtra(PAYMENT_ORDER);
        if (paymentOrder != null) {
            return paymentOrder.getFeatures();
        }
        return null;
    }

    @Nullable
    private PartialAd getPartialAd() {
        // Finds the matching entry in the user's own ads list by comparing urns; it returns null
        // when no ad is loaded or the ad is not among them.
        if (ad == null) {
            return null;
        }

        final List<PartialAd> allPartialItems = MpApplication.getInstance().getMyAdsController().getItems();
        for (final PartialAd myAd : allPartialItems) {
            if (myAd.urn.equals(ad.getUrn())) {
                return myAd;
            }
        }
        return null;
    }

    /**
     * The parameter only gates the dialogs, while the analytics call below is gated by the
     * activity's own field. It returns true whenever the intent carries a non-null urn, even if
     * the cache does not hold that ad yet.
     */
    private boolean init(final boolean isRestartedFromConfigChange) {
        final Intent intent = getIntent();
        // Without a URN extra nothing is read and the result is false, which makes onCreate finish
        // the activity.
        if (intent.hasExtra(URN)) {
            final boolean forceRefreshVip = intent.getBooleanExtra(FORCE_REFRESH, false);
            // Clearing the cache first means the matching check below fails for forced refreshes,
            // so neither dialogs nor analytics run here for them.
            if (forceRefreshVip) {
                VipItemCache.setVipAd(null);
            }

            final String notificationSource = intent.getStringExtra(NOTIFICATION_SOURCE);
            // TextUtils.isEmpty treats both null and "" as absent, so only a real source value
            // sends the push-click event.
            if (!TextUtils.isEmpty(notificationSource)) {
                analyticsTracker.sendEvent(GAEventCategory.PUSH_NOTIFICATIONS, notificationSource, "Clicked");
            }
            adId = intent.getStringExtra(URN);
            pageLocation = intent.getStringExtra("pageLocation");
            correlationId = intent.getStringExtra("correlationId");
            casTrackingData = intent.getStringExtra("casTrackingData");
            // check if the cached ad is the ad that should be shown
            if (adId != null) {
                final MpAd vipAd = VipItemCache.getVipAd();
                if (vipAd != null && adId.equals(vipAd.getAdUrn())) {
                    // Dialogs only run when the cached ad already matches this urn and this is not
                    // a config-change restart, so rotating the screen does not replay them.
                    if (!isRestartedFromConfigChange) {

                        final boolean isNewAd = intent.getBooleanExtra(NEW_AD, false);

                        // Decision table: a new ad always gets the placement dialog, with or
                        // without payment. An existing ad gets the payment-success message only
                        // when HAD_NO_PAYMENT is explicitly false. An existing ad with no payment
                        // gets nothing here.
                        final boolean hadNoPayment = intent.getBooleanExtra(HAD_NO_PAYMENT, true);
                        if (hadNoPayment) {
                            if (isNewAd) {
                                showDialogAfterPlacingAd(vipAd);
                            }
                        } else {
                            // there was a payment
                            if (isNewAd) {
                                showDialogAfterPlacingAd(vipAd);
                            } else {
                                showPaymentSuccessMessage();
                            }
                        }

                        // the activity's own restart state, not the parameter
                        if (!this.isRestartedFromConfigChange) {
                            doAnalytics();
                        }
                    }
                }
                // Reached for any non-null urn, whether or not the cache matched; the fragment
                // then loads from the urn alone.
                return true;
            }
        }
        return false;
    }

    @NonNull
    private static Intent intentForAd(
            @Nullable final MpAd ad,
            final String urn,
            final String title,
            @Nullable final String notificationSource,
            @Nullable final View sharedElementView) {
        // Built from the application context, so this intent is not tied to the calling activity.
        final Intent vipIntent = new Intent(MpApplication.getAppContext(), SingleVipFragmentActivity.class);
        vipIntent.putExtra("mpAd", ad);
        vipIntent.putExtra(URN, urn);
        vipIntent.putExtra(AD_TITLE, title);
        // False keeps VipItemCache intact, so a list screen that cached the ad can show it at
        // once.
        vipIntent.putExtra(FORCE_REFRESH, false);
        if (notificationSource != null) {
            vipIntent.putExtra(NOTIFICATION_SOURCE, notificationSource);
        }
        // The image url for the transition is read from the mpImageUrl tag on the preview_image
        // child; when that child is missing, no transition url extra is added.
        if (sharedElementView != null && sharedElementView.findViewById(PreviewResourceIds.ViewIds.preview_image) != null) {
            final String urlString = (String) sharedElementView.findViewById(PreviewResourceIds.ViewIds.preview_image)
                    .getTag(ResourceIds.TagIds.mpImageUrl);
            vipIntent.putExtra("transition_enter_image_url", urlString);
        }
        return vipIntent;
    }

    @NonNull
    public static Intent intentForParameters(final String urn, final String title, final String notificationSource) {
        // Variant for callers without an ad object or a view: only the urn, title and an optional
        // notification source are set.
        return intentForAd(
                null,
                urn,
                title,
                notificationSource,
                null);
    }

    private boolean isAdCloseToExpiring() {
        // Relies only on the ad allowing an extension; with no ad loaded the answer is false.
        return ad != null && ad.isExtensionAllowed();
    }

    private boolean isDidYouSellLink(@Nullable final Uri uri) {
        if (uri == null) {
            return false;
        }

        // For example, a uri with "?action=did-you-sell" returns true, while one without an action
        // parameter gives null and returns false.
        final String action = uri.getQueryParameter("action");
        return ACTION_DID_YOU_SELL.equals(action);
    }

    private void onAfterFeatureDialogDismissed() {
        // Looked up before the check so its close time can be passed on; it is 0 when the ad is
        // not among the user's own ads.
        final PartialAd partialAd = getPartialAd();
        if (isAdCloseToExpiring() && ad != null) {
            // closeDateTime is converted to epoch milliseconds for the extension dialog.
            final ExtensionDialogFragment fragment = ExtensionDialogFragment.create(ad, partialAd != null ? partialAd.closeDateTime.getTime() : 0);
            // Choosing extend in the dialog calls onExtendClicked, which sends the extend request
            // for this ad.
            fragment.setListener(() -> SingleVipFragmentActivity.this.onExtendClicked());
            fragment.show(getSupportFragmentManager());
        }
    }

    private void onExtendClicked() {
        if (ad != null) {
            // The extend request is sent before the waiting dialog appears; the doPositiveClick
            // path uses the opposite order.
            ApiProvider.getInstance().getMergedApi().extendMyAd(ad.getAdUrn());
            WaitingDialogFragment.showWaitingDialog(this, getString(ResourceIds.StringIds.extendAdInProgress));
        }
    }

    private boolean orderHasExtension(@Nullable final List<Product> products) {
        if (products != null) {
            // Returns at the first product that is an ad extension; null or empty input gives
            // false.
            for (final Product product : products) {
                if (product.isAdExtension()) {
                    return true;
                }
            }
        }
        return false;
    }

    private void showAfterFeaturePurchaseDialog(@NonNull final List<Product> products) {
        // When this dialog is dismissed, onAfterFeatureDialogDismissed may follow up with an
        // extension offer.
        final AfterFeaturePurchaseDialogFragment fragment = AfterFeaturePurchaseDialogFragment.create(products);
        fragment.setListener(() -> SingleVipFragmentActivity.this.onAfterFeatureDialogDismissed());
        fragment.show(getSupportFragmentManager());
    }

    private void showDialogAfterPlacingAd(final MpAd theAd) {
        // An empty ad returns early before the flag is set, so a later non-empty update can still
        // show the dialog.
        if (!CapiAd.isNotEmpty(theAd)) {
            return;
        }
        if (adPlacedDialogShown) {
            return;
        }
        // Setting the flag before choosing a branch makes even the silent NDFC or buy-it-now
        // branch count as "shown".
        adPlacedDialogShown = true;

        // Sent for control-group users whichever dialog, if any, is chosen below.
        if (moduleConfig.getValue().isInControlGroupCesAdSoldExp()) {
            analyticsTracker.sendEvent(GAEventCategory.CES, "ControlGroupTrigger", CES_SURVEY_KEY);
        }

        // Priority order: the SMB bundle dialog first, then the CES survey (only inside the
        // experiment), then nothing when the NDFC screen applies or buy-it-now is on, and
        // otherwise the standard success dialog.
        if (canShowSmbBundleDialog()) {
            smbSettings.getValue().incrementAdPlacedBuySmbBundleDialogShownCount();
            NewAdPlacedSuccessDialogFragment.create(theAd, NewAdPlacedSuccessDialogFragment.DialogType.BUY_SMB_BUNDLE).show(getSupportFragmentManager());
        } else if (moduleConfig.getValue().isInCesAdPlacedExp() && canShowCesDialog()) {
            // canShowCesDialog is only reached when the user is in the CES experiment, because the
            // && short-circuits, so its first-time timestamp write also happens only for those
            // users.
            startActivity(
                    NavigationActionsCes.INSTANCE.openCes(
                            CES_SURVEY_KEY,
                            ResourceIds.StringIds.cesDescriptionAdPlaced
                    )
            );
            // Stores the current time so canShowCesDialog blocks the survey for the next 90 days.
            storeCesDialogShownTimestamp();
        } else if (vipNdfcUseCase.getValue().shouldShowNdfcScreen()
                || getIntent().getBooleanExtra(BUY_IT_NOW_ENABLED, false)) {
            // no success dialog when the NDFC screen is shown or buy it now is enabled
        } else {
            // The success dialog receives the intent's best next action, which may be null.
            NewAdPlacedSuccessDialogFragment.create(theAd, getBestNextAction()).show(getSupportFragmentManager());
        }
    }

    private void showDidYouSellDialog(final String urn, final String title) {
        // Passes a DidYouSellItDialogButtonClicked carrying the urn, with this activity as the
        // context for the dialog; the ad title is placed into the body text.
        GenericDialogFragment.showWithMessage(
                ResourceIds.StringIds.didYouSellItModalTitle,
                getString(ResourceIds.StringIds.didYouSellItModalBody, title),
                ResourceIds.StringIds.didYouSellItModalActionSold,
                ResourceIds.StringIds.didYouSellItModalActionNotSold,
                this,
                null,
                new DidYouSellItDialogButtonClicked(urn));
    }

    private void showGenericExtensionDialog(final MpAd ad) {
        // Offers further features after an extension purchase, using the features taken from the
        // ad.
        final PaymentOfferDialogFragment dialog = PaymentOfferDialogFragment.create(ad, PaymentOrigin.AFTER_EXTENSION, MpAdVipExtKt.getFeatures(ad));
        dialog.show(this);
    }

    private void showGenericPaymentSuccesfulMessage() {
        // The flag is set before the alert is built, so a second payment event in the same state
        // shows nothing.
        if (paymentSuccessDialogShown) {
            return;
        }
        paymentSuccessDialogShown = true;

        new BrandedAlertDialogBuilder(this)
                .setPositiveButton(ResourceIds.StringIds.ok, null)
                .setInverseBackgroundForced(true)
                .setMessage(ResourceIds.StringIds.paymentWasSuccessful)
                .create()
                .show();
    }

    private void showPaymentSuccessMessage() {
        // An extension in the last order, together with a loaded ad, leads to the extension offer;
        // otherwise the generic alert is shown.
        if (orderHasExtension(getLastPaymentProducts()) && ad != null) {
            showGenericExtensionDialog(ad);
        } else {
            showGenericPaymentSuccesfulMessage();
        }
    }

    /**
     * Start VipActivity for the ad.
     *
     * @param activity                      calling this method
     * @param ad                            to show in VIP
     * @param urn                           of the ad to show
     * @param title                         of the ad to show
     * @param casTrackingData               tracking data passed to the VIP
     * @param correlationId                 correlation id passed to the VIP
     * @param locationName                  from which the ad is viewed for analytics tracking
     * @param sharedElementView             The view from which a shared element transfer should be made
     * @param shouldScrollToSimilarListings extras that are added to the intent
     * @param requestCode                   request code, or {@link #INVALID_REQUEST_CODE} to start without result
     * @param expectedImageUrlTo            uri set as the intent data
     */
    private static void startVipActivity(
            @NonNull final FragmentActivity activity,
            @Nullable final MpAd ad,
            @NonNull final String urn,
            @Nullable final String title,
            @Nullable final String casTrackingData,
            @Nullable final String correlationId,
            @Nullable final String locationName,
            @Nullable final View sharedElementView,
            @Nullable final Bundle shouldScrollToSimilarListings,
            final int requestCode,
            @Nullable String expectedImageUrlTo) {

        // No notification source is given here, so intents from the list starters never report a
        // push click.
        final Intent vipIntent = intentForAd(
                ad,
                urn,
                title,
                null,
                sharedElementView);
        // The image url is parsed as a uri and set as the intent data; without it the intent
        // carries no data.
        if (expectedImageUrlTo != null) {
            vipIntent.setData(Uri.parse(expectedImageUrlTo));
        }
        vipIntent.putExtra("pageLocation", locationName);
        vipIntent.putExtra("correlationId", correlationId);
        vipIntent.putExtra("casTrackingData", casTrackingData);
        // Set for every start through this path, even when no shared view exists, so onBackPressed
        // later installs its callback.
        vipIntent.putExtra(HAS_SHARED_ELEMENT_TRANSITION, true);
        // Merges the caller's bundle into the extras; its keys can overwrite the extras set above.
        if (shouldScrollToSimilarListings != null) {
            vipIntent.putExtras(shouldScrollToSimilarListings);

        }
        // anticipate if a sharedElementView is present to define what will transition
        List<Pair<View, String>> sharedViews = new ArrayList<>();
        // The transition name is built from the same tag and urn as the pair added below, so the
        // name on the view matches the name in the pair.
        if (sharedElementView != null) {
            final View view = sharedElementView.findViewById(PreviewResourceIds.ViewIds.preview_image);
            if (view != null) {
                ViewCompat.setTransitionName(view.findViewById(PreviewResourceIds.ViewIds.preview_image),
                        VipUtils.getTransitionTagFor("transition_enter_image_url", urn));
                sharedViews.add(Pair.create(view, VipUtils.getTransitionTagFor("transition_enter_image_url", urn)));
            }
        }

        // add collected shared elements to transition
        final ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                activity,
                sharedViews.toArray(new Pair[sharedViews.size()]));

        // With no shared views the options still carry a scene transition with zero pairs.
        if (requestCode == INVALID_REQUEST_CODE) {
            ContextCompat.startActivity(activity, vipIntent, options.toBundle());
        } else {
            ActivityCompat.startActivityForResult(activity, vipIntent, requestCode, options.toBundle());
        }
    }

    /**
     * The CES dialog can be shown if the user hasn't seen a CES survey in 90 days.
     * The first time it is checked, the current time is stored and true is returned.
     */
    private boolean canShowCesDialog() {
        // A stored value of 0 means the survey was never shown, because 0L is the default for a
        // missing preference.
        final long lastShown = hzSettings.getValue().settingsPrefs().getLong(CES_SURVEY_KEY, 0L);
        if (lastShown == 0L) {
            // The CES survey was never shown, add the current date and return true
            hzSettings.getValue().settingsPrefs().edit().putLong(CES_SURVEY_KEY, System.currentTimeMillis()).apply();
            return true;
        }

        final long now = System.currentTimeMillis();
        // 90 × 24 × 60 × 60 × 1000 = 7,776,000,000 ms; the 90L literal keeps the product in long
        // range instead of overflowing int.
        final long ninetyDaysInMillis = 90L * 24 * 60 * 60 * 1000;
        final long delta = now - lastShown;
        return delta >= ninetyDaysInMillis;
    }

    private void storeCesDialogShownTimestamp() {
        // Written with apply, so the preference is saved asynchronously.
        hzSettings.getValue().settingsPrefs().edit().putLong(CES_SURVEY_KEY, System.currentTimeMillis()).apply();
    }

    private boolean canShowSmbBundleDialog() {
        // A missing best next action, or a null flag on it, both mean no SMB dialog.
        final AdWrapper.BestNextAction bestNextAction = getBestNextAction();
        if (bestNextAction == null) return false;

        final Boolean shouldShowDialog = bestNextAction.getCanShowSmbBundleMarketingDialog();
        if (shouldShowDialog == null) return false;

        // Only the shown count is checked here; showDialogAfterPlacingAd increments it each time
        // the dialog is actually shown.
        return shouldShowDialog && smbSettings.getValue().getAdPlacedBuySmbBundleDialogShownCount() < AD_PLACED_BUY_SMB_BUNDLE_DIALOG_MAX_SHOW_COUNT;
    }

    private void track(@NonNull final String action, @NonNull final Bundle bundle) {
        // The urn and category come from the dialog's result bundle; a missing category reads as 0
        // through Bundle.getInt's default.
        final String extendAdUrn = bundle.getString("KEY_EXTEND_AD_URN");
        final int categoryId = bundle.getInt("KEY_EXTEND_AD_CATEGORY");

        ((AnalyticsTracker) KoinJavaComponent.get(AnalyticsTracker.class)).sendEvent(TrackingCommandFactory.getTrackEventCommandForSVipAd(
                AnalyticsPageType.RYI,
                GAEventCategory.RYI,
                action,
                null,
                extendAdUrn,
                categoryId));
    }

    @Override
    public void doNegativeClick(@Nullable final Bundle data) {
        // Ignores results that carry no popup action, so only dialogs that set KEY_POPUP_ACTION
        // are tracked here.
        if (data == null || !data.containsKey("KEY_POPUP_ACTION")) {
            return;
        }
        final String action = data.getString("KEY_POPUP_ACTION");
        // Only a cancelled extend confirmation sends an event; any other action value falls
        // through without effect.
        switch (action) {
            case "VALUE_EXTEND_AD_CONFIRMED": {
                track("RepostAdCancel", data);
                break;
            }
        }
    }

    @Override
    public void doPositiveClick(@Nullable final Bundle data) {
        // A bundle with a popup action is handled as an extend confirmation; one without it may
        // only ask to finish the activity.
        if (data != null && data.containsKey("KEY_POPUP_ACTION")) {
            final String action = data.getString("KEY_POPUP_ACTION");
            // The urn comes from the loaded ad rather than from the bundle, so the extension is
            // only requested when an ad with a non-empty urn is loaded.
            final String adUrn = ad != null && !TextUtils.isEmpty(ad.getAdUrn()) ? ad.getAdUrn() : null;
            if (action != null && adUrn != null && action.equals("VALUE_EXTEND_AD_CONFIRMED")) {
                // The waiting dialog appears before the request is sent, and the attempt is
                // tracked afterwards.
                WaitingDialogFragment.showWaitingDialog(this, getString(ResourceIds.StringIds.extendAdInProgress));
                ApiProvider.getInstance().getMergedApi().extendMyAd(adUrn);
                track("RepostAdAttempt", data);
            }
        } else if (data != null) {
            // Defaults to false, so a plain positive click leaves the activity open.
            if (data.getBoolean(FINISH_ON_POSITIVE, false)) {
                finish();
            }
        }
    }

    /**
     * Open the edit flow for the ad
     */
    @Override
    public void editAd() {
        // Does nothing until an ad is loaded. The second argument is true only for ads that are
        // not reserved.
        if (ad == null) {
            return;
        }

        final String urn = ad.getUrn();
        startActivity(NavigationActionsSyi.openRyi(urn, !ad.isReserved(), true));
    }

    @Override
    public void notifyAdUpdated() {
        // The base class runs first; then the analytics missed by init, when the cache did not
        // match yet, are tracked once.
        super.notifyAdUpdated();
        if (!analyticsTracked) {
            doAnalytics();
        }
        // A new ad arrives here once init has cleared the cache: it gets its placement dialog, which its flag limits
        // to once.
        if (getIntent().getBooleanExtra(NEW_AD, false)) {
            showDialogAfterPlacingAd(VipItemCache.getVipAd());
        }
    }

    @Override
    public void onBackPressed() {
        // to allow transition back
        if (getIntent().getBooleanExtra(HAS_SHARED_ELEMENT_TRANSITION, false)) {
            disableSharedElementTransitionIfImageIsSwiped();
        }
        // The callback has to be installed before the base back handling starts the return
        // transition.
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(0); // activity only uses fragment
        final Bundle extras;
        // Saved state takes precedence over the intent, so a recreated activity keeps the ad and
        // dialog flags from before.
        if (savedInstanceState != null) {
            ad = (MpAd) savedInstanceState.getSerializable("mpAd");
            adPlacedDialogShown = savedInstanceState.getBoolean(AD_PLACED_DIALOG_SHOWN, false);
            paymentSuccessDialogShown = savedInstanceState.getBoolean(PAYMENT_SUCCESS_DIALOG_SHOWN, false);
        } else if (getIntent().getExtras() != null) {
            // The ad passed by startVipActivityForAd is read from the "mpAd" extra and may be
            // null.
            ad = (MpAd) getIntent().getExtras().getSerializable("mpAd");
        }

        // Passes the base class's restart flag, so dialogs are skipped after a config-change
        // restart.
        final boolean initSuccessful = init(isRestartedFromConfigChange);
        if (!initSuccessful) {
            finish(); // nothing to show
            return;
        }

        // Safe to read without a null check here only because init returned true, which requires
        // the intent to carry extras.
        extras = getIntent().getExtras();
        actionToPerform = extras.getString("performAction");
        actionParams = extras.getString("actionParams");

        if (savedInstanceState != null) {
            // Restored after init, so the saved value overrides any change init made through
            // doAnalytics.
            analyticsTracked = savedInstanceState.getBoolean(ANALYTICS_TRACKED, false);
        }

        // show correct fragment
        if (getSupportFragmentManager().findFragmentByTag(VIP_TAG) == null) {
            // Only added when no fragment with VIP_TAG exists; after recreation the fragment
            // manager has restored the previous one, which prevents duplicates.
            final Fragment vipFragment = createVipFragment();
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(ViewResourceIds.ViewIds.content_frame, vipFragment, VIP_TAG)
                    .commit();
        }
    }

    public void onEventMainThread(@NonNull final MpAdUpdatedEvent event) {
        // only process events related to adUrn in URN intent extra
        if (!event.getAd().getAdUrn().equals(adId)) {
            // Updates for other ads are ignored; for example, an event for another urn while this
            // screen shows its own urn changes nothing.
            return;
        }

        // The event's ad replaces the stored one, so later actions such as share, edit or extend
        // use the fresh data.
        ad = event.getAd();
        final boolean isNewAd = getIntent().getBooleanExtra(NEW_AD, false);
        // Negated with the same default of true, so a payment counts only when HAD_NO_PAYMENT is
        // explicitly false.
        final boolean hadPayment = !getIntent().getBooleanExtra(HAD_NO_PAYMENT, true);

        // A new ad takes precedence: the payment and did-you-sell branches only run for existing
        // ads.
        if (isNewAd) {
            showDialogAfterPlacingAd(ad);
        } else {
            if (hadPayment) {
                showPaymentSuccessMessage();
            } else if (isDidYouSellLink(getIntent().getData())) {
                showDidYouSellDialog(ad.getUrn(), ad.getTitle());
            }
        }
    }

    @Override
    protected void onNewIntent(@NonNull final Intent intent) {
        super.onNewIntent(intent);
        // someone called, this activity is already open, we have to refresh which AD to show
        analyticsTracked = false;
        // Fields are reset and refilled from the new intent because the same instance is reused
        // for another ad.
        actionToPerform = intent.getStringExtra("performAction");
        actionParams = intent.getStringExtra("actionParams");
        // Must come before init, since init and createVipFragment read getIntent().
        setIntent(intent);
        // Passes false, so dialogs may show for the new intent. The dialog flags are not reset, so
        // a dialog already shown in this instance is not shown again.
        init(false);
        final Fragment vipFragment = getSupportFragmentManager().findFragmentByTag(VIP_TAG);
        final VipFragment newVipFragment = createVipFragment();
        // Swaps the old fragment for a new one in a single transaction, with arguments built from
        // the new intent.
        getSupportFragmentManager()
                .beginTransaction()
                .remove(vipFragment)
                .add(ViewResourceIds.ViewIds.content_frame, newVipFragment, VIP_TAG)
                .commit();
    }

    @Override
    protected void onSaveInstanceState(@NonNull final Bundle outState) {
        super.onSaveInstanceState(outState);

        // The ad must be serializable here, just as for the "mpAd" intent extra read in onCreate.
        outState.putBoolean(ANALYTICS_TRACKED, analyticsTracked);
        outState.putSerializable("mpAd", ad);
        outState.putBoolean(AD_PLACED_DIALOG_SHOWN, adPlacedDialogShown);
        outState.putBoolean(PAYMENT_SUCCESS_DIALOG_SHOWN, paymentSuccessDialogShown);
    }

    /**
     * Open feature fees screen for extending or refreshing the ad
     */
    @Override
    public void openAdFeatures() {
        if (ad == null) {
            return;
        }
        // Opens the feature fees screen for the loaded ad with the after-placement origin and the
        // "PostAdSuccessScreen" label; nothing happens without an ad.
        startActivity(FeatureFeesActivity.launchForExistingAd(
                this,
                ad,
                PaymentOrigin.AFTER_PLACEMENT,
                "PostAdSuccessScreen", null
        ));
    }

    /**
     * Share the ad.
     */
    @Override
    public void shareAd() {
        if (ad == null) {
            return;
        }

        final String adTitle = getString(ResourceIds.StringIds.saleabilitySocialShareTitle);
        // Lines joined by newlines. For example, a title "Bike" with price string "10" gives the
        // share text, then "Bike", "10" and the short url, one per line.
        final String message = getString(ResourceIds.StringIds.saleabilitySocialShareText)
                + "\n" + ad.getTitle()
                + "\n" + ad.getPriceString()
                + "\n" + ad.getShortUrl();


        // The share is tagged with the SYI analytics category, and this activity serves as the
        // context.
        ShareIntentBuilder.shareVip(adTitle, message, GAEventCategory.SYI, this);
    }

    /**
     * Event object carrying the urn of the ad the did-you-sell dialog was shown for;
     * showDidYouSellDialog hands one to the dialog.
     */
    public static class DidYouSellItDialogButtonClicked extends MpEvent {
        public final String urn;

        public DidYouSellItDialogButtonClicked(final String theUrn) {
            urn = theUrn;
        }
    }
}
