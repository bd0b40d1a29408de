/*
 * Shows the user's own ads as a list whose items come from the application-wide MyAdsController,
 * and turns each row option (delete, extend, reserve, ryi, shipment, upcall) into a dialog, API
 * call or controller call. The results of that work arrive as EventBus events, handled on the main
 * thread by the onEventMainThread methods. Each handler updates the list or shows an error, and
 * most then remove their sticky event so it is not delivered again. A deletion whose reason is
 * "sold via the app" raises a flag that holds back the CES survey until the fragment is visible,
 * either at once or later in setUserVisibleHint. The floating button starts ad placement, and
 * updateFabButton shows it only while the controller reports items.
 */
package nl.brisabex.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.activity.NavigationDrawerItem;
import nl.brisabex.android.activity.vip.RyiActivity;
import nl.brisabex.android.activity.vip.SingleVipFragmentActivity;
import nl.brisabex.android.adapter.MyAdsListAdapter;
import nl.brisabex.android.adapter.MyMpItemsAdapter;
import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.capi.json.AdWrapper;
import nl.brisabex.android.ces.CesDialogFragment;
import nl.brisabex.android.datamodel.MpAd;
import nl.brisabex.android.datamodel.MpSettings;
import nl.brisabex.android.datamodel.PartialAd;
import nl.brisabex.android.event.MpAdExtendedEvent;
import nl.brisabex.android.event.MpAdUpdatedEvent;
import nl.brisabex.android.event.MyAdsDeletedEvent;
import nl.brisabex.android.event.MyAdsReceivedEvent;
import nl.brisabex.android.event.PostNlPrepareShipmentRequestEvent;
import nl.brisabex.android.event.PostNlPrepareShipmentResponseEvent;
import nl.brisabex.android.event.UpcallRequestedEvent;
import nl.brisabex.android.fragment.dialog.AdType;
import nl.brisabex.android.fragment.dialog.DeleteMyAdsDialogFragment;
import nl.brisabex.android.fragment.dialog.DeleteReason;
import nl.brisabex.android.fragment.dialog.FeatureExtendDialogFragment;
import com.evtetec.android.core.ui.dialog.InfoDialogFragment;
import com.evtetec.android.core.ui.dialog.WaitingDialogFragment;
import nl.brisabex.android.fragment.ryi.RyiController;
import nl.brisabex.android.im.activity.ImActivity;
import nl.brisabex.android.payment.PaymentActivity;
import nl.brisabex.android.service.MyAdsController;
import nl.brisabex.android.service.PhoneUpcallController;
import nl.brisabex.android.service.PostNlFrankeerOnlineController;
import nl.brisabex.android.surveys.UserZoomWrapper;
import nl.brisabex.android.syi.SyiActivity;
import nl.brisabex.android.utils.BundleUtils;
import nl.brisabex.android.utils.Utils;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import nl.brisabex.android.utils.analytics.GoogleAnalyticsUrlBuilder;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;
import nl.brisabex.android.utils.analytics.PageType;

/**
 * List fragment for PartialAd rows that also acts as the MyAdOptionsListener for each row's option
 * actions.
 */
public class MyAdsFragment extends MyMpListFragment<PartialAd> implements MyAdOptionsListener {
    public static final String LIST_NAME = "MyAds";
    private static final String CES_DIALOG_TAG = "cesDialog";
    private FloatingActionButton placeAdsFab;
    /**
     * Set from the close reason in the MyAdsDeletedEvent handler. It is reset to false before
     * every CES attempt, so one sold-via-the-app deletion leads to at most one attempt, whether
     * the fragment is visible at that moment or becomes visible later.
     */
    private boolean shouldShowCesDialog = false;

