/*
 * Shows the user's own ads as a sortable, refreshable list and turns per-ad actions (delete,
 * extend, reserve, edit, shipment, phone upcall) into dialogs, screens and controller calls. The
 * list data comes from the shared MyAdsController, and the adapter is built over its items.
 * Results of asynchronous work arrive as EventBus events in the onEventMainThread methods, which
 * hide waiting dialogs, update the list and remove the sticky event. Extending an ad starts in
 * extend and finishes in the MpAdExtendedEvent handler, which opens payment, offers features or
 * reports an error. After each list result the floating place-ad button and the list padding
 * follow the controller's item count.
 */
package nl.brisabex.android.features.placing.mymp.myads;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.evtetec.android.core.ui.dialog.InfoDialogFragment;
import com.evtetec.android.core.utils.BundleUtils;
import com.evtetec.android.core.utils.Utils;
import com.evtetec.android.networking.mpapi.ErrorCode;
import com.evtetec.android.tracking.AnalyticsPageType;
import com.evtetec.android.tracking.GAEventCategory;
import com.evtetec.android.tracking.PageViewGaEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.activity.NavigationDrawerItem;
import nl.brisabex.android.activity.vip.SingleVipFragmentActivity;
import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.bffapi.myads.MyAccountBffApiImpl;
import nl.brisabex.android.datamodel.MpAd;
import nl.brisabex.android.datamodel.MpSettings;
import nl.brisabex.android.datamodel.PartialAd;
import nl.brisabex.android.datamodel.SyiWizardController;
import nl.brisabex.android.event.MpAdExtendedEvent;
import nl.brisabex.android.event.MpAdUpdatedEvent;
import nl.brisabex.android.event.MyAdsReceivedEvent;
import nl.brisabex.android.event.PostNlPrepareShipmentRequestEvent;
import nl.brisabex.android.event.PostNlPrepareShipmentResponseEvent;
import nl.brisabex.android.event.UpcallRequestedEvent;
import nl.brisabex.android.features.placing.core.adfeatures.PaymentOrigin;
import nl.brisabex.android.features.placing.mymp.core.MyMpItemsAdapter;
import nl.brisabex.android.features.placing.mymp.core.MyMpListFragment;
import nl.brisabex.android.features.placing.mymp.core.MyMpScreen;
import nl.brisabex.android.features.placing.mymp.deletedialog.AdType;
import nl.brisabex.android.features.placing.mymp.deletedialog.DeleteMyAdsDialogFragment;
import nl.brisabex.android.features.placing.ryi.RyiController;
import nl.brisabex.android.features.placing.syi.im.activity.ImActivity;
import nl.brisabex.android.features.smbbundles.view.SmbBundlesActivity;
import nl.brisabex.android.fragment.dialog.FeatureExtendDialogFragment;
import nl.brisabex.android.fragment.dialog.MyAdsSmbMarketingDialog;
import com.evtetec.android.core.ui.dialog.WaitingDialogFragment;
import nl.brisabex.android.payment.PaymentActivity;
import nl.brisabex.android.service.MyAdsController;
import nl.brisabex.android.service.PhoneUpcallController;
import nl.brisabex.android.service.PostNlFrankeerOnlineController;
import nl.brisabex.android.surveys.UserZoomWrapper;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

/**
 * Acts as its own MyAdOptionsListener, so the adapter can call back into delete, extend, reserve
 * and the other option methods below.
 */
public class MyAdsFragment extends MyMpListFragment<PartialAd> implements MyAdOptionsListener {

    /**
     * Key for the stored sort choice in MpSettings, and also the GA fragment tag.
     */
    public static final String LIST_NAME = "MyAds";

    /**
     * Read from the application once, when the fragment is constructed; items, refresh and the
     * ETag all live in this shared controller.
     */
    private MyAdsController myAdsController = MpApplication.getInstance().getMyAdsController();
    private FloatingActionButton placeAdsFab;

    /**
     * Runs only while the fragment is visible, so it is called both after a list result and in
     * onResume. Only a stored count below 1 passes, e.g. 0 < 1 shows the dialog. The increment
     * call runs before the dialog opens, so later calls read the updated count.
     */
    private void checkAndShowSmbMarketingDialog() {
        if (myAdsController.getCanShowSmbBundleMarketingDialog() && isVisible()) {
            MpSettings settings = new MpSettings();
            int viewCount = settings.getMyAdsSmbProductMarketingCount();
            boolean adsViewedFewTimes = viewCount < 1;
            if (adsViewedFewTimes) {
                settings.incrementMyAdsSmbProductMarketingCount();
                MyAdsSmbMarketingDialog.show(requireActivity());
            }
        }
    }

