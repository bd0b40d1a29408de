/*
 * Shows the user's bids as a list screen built on MyMpListFragment, with items, refreshes and
 * deletions going through a MyBidsController obtained from Koin. Clicking an item records an
 * analytics event and opens the ad's detail activity. Deleting opens a confirmation dialog whose
 * result returns through onActivityResult under request code 1109, after which the list is
 * refreshed or an error is shown. Bid updates arrive as sticky BidsReceivedEvent events on the
 * main thread, and the chosen sort order is stored in settings under the list name MyBids.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import com.evtetec.android.core.utils.BundleUtils;
import de.greenrobot.event.EventBus;
import nl.brisabex.android.adapter.MyMpItemsAdapter;
import nl.brisabex.android.service.MyBidsController;
import nl.brisabex.android.utils.analytics.GoogleAnalyticsUrlBuilder;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import nl.brisabex.android.datamodel.PartialAd;
import nl.brisabex.android.fragment.dialog.AdType;
import com.evtetec.android.core.eventbus.BidsReceivedEvent;
import com.evtetec.android.tracking.analytics.AnalyticsPageType;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import com.evtetec.android.core.tracking.analytics.PageViewGaEvent;
import com.evtetec.android.core.ui.dialog.WaitingDialogFragment;
import com.evtetec.android.core.ui.view.NavigationDrawerItem;
import nl.brisabex.android.utils.CategoryCache;
import com.evtetec.android.feature.mympvertical.R;
import com.evtetec.android.feature.mympvertical.core.MyMpListFragment;

import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.activity.vip.SingleVipFragmentActivity;

import org.koin.java.KoinJavaComponent;

public class MyBidsFragment extends MyMpListFragment<PartialAd> {
    /**
     * Key for the stored sort order, read by getLatestSortingName and written by
     * setLatestSortingName; changing it leaves earlier saved choices under the old key.
     */
    public static final String LIST_NAME = "MyBids";
    /**
     * These dependencies are fetched from Koin when the fragment is constructed, so each must
     * already be registered by then.
     */
    private final MyBidsController myBidsController = (MyBidsController) KoinJavaComponent.get(MyBidsController.class);
    private final CategoryCache categoryCache = (CategoryCache) KoinJavaComponent.get(CategoryCache.class);
    private final DeleteDialogFactory deleteDialogFactory = (DeleteDialogFactory) KoinJavaComponent.get(DeleteDialogFactory.class);
    private final LoginOptionsDialogFactory loginOptionsDialogFactory = (LoginOptionsDialogFactory) KoinJavaComponent.get(LoginOptionsDialogFactory.class);

    @Override
    public NavigationDrawerItem getMatchingNavigationDrawerItem() {
        return NavigationDrawerItem.NAVIGATION_MY_MP_BIDS;
    }

    @Override
    protected void handleItemClicked(PartialAd partialAd, int position, View view) {
        // Unpublished ads are tracked as expired-bid clicks; published ones use the bids drawer
        // item name as the event action.
        if (!partialAd.isPublished) {
            this.analyticsTracker.sendEvent(GAEventCategory.MYMP, "ExpiredBidAd", "clicked");
        } else {
            this.analyticsTracker.sendEvent(GAEventCategory.MYMP, NavigationDrawerItem.NAVIGATION_MY_MP_BIDS.name(), "ClickedAd");
        }
        // The clicked view is passed along only for published ads; unpublished ones pass null
        // instead.
        SingleVipFragmentActivity.startVipActivityForItemAndTitle(getActivity(), partialAd.urn, partialAd.title, partialAd.pageLocation, !partialAd.isPublished ? null : view);
    }

    @Override
    protected MyMpItemsAdapter<PartialAd> createAdapter() {
        // The adapter starts with the controller's current items and also receives this fragment
        // and the controller itself.
        return new MyBidsListAdapter(getActivity(), this.loginOptionsDialogFactory, this.categoryCache, this.userSettings, this.myBidsController, this, this.myBidsController.getItems());
    }

    @Override
    protected void deleteItems(List<Integer> positions) {
        // Positions whose adapter item is null are skipped, so the dialog can receive fewer URNs
        // than selected positions, or none at all.
        ArrayList<String> urns = new ArrayList<>();
        for (Integer position : positions) {
            PartialAd item = this.adapter.getItem(position.intValue());
            if (item != null) {
                urns.add(item.urn);
            }
        }
        FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
        Bundle simpleBundleWithTag = BundleUtils.getSimpleBundleWithTag("finishActionMode");
        DialogFragment dialog = this.deleteDialogFactory.createDialog(urns, AdType.BID.name(), simpleBundleWithTag);
        // Request code 1109 routes the dialog's result back to onActivityResult below, which
        // checks for the same value.
        dialog.setTargetFragment(this, 1109);
        dialog.show(supportFragmentManager, "delete_ads_fragment");
    }

    @Override
    public String getGaFragmentTag() {
        return "MyBids";
    }

    @Override
    protected List<PartialAd> getItems() {
        return this.myBidsController.getItems();
    }

    @Override
    public String getLatestSortingName() {
        return this.myMpSettings.getMyMpLatestSorting(LIST_NAME);
    }

    @Override
    @Nullable
    protected PageViewGaEvent getPageViewEvent() {
        return new PageViewGaEvent(GoogleAnalyticsUrlBuilder.buildMyMpPageUrl("/MYMP/BIDS%s", null), AnalyticsPageType.MY_BIDS);
    }

    @Override
    protected void initSortMenu(Menu menu) {
        // Enables the sort options that apply to bids; category sorting is added only once the
        // root category has loaded.
        menu.findItem(R.id.distance).setVisible(true);
        menu.findItem(R.id.hiOwnBid).setVisible(true);
        menu.findItem(R.id.lowOwnBid).setVisible(true);
        menu.findItem(R.id.hiPrice).setVisible(true);
        menu.findItem(R.id.lowPrice).setVisible(true);
        if (this.categoryCache.getRootCategory().isLoaded()) {
            menu.findItem(R.id.category).setVisible(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The waiting dialog is hidden for every result, not only for delete results.
        WaitingDialogFragment.hideWaitingDialog(getActivity());
        if (requestCode == 1109) {
            // A missing intent, a missing error extra or an empty error string all count as
            // success and trigger a refresh. Any non-empty error is shown under the bid-deletion
            // error title.
            if (data == null || data.getStringExtra("bundleDeleteAdFavoriteError") == null || data.getStringExtra("bundleDeleteAdFavoriteError").isEmpty()) {
                this.myBidsController.refresh();
            } else {
                showErrorDialog(ResourceIds.StringIds.myMpErrorDeletingBidsTitle, data.getStringExtra("bundleDeleteAdFavoriteError"));
            }
        }
        // The superclass still receives every result after this handling, including the 1109 case.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.my_ads, container, false);
    }

    /**
     * Updates the view before reporting any error. Removing the sticky event afterwards stops
     * EventBus from redelivering it to later subscribers.
     */
    public void onEventMainThread(BidsReceivedEvent bidsReceivedEvent) {
        updateView();
        if (bidsReceivedEvent.hasError()) {
            showLoadingError();
        }
        EventBus.getDefault().removeStickyEvent(bidsReceivedEvent);
    }

    @Override
    protected void refresh() {
        // Unlike refreshInBackground, this also shows the pull-to-refresh spinner.
        this.myBidsController.refresh();
        this.refreshLayout.setRefreshing(true);
    }

    @Override
    protected void refreshInBackground() {
        this.myBidsController.refresh();
    }

    @Override
    public void setLatestSortingName(@NonNull String sortingName) {
        this.myMpSettings.setMyMpLatestSorting(LIST_NAME, sortingName);
    }
}