    /**
     * The dialog appears only for users in the experiment who have not yet seen CES for the
     * after-ad-removed source, and only while an activity is attached. Otherwise a control-group
     * user gets a "ControlGroupTrigger" analytics event instead. The else-if also runs when an
     * experiment user has already seen the dialog.
     */
    private void showCesDialogIfInExperiment() {
        CesDialogFragment.Source source = CesDialogFragment.Source.AFTER_AD_REMOVED;
        if (MpApplication.getAbbaTestController().isInCesAdSoldOrPlacedExp() && !MpSettings.isCesShownForSource(source) && getActivity() != null) {
            CesDialogFragment cesDialog = CesDialogFragment.newInstance(getString(R.string.cesDescriptionAdSold), source);
            cesDialog.show(getActivity().getSupportFragmentManager(), CES_DIALOG_TAG);
        } else if (MpApplication.getAbbaTestController().isInControlGroupCesAdSoldOrPlacedExp()){
            MpAnalyticsTracker.trackEvent(GAEventCategory.CES, "ControlGroupTrigger", source.toString());
        }
    }

    /**
     * Uses the controller's total item count, not the adapter. With zero items the padding goes
     * back to 0 and the button is hidden. With one or more items, 88 dp is converted to pixels and
     * cut to an int for the padding.
     */
    private void updateFabButton() {
        if (myAdsController.getTotalItems() > 0) {
            // Leave room below the list so the FAB does not cover the last item
            float bottomMargin = Utils.convertDpToPixel(88);
            recyclerView.setPadding(0, 0, 0, (int) bottomMargin);
            placeAdsFab.show();
        } else {
            recyclerView.setPadding(0, 0, 0, 0);
            placeAdsFab.hide();
        }
    }

    /**
     * Application-wide controller that holds the ads. createAdapter and getItems both read from
     * its getItems, and refresh calls go to it as well.
     */
    private MyAdsController myAdsController = MpApplication.getInstance().getMyAdsController();

    @Override
    protected MyMpItemsAdapter<PartialAd> createAdapter() {
        return new MyAdsListAdapter(getActivity(), this, this, myAdsController.getItems());
    }

    /**
     * Wraps the single row position in a one-element list, so a row's own delete option and
     * multi-select deletion both go through deleteItems.
     */
    @Override
    public void delete(int position) {
        List<Integer> positionsToDelete = new ArrayList<>();
        positionsToDelete.add(position);

        deleteItems(positionsToDelete);
    }

    @Override
    protected void deleteItems(List<Integer> positionsToDelete) {
        ArrayList<String> deleteUrns = new ArrayList<>();
        String adTitle = null;
        for (final Integer position : positionsToDelete) {
            PartialAd item = adapter.getItem(position);

            if (item != null && item.deletable) {
                deleteUrns.add(item.urn);
                adTitle = item.title;
            }
        }
        FragmentActivity activity = getActivity();

        FragmentManager fm = activity.getSupportFragmentManager();
        DeleteMyAdsDialogFragment.newInstance(deleteUrns, AdType.MINE, adTitle, BundleUtils.getSimpleBundleWithTag("finishActionMode")).show(fm, "delete_ads_fragment");
    }

    @Override
    public void extend(String adUrn, int categoryId) {
        // The waiting dialog shown here is hidden by the MpAdExtendedEvent handler, on both
        // success and failure.
        WaitingDialogFragment.showWaitingDialog(getActivity(),getResources().getString(R.string.extendAdInProgress));
        ApiProvider.getInstance().getMergedApi().extendMyAd(adUrn);
    }

    @Override
    protected List<PartialAd> getItems() {
        return myAdsController.getItems();
    }

    @Override
    public String getLatestSortingName() {
        // The sort choice is stored under LIST_NAME, so it is kept apart from other lists, such as
        // "MyBids", that use the same settings.
        return MpSettings.getMyMpLatestSorting(LIST_NAME);
    }

    @Override
    public NavigationDrawerItem getMatchingNavigationDrawerItem() {
        return NavigationDrawerItem.NAVIGATION_MY_MP_MY_ADS;
    }

    @Override
    protected void initSortMenu(Menu menu) {
        // Category sorting is offered only once the root category has loaded. The view, bid and
        // price options are always offered.
        if (MpApplication.categoryCache.getRootCategory().isLoaded()) {
            menu.findItem(R.id.category).setVisible(true);
        }
        menu.findItem(R.id.hiView).setVisible(true);
        menu.findItem(R.id.hiView).setVisible(true);
        menu.findItem(R.id.lowView).setVisible(true);
        menu.findItem(R.id.hiBid).setVisible(true);
        menu.findItem(R.id.lowBid).setVisible(true);
        menu.findItem(R.id.hiPrice).setVisible(true);
        menu.findItem(R.id.lowPrice).setVisible(true);
    }