    /**
     * A null or empty message falls back to the generic "try again later" string, and the same
     * text goes to tracking as the event label.
     */
    private void showExtendAdError(@NonNull MpAdExtendedEvent result) {
        String errorMessage = result.getErrorMessage();
        errorMessage = TextUtils.isEmpty(errorMessage) ? getResources().getString(R.string.errorTryAgainLater) : errorMessage;

        InfoDialogFragment.showWithMessage(0, errorMessage, getActivity());

        MpAnalyticsTracker.trackEventForSVipAd(AnalyticsPageType.RYI, GAEventCategory.RYI, "RepostAdFail", errorMessage, result.urn, null);
    }

    /**
     * With at least one ad, 88dp of bottom padding keeps the last row clear of the button; with
     * zero ads, both the padding and the button are removed. placeAdsFab is set in onCreateView,
     * so this must run after the view exists.
     */
    private void updateFabButton() {
        if (myAdsController.getTotalItems() > 0) {
            float dpToPixels = Utils.convertDpToPixel(88F);
            recyclerView.setPadding(0, 0, 0, (int) dpToPixels);
            placeAdsFab.show();
        } else {
            recyclerView.setPadding(0, 0, 0, 0);
            placeAdsFab.hide();
        }
    }

    @NonNull
    @Override
    protected MyMpItemsAdapter<PartialAd> createAdapter() {
        return new MyAdsListAdapter(getActivity(), this, this, myAdsController.getItems());
    }

    /**
     * Wraps the single position in a one-element list, so it takes the same confirmation path as a
     * multi-select delete.
     */
    @Override
    public void delete(final int position) {
        List<Integer> itemList = new ArrayList<>();
        itemList.add(position);
        deleteItems(itemList);
    }

    @Override
    protected void deleteItems(@NotNull List<Integer> itemList) {
        // Positions whose adapter item is null or not deletable are dropped here, before any ids
        // are collected.
        final List<PartialAd> allItems = new ArrayList<>(itemList.size());
        for (int position : itemList) {
            PartialAd item = adapter.getItem(position);
            if (item != null && item.deletable) {
                allItems.add(item);
            }
        }
        // lastTitle ends as the title of the last deletable ad. For example, deletable ads at
        // positions [0, 3] give adIds [urn0, urn3] and the title at position 3. If none are
        // deletable, adIds is empty and lastTitle stays null.
        final ArrayList<String> adIds = new ArrayList<>(allItems.size());
        String lastTitle = null;
        for (PartialAd mpAd : allItems) {
            if (mpAd.deletable) {
                adIds.add(mpAd.urn);
                lastTitle = mpAd.title;
            }
        }

        final FragmentManager fm = requireActivity().getSupportFragmentManager();

        // The tag and the tracking category travel to the dialog in its arguments; request code 32
        // on the target fragment lets the dialog report back here.
        Bundle args = BundleUtils.getSimpleBundleWithTag("finishActionMode");
        args.putSerializable("delete_ad_tracking_category_bundle_key", GAEventCategory.MY_ADS);

        DeleteMyAdsDialogFragment dialogFragment = DeleteMyAdsDialogFragment.newInstance(adIds, AdType.MINE, lastTitle, args);
        dialogFragment.setTargetFragment(this, 32);
        dialogFragment.show(fm, "delete_ads_fragment");
    }

    @Override
    public void extend(String urn, int categoryId) {
        // The waiting dialog shown here is hidden by the MpAdExtendedEvent handler when the API
        // result arrives.
        WaitingDialogFragment.showWaitingDialog(getActivity(), getResources().getString(R.string.extendAdInProgress));
        ApiProvider.getInstance().getMergedApi().extendMyAd(urn);
    }

    @Override
    protected List<PartialAd> getItems() {
        return myAdsController.getItems();
    }

    @Override
    public String getLatestSortingName() {
        return MpSettings.getMyMpLatestSorting(LIST_NAME);
    }

    @Override
    protected void initSortMenu(Menu menu) {
        // Category sorting is offered only once the root category cache has loaded; the view, bid
        // and price sort options are always shown.
        if (MpApplication.categoryCache.getRootCategory().isLoaded()) {
            menu.findItem(R.id.category).setVisible(true);
        }
        menu.findItem(R.id.hiView).setVisible(true);
        menu.findItem(R.id.lowView).setVisible(true);
        menu.findItem(R.id.hiBid).setVisible(true);
        menu.findItem(R.id.lowBid).setVisible(true);
        menu.findItem(R.id.hiPrice).setVisible(true);
        menu.findItem(R.id.lowPrice).setVisible(true);
    }

