/*
 * Lists the ads the user has bid on, using the application-wide MyBidsController as its data
 * source, with the same base list fragment as the own-ads screen but no per-row option actions.
 * Selected rows are deleted through the shared delete dialog using the BID ad type. Failures
 * arrive as a FavoritesDeletedEvent and are shown in an error dialog; success triggers a
 * controller refresh. Received-bids events update the view, report any loading error, and are
 * removed as sticky events. Tapping a row opens its detail page, with extra tracking for
 * unpublished ads.
 */
package nl.brisabex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.activity.NavigationDrawerItem;
import nl.brisabex.android.activity.vip.SingleVipFragmentActivity;
import nl.brisabex.android.adapter.MyBidsListAdapter;
import nl.brisabex.android.adapter.MyMpItemsAdapter;
import nl.brisabex.android.datamodel.MpSettings;
import nl.brisabex.android.datamodel.PartialAd;
import nl.brisabex.android.event.BidsReceivedEvent;
import nl.brisabex.android.event.FavoritesDeletedEvent;
import nl.brisabex.android.fragment.dialog.AdType;
import nl.brisabex.android.fragment.dialog.DeleteMyAdsDialogFragment;
import com.evtetec.android.core.ui.dialog.WaitingDialogFragment;
import nl.brisabex.android.service.MyBidsController;
import nl.brisabex.android.utils.BundleUtils;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import nl.brisabex.android.utils.analytics.GoogleAnalyticsUrlBuilder;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;
import nl.brisabex.android.utils.analytics.PageType;

public class MyBidsFragment extends MyMpListFragment<PartialAd> {

    public static final String LIST_NAME = "MyBids";
    private MyBidsController myBidsController = MpApplication.getInstance().getMyBidsController();

    @Override
    protected MyMpItemsAdapter<PartialAd> createAdapter() {
        return new MyBidsListAdapter(getActivity(), this, myBidsController.getItems());
    }

    @Override
    protected void deleteItems(List<Integer> positionsToDelete) {
        ArrayList<String> deleteUrns = new ArrayList<>();
        for (final Integer position : positionsToDelete) {
            PartialAd item = adapter.getItem(position);

            if (item != null) {
                deleteUrns.add(item.urn);
            }
        }

        FragmentActivity activity = getActivity();
        FragmentManager fm = activity.getSupportFragmentManager();
        DeleteMyAdsDialogFragment.newInstance(deleteUrns, AdType.BID, BundleUtils.getSimpleBundleWithTag("finishActionMode")).show(fm, "delete_ads_fragment");
    }

    @Override
    protected List<PartialAd> getItems() {
        return myBidsController.getItems();
    }

    @Override
    public String getLatestSortingName() {
        return MpSettings.getMyMpLatestSorting(LIST_NAME);
    }

    @Override
    public NavigationDrawerItem getMatchingNavigationDrawerItem() {
        return NavigationDrawerItem.NAVIGATION_MY_MP_BIDS;
    }

    @Override
    protected void initSortMenu(Menu menu) {
        // Distance and own-bid sort options are specific to this list. Category sorting still
        // waits for the root category to load.
        menu.findItem(R.id.distance).setVisible(true);
        menu.findItem(R.id.hiOwnBid).setVisible(true);
        menu.findItem(R.id.lowOwnBid).setVisible(true);
        menu.findItem(R.id.hiPrice).setVisible(true);
        menu.findItem(R.id.lowPrice).setVisible(true);
        if (MpApplication.categoryCache.getRootCategory().isLoaded()) {
            menu.findItem(R.id.category).setVisible(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the own-ads layout, but the floating button is not set up here.
        View view = inflater.inflate(R.layout.my_ads, container, false);

        return view;
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(BidsReceivedEvent bidsReceivedEvent) {
        updateView();

        if (bidsReceivedEvent.hasError()) {
            showLoadingError();
        }

        EventBus.getDefault().removeStickyEvent(bidsReceivedEvent);
    }

    @Override
    protected void refresh() {
        myBidsController.refresh();
        refreshLayout.setRefreshing(true);
    }

    @Override
    protected void refreshInBackground() {
        myBidsController.refresh();
    }

    @Override
    public void setLatestSortingName(String latestSortingName) {
        MpSettings.setMyMpLatestSorting(LIST_NAME, latestSortingName);
    }

    @Override
    protected void trackPageView() {
        MpAnalyticsTracker.trackPageView(GoogleAnalyticsUrlBuilder.buildMyMpPageUrl("/MYMP/BIDS%s", null), PageType.MY_BIDS);
    }

    @Override
    protected void handleItemClicked(PartialAd partialAd, int position, View view) {
        // Unpublished ads are tracked as clicks on expired bid ads. For them, null is passed
        // instead of the clicked view.
        if (!partialAd.isPublished) {
            MpAnalyticsTracker.trackEvent(GAEventCategory.MYMP, "ExpiredBidAd", "clicked");
        }
        SingleVipFragmentActivity.startVipActivityForItemAndTitle(getActivity(), partialAd.urn, partialAd.title, partialAd.pageLocation, !partialAd.isPublished ? null : view);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(FavoritesDeletedEvent myAdsDeletedEvent) {
        WaitingDialogFragment.hideWaitingDialog(getActivity());
        if (myAdsDeletedEvent.hasError()) {
            showErrorDialog(R.string.myMpErrorDeletingBidsTitle, myAdsDeletedEvent.getErrorMessage());
        } else {
            myBidsController.refresh();
        }
        EventBus.getDefault().removeStickyEvent(myAdsDeletedEvent);
    }

    @Override
    public String getGaFragmentTag() {
        return LIST_NAME;
    }
}