    @Override
    protected boolean isItemDeletable(int position) {
        PartialAd item = adapter.getItem(position);

        return item != null && item.deletable;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        UserZoomWrapper.INSTANCE.triggerMyAdsTag(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_ads, container, false);
        placeAdsFab = view.findViewById(R.id.placeAdsFab);
        // One experiment flag decides both the button's icon and the activity it starts. When
        // enabled, the button shows the camera icon and opens ImActivity. When disabled, it shows
        // the place icon and opens SyiActivity.
        boolean isSyiVersion = MpApplication.getAbbaTestController().isSaleabilityXIVEnabled();
        int fabImageResource = isSyiVersion ? R.drawable.camera_no_spacing : R.drawable.menu_place;
        Class placeAdActivity = isSyiVersion ? ImActivity.class : SyiActivity.class;
        placeAdsFab.setImageResource(fabImageResource);
        placeAdsFab.setOnClickListener(v -> {
            startActivity(new Intent(getContext(), placeAdActivity));
            MpAnalyticsTracker.trackEvent(GAEventCategory.MY_ADS, "ClickedPlaceAdFab", null);
        });

        return view;
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(MyAdsReceivedEvent myAdsReceivedEvent) {
        if (myAdsReceivedEvent.hasError()) {
            showLoadingError();
        }
        updateFabButton();
        updateView();
        EventBus.getDefault().removeStickyEvent(myAdsReceivedEvent);
    }

    @Override
    protected void refresh() {
        // Shows the pull-to-refresh spinner. refreshInBackground, used after deletions and
        // extensions, asks the controller for the same refresh without the spinner.
        myAdsController.refresh();
        refreshLayout.setRefreshing(true);
    }

    @Override
    protected void refreshInBackground() {
        myAdsController.refresh();
    }

    @Override
    public void reserve(int position) {
        PartialAd item = adapter.getItem(position);
        if (item != null && item.isReserved()) {
            ryi(item.urn, true, item.categoryId);
        } else if (item != null) {
            WaitingDialogFragment.showWaitingDialog(getActivity());
            RyiController.reserveAd(item.urn, GAEventCategory.MYMP);
        }
    }

    @Override
    public void ryi(String adUrn, boolean isReserved, int categoryId) {
        // The extras are built by RyiActivity, tagged with the MYMP analytics category and
        // carrying the current reservation state.
        Bundle extras = RyiActivity.bundleFor(adUrn, GAEventCategory.MYMP, isReserved, categoryId);
        Intent ryiIntent = new Intent(getActivity(), RyiActivity.class);
        ryiIntent.putExtras(extras);
        getActivity().startActivity(ryiIntent);
    }

    @Override
    public void setLatestSortingName(String latestSortingName) {
        MpSettings.setMyMpLatestSorting(LIST_NAME, latestSortingName);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && shouldShowCesDialog) {
            shouldShowCesDialog = false;
            showCesDialogIfInExperiment();
        }
    }

    @Override
    public void showPostNlDialog(PartialAd selectedAd) {
        PostNlFrankeerOnlineController.showPostNlPrepareShipmentDialogMyMp(getActivity(), selectedAd);
    }

    @Override
    protected void trackPageView() {
        MpAnalyticsTracker.trackPageView(GoogleAnalyticsUrlBuilder.buildMyMpPageUrl("/MYMP/MYADS%s", null), PageType.MY_ADS);
    }