    @Override
    protected boolean isItemDeletable(final int position) {
        PartialAd ad = adapter.getItem(position);
        return ad != null && ad.deletable;
    }

    /**
     * Calls super first, so the fragment is attached before the tag is triggered.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Trigger User Zoom Tag when this fragment is attached
        UserZoomWrapper.INSTANCE.triggerMyAdsTag(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.my_ads, container, false);
        placeAdsFab = rootView.findViewById(R.id.placeAdsFab);
        placeAdsFab.setImageResource(R.drawable.camera_no_spacing);
        // The button opens the ad-placing screen and logs the click.
        placeAdsFab.setOnClickListener((v) -> {
            startActivity(new Intent(getContext(), ImActivity.class));
            MpAnalyticsTracker.trackEvent(GAEventCategory.MY_ADS, "ClickedPlaceAdFab", null);
        });
        return rootView;
    }

    /**
     * A deprecated-endpoint error asks the user to update the app, and any other error shows a
     * loading error. The button, list and marketing check then run whether or not there was an
     * error. Removing the sticky event keeps a later sticky registration from receiving this same
     * result again.
     */
    public void onEventMainThread(MyAdsReceivedEvent myAdsReceivedEvent) {
        if (myAdsReceivedEvent.hasError()) {
            if (ErrorCode.DEPRECATED_ENDPOINT_VERSION_USE.getValue().equals(myAdsReceivedEvent.getErrorCode())) {
                showAppUpdateDialog();
            } else {
                showLoadingError();
            }
        }
        updateFabButton();
        updateView();
        checkAndShowSmbMarketingDialog();
        EventBus.getDefault().removeStickyEvent(myAdsReceivedEvent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the marketing check, because a list result that arrived while the fragment was
        // not visible skipped it.
        checkAndShowSmbMarketingDialog();
    }

    @Override
    protected void refresh() {
        myAdsController.refresh();
        // Unlike refreshInBackground, this also shows the pull-to-refresh spinner.
        refreshLayout.setRefreshing(true);
    }

    @Override
    protected void refreshInBackground() {
        myAdsController.refresh();
    }

    @Override
    public void reserve(int locationInList) {
        // A position with no item is ignored.
        final PartialAd ad = adapter.getItem(locationInList);
        if (ad == null) {
            return;
        }
        // A reserved ad is unreserved through the RYI flow with fromUnreserve true; any other ad
        // is reserved directly, behind a waiting dialog.
        if (ad.isReserved()) {
            ryi(ad.urn, true, ad.categoryId);
        } else {
            WaitingDialogFragment.showWaitingDialog(getActivity());
            RyiController.reserveAd(ad.urn, ad.categoryId, GAEventCategory.MYMP);
        }
    }

    @Override
    public void ryi(String id, boolean fromUnreserve, int categoryId) {
        SyiWizardController.startRyi(this, id, GAEventCategory.MYMP, fromUnreserve, categoryId, false);
    }

    @Override
    public void setLatestSortingName(final String latestSortingName) {
        MpSettings.setMyMpLatestSorting(LIST_NAME, latestSortingName);
    }

    @Override
    public void showPostNlDialog(PartialAd ad) {
        PostNlFrankeerOnlineController.showPostNlPrepareShipmentDialogMyMp(getActivity(), ad);
    }

    @Override
    protected void trackPageView() {
        PageViewGaEvent pageViewEvent = MyMpScreen.MY_ADS.getPageViewEvent();
        if (pageViewEvent != null) {
            MpAnalyticsTracker.trackPageView(pageViewEvent);
        }
    }

    @Nullable
    @Override
    public NavigationDrawerItem getMatchingNavigationDrawerItem() {
        return NavigationDrawerItem.NAVIGATION_MY_MP_MY_ADS;
    }

    @Override
    protected void handleItemClicked(final PartialAd selectedAd, final int position, final View view) {
        // The ad is read again from the adapter by position rather than taken from selectedAd.
        final PartialAd ad = adapter.getItem(position);

        // forceRefreshVip is always set; the expiration date is added only when the ad allows
        // extension.
        Bundle forceRefreshBundle = new Bundle(2);
        forceRefreshBundle.putBoolean("forceRefreshVip", true);

        if (ad.isExtensionAllowed()) {
            forceRefreshBundle.putSerializable("adExpirationDate", ad.closeDateTime);
        }
        SingleVipFragmentActivity.startVipActivityForItemAndTitle(getActivity(), ad.urn, ad.title, ad.pageLocation, view, forceRefreshBundle);
    }

    public void onEventMainThread(PostNlPrepareShipmentRequestEvent postNlPrepareShipmentRequestEvent) {
        PostNlFrankeerOnlineController.prepareShipment(postNlPrepareShipmentRequestEvent);
    }

    public void onEventMainThread(PostNlPrepareShipmentResponseEvent postNlPrepareShipmentResponseEvent) {
        PostNlFrankeerOnlineController.handleShipmentResult(getActivity(), postNlPrepareShipmentResponseEvent);
    }

    /**
     * The waiting dialog is hidden first, whatever the outcome.
     */
    public void onEventMainThread(MpAdUpdatedEvent adUpdatedEvent) {
        WaitingDialogFragment.hideWaitingDialog(getActivity());
        if (!adUpdatedEvent.hasError()) {
            String adUrn = adUpdatedEvent.urn;
            MpAd updatedAd = adUpdatedEvent.ad;
            if (adUrn != null) {
                // A probe PartialAd that carries only the urn is used to look up the ad's position
                // in the adapter.
                PartialAd ad = new PartialAd();
                ad.urn = adUrn;
                PartialAd adInList = adapter.getItem(adapter.getItemPosition(ad));
                if (updatedAd != null && adInList != null) {
                    // Only the price fields of the listed ad are updated in place, and only when
                    // both the returned ad and the listed entry exist.
                    adInList.setPriceAmount(updatedAd.getPriceInCents());
                    adInList.setPriceType(updatedAd.getPriceType());
                    adInList.setDisplayPrice(updatedAd.getPriceString());
                    // Invalidate the cached ETag of the ad list
                    myAdsController.clearEtag();
                }
            }
            // Runs even when no listed ad matched, so the list redraws after any successful
            // update.
            updateView();
        } else {
            InfoDialogFragment.showWithMessage(0, getString(R.string.editAdFailedMessage), getActivity());
        }
        EventBus.getDefault().removeStickyEvent(adUpdatedEvent);
    }

    /**
     * Removes the sticky event and hides the waiting dialog before branching, so both happen on
     * every path.
     */
    public void onEventMainThread(@NonNull final MpAdExtendedEvent result) {
        EventBus.getDefault().removeStickyEvent(result);
        WaitingDialogFragment.hideWaitingDialog(getActivity());

        MyAccountBffApiImpl.ExtendMyAdResponse extendResult = result.updatedAd;
        if (!result.hasError() && extendResult != null) {
            // A returned order means the extension must be paid for, so payment opens with the
            // order and the payment methods.
            if (extendResult.getOrder() != null) {
                PaymentActivity.launchForAdExtension(requireActivity(), extendResult.getOrder(), extendResult.getPaymentMethodsCompat(), extendResult.getOneClickBlocked(), result.urn, PaymentOrigin.MYMP);

                MpAnalyticsTracker.trackEvent(GAEventCategory.MYMP, "ExtendAdPaid", "showOrder");
            } else {
                // With no order, the list refreshes in the background; without a returned ad, the
                // error is shown and nothing else happens.
                refreshInBackground();
                if (extendResult.getAd() == null) {
                    showExtendAdError(result);
                    return;
                }

                // The extended ad is offered extra features, with AFTER_EXTENSION as the payment
                // origin.
                FeatureExtendDialogFragment.create(extendResult.getAd(), PaymentOrigin.AFTER_EXTENSION, extendResult.getFeaturesToOffer()).show(requireActivity());

                MpAnalyticsTracker.trackEventForSVipAd(AnalyticsPageType.RYI, GAEventCategory.RYI, "RepostAdSuccess", null, extendResult.getAd().getAdUrn(), extendResult.getAd().getCategoryId());
            }
        } else {
            // Covers both an error result and a successful result with no response body.
            showExtendAdError(result);
        }
    }

    public void onEventMainThread(MyAdsSmbMarketingDialog.MyAdsSmbMarketingDialogEvent event) {
        // The bundles screen opens only when the marketing dialog was not cancelled.
        if (!event.isCancelled()) {
            SmbBundlesActivity.launch(requireActivity());
        }
    }

    public void onEventMainThread(UpcallRequestedEvent upcallRequestedEvent) {
        // Passes itself along with the activity and the event to the upcall controller.
        PhoneUpcallController.handleUpcallEvent(getActivity(), upcallRequestedEvent, this);
    }

    @NotNull
    @Override
    public String getGaFragmentTag() {
        return LIST_NAME;
    }
}
