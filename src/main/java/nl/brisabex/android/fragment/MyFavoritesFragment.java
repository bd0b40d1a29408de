/*
 * Shows the user's favorited ads as a list backed by the favorites controller, which is taken from
 * the application instance. The controller's item list feeds the adapter when it is created and
 * again on every view update. Refreshes ask the controller to reload, and the outcome arrives as
 * event-bus events handled on the main thread. Each handler updates the screen and then removes
 * the sticky event, so a later registration does not receive it again. Deleting selected favorites
 * opens a confirmation dialog, and a successful deletion event triggers another controller
 * refresh.
 */
package nl.brisabex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.activity.NavigationDrawerItem;
import nl.brisabex.android.activity.vip.SingleVipFragmentActivity;
import nl.brisabex.android.adapter.MyFavoritesListAdapter;
import nl.brisabex.android.adapter.MyMpItemsAdapter;
import nl.brisabex.android.datamodel.MpSettings;
import nl.brisabex.android.datamodel.PartialAd;
import nl.brisabex.android.event.FavoritesDeletedEvent;
import nl.brisabex.android.event.FavoritesReceivedEvent;
import nl.brisabex.android.fragment.dialog.AdType;
import nl.brisabex.android.fragment.dialog.DeleteMyAdsDialogFragment;
import com.evtetec.android.core.ui.dialog.WaitingDialogFragment;
import nl.brisabex.android.service.MyFavoritesController;
import nl.brisabex.android.utils.BundleUtils;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import nl.brisabex.android.utils.analytics.GoogleAnalyticsUrlBuilder;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;
import nl.brisabex.android.utils.analytics.PageType;

public class MyFavoritesFragment extends MyMpListFragment<PartialAd> {

    /**
     * Fetched in the constructor so that it is already set when onActivityCreated calls
     * createAdapter.
     */
    private MyFavoritesController favoritesController;
    /**
     * Serves both as the analytics tag and as the key under which the chosen sort order is
     * persisted in settings.
     */
    public static final String LIST_NAME = "MyFavorites";

    public MyFavoritesFragment() {
        super();
        this.favoritesController = MpApplication.getInstance().getMyFavoritesController();
    }

    @Override
    protected MyMpItemsAdapter<PartialAd> createAdapter() {
        return new MyFavoritesListAdapter(getActivity(), this, favoritesController.getItems());
    }

    @Override
    protected void deleteItems(List<Integer> positions) {
        // Positions are mapped to ad URNs, and any position whose adapter item is null is skipped,
        // so the dialog can receive fewer URNs than there were selected positions, or even none.
        ArrayList<String> urns = new ArrayList<String>();
        for (Integer pos : positions) {
            PartialAd partialAd = adapter.getItem(pos);
            if (partialAd != null) {
                urns.add(partialAd.urn);
            }
        }
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        // The bundle tagged "finishActionMode" goes to the dialog together with the URNs and the
        // FAVORITE ad type.
        DeleteMyAdsDialogFragment
                .newInstance(urns, AdType.FAVORITE, BundleUtils.getSimpleBundleWithTag("finishActionMode"))
                .show(fragmentManager, "delete_ads_fragment");
    }

    @Override
    public String getGaFragmentTag() {
        return LIST_NAME;
    }

    @Override
    protected List<PartialAd> getItems() {
        return this.favoritesController.getItems();
    }

    @Override
    public String getLatestSortingName() {
        return MpSettings.getMyMpLatestSorting(LIST_NAME);
    }

    @Override
    protected void initSortMenu(Menu menu) {
        menu.findItem(R.id.distance).setVisible(true);
        menu.findItem(R.id.lowPrice).setVisible(true);
        menu.findItem(R.id.hiPrice).setVisible(true);
        // Category sorting is offered only once the root category in the category cache has
        // loaded; the distance and price options are always made visible.
        if (MpApplication.categoryCache.getRootCategory().isLoaded()) {
            menu.findItem(R.id.category).setVisible(true);
        }
    }

    @Override
    public NavigationDrawerItem getMatchingNavigationDrawerItem() {
        return NavigationDrawerItem.NAVIGATION_MY_MP_FAVORITES;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.my_ads, container, false);
    }

    /**
     * The view is updated even after an error, because updateView stops the refresh spinner that
     * refresh() started.
     */
    public void onEventMainThread(FavoritesReceivedEvent event) {
        if (event.hasError()) {
            showLoadingError();
        }
        updateView();
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    protected void refresh() {
        // Only a user-triggered refresh shows the spinner; the background variant below reloads
        // silently.
        this.refreshLayout.setRefreshing(true);
        this.favoritesController.refresh();
    }

    @Override
    protected void refreshInBackground() {
        this.favoritesController.refresh();
    }

    @Override
    public void setLatestSortingName(String sorting) {
        MpSettings.setMyMpLatestSorting(LIST_NAME, sorting);
    }

    @Override
    protected void trackPageView() {
        MpAnalyticsTracker.trackPageView(GoogleAnalyticsUrlBuilder.buildMyMpPageUrl("/MYMP/FAVORITES%s", null), PageType.MY_FAVORITES);
    }

    @Override
    protected void handleItemClicked(PartialAd ad, int pos, View view) {
        // Opening an unpublished ad also records an analytics event, and the clicked view is
        // passed on only for published ads, with null otherwise.
        if (!ad.isPublished) {
            MpAnalyticsTracker.trackEvent(GAEventCategory.MYMP, "ExpiredFavoritedAd", "clicked");
        }
        SingleVipFragmentActivity.startVipActivityForItemAndTitle(getActivity(), ad.urn, ad.title, ad.pageLocation, ad.isPublished ? view : null);
    }

    public void onEventMainThread(FavoritesDeletedEvent event) {
        // The waiting dialog is hidden before the result is checked, so it closes on both success
        // and error.
        WaitingDialogFragment.hideWaitingDialog(getActivity());
        if (event.hasError()) {
            showErrorDialog(R.string.myMpErrorDeletingFavoritesTitle, event.getErrorMessage());
        } else {
            // Refresh only when delete was successful
            this.favoritesController.refresh();
        }
        EventBus.getDefault().removeStickyEvent(event);
    }
}