    @Override
    protected void handleItemClicked(PartialAd partialAd, int position, View view) {
        // forceRefreshVip is always set. The close date is added only when the ad still allows
        // extension, which is why the Bundle is sized for two entries.
        PartialAd item = adapter.getItem(position);
        Bundle extras = new Bundle(2);
        extras.putBoolean("forceRefreshVip", true);
        if(item.isExtensionAllowed())
            extras.putSerializable("adExpirationDate",item.closeDateTime);

        SingleVipFragmentActivity.startVipActivityForItemAndTitle(getActivity(), item.urn, item.title, item.pageLocation, view, extras);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(PostNlPrepareShipmentRequestEvent postNlPrepareShipmentRequestEvent) {
        PostNlFrankeerOnlineController.prepareShipment(postNlPrepareShipmentRequestEvent);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(PostNlPrepareShipmentResponseEvent postNlPrepareShipmentResponseEvent) {
        PostNlFrankeerOnlineController.handleShipmentResult(this.getActivity(), postNlPrepareShipmentResponseEvent);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(MyAdsDeletedEvent myAdsDeletedEvent) {
        WaitingDialogFragment.hideWaitingDialog(getActivity());
        if (myAdsDeletedEvent.hasError()) {
            showErrorDialog(R.string.myMpErrorDeletingMyAdsTitle, myAdsDeletedEvent.getErrorMessage());
        } else {
            refreshInBackground();
            shouldShowCesDialog = myAdsDeletedEvent.getDeleteInfo().closeReason == DeleteReason.SOLD_VIA_THE_APP.getReasonId();
            if (isVisible() && shouldShowCesDialog) {
                shouldShowCesDialog = false;
                showCesDialogIfInExperiment();
            }
        }
        EventBus.getDefault().removeStickyEvent(myAdsDeletedEvent);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(MpAdUpdatedEvent mpAdUpdatedEvent) {
        WaitingDialogFragment.hideWaitingDialog(getActivity());
        if (!mpAdUpdatedEvent.hasError()) {
            String adUrn = mpAdUpdatedEvent.urn;
            MpAd mpAd = mpAdUpdatedEvent.ad;

            if (adUrn != null) {
                PartialAd partialAd = new PartialAd();
                partialAd.urn = adUrn;
                PartialAd item = adapter.getItem(adapter.getItemPosition(partialAd));
                if (mpAd != null && item != null) {
                    item.setPriceAmount(mpAd.getPriceInCents());
                    item.setPriceType(mpAd.getPriceType());
                    item.setDisplayPrice(mpAd.getPriceString());

                    myAdsController.clearEtag();
                }
            }

            updateView();
        } else {
            InfoDialogFragment.showWithMessage(0, getString(R.string.editAdFailedMessage), getActivity());
        }
        EventBus.getDefault().removeStickyEvent(mpAdUpdatedEvent);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(MpAdExtendedEvent mpAdExtendedEvent) {
        WaitingDialogFragment.hideWaitingDialog(getActivity());
        if (!mpAdExtendedEvent.hasError()) {
            AdWrapper adWrapper = mpAdExtendedEvent.updatedAd;
            if (adWrapper.getOrder() != null) {
                PaymentActivity.launchForAdExtension(getActivity(), adWrapper.getOrder(), adWrapper.getPaymentMethodsCompat(), adWrapper.getOneClickBlocked(),mpAdExtendedEvent.urn, PaymentOrigin.MYMP);
                MpAnalyticsTracker.trackEvent(GAEventCategory.MYMP,"ExtendAdPaid","showOrder");
            } else {
                refreshInBackground();
                FeatureExtendDialogFragment.create(adWrapper.getAd(), PaymentOrigin.MYMP).show(getActivity());
                MpAnalyticsTracker.trackEventForSVipAd(PageType.RYI, GAEventCategory.RYI, "RepostAdSuccess", null, adWrapper.getAd().getAdUrn(), adWrapper.getAd().getCategoryId());
            }
        } else {
            String errorMessage = mpAdExtendedEvent.getErrorMessage();
            if (TextUtils.isEmpty(errorMessage)) {
                errorMessage = getResources().getString(R.string.errorTryAgainLater);
            }
            InfoDialogFragment.showWithMessage(0, errorMessage, getActivity());
            MpAnalyticsTracker.trackEventForSVipAd(PageType.RYI, GAEventCategory.RYI, "RepostAdFail", errorMessage, mpAdExtendedEvent.urn, null);
        }
        EventBus.getDefault().removeStickyEvent(mpAdExtendedEvent);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(UpcallRequestedEvent upcallRequestedEvent) {
        // Upcall handling is left entirely to PhoneUpcallController, which is passed this
        // fragment.
        PhoneUpcallController.handleUpcallEvent(getActivity(), upcallRequestedEvent, this);
    }

    @Override
    public String getGaFragmentTag() {
        return LIST_NAME;
    }
}
