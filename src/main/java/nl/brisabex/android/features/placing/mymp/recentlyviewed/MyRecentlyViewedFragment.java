/*
 * Shows the ads the user viewed recently as a staggered grid, using the list, adapter and
 * action-mode handling from MyMpListFragment. The items come straight from the PersistenceStore
 * resolved through Koin, so both refresh paths only redraw the view and pull-to-refresh is turned
 * off. Tapping an item sends an analytics event and then opens the ad detail activity for that ad.
 * Deleting selected positions first asks for confirmation. It then removes the rows from the
 * store, ends the host activity's action mode and redraws.
 */
package nl.brisabex.android.features.placing.mymp.recentlyviewed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.evtetec.android.core.appresources.R;
import com.evtetec.android.tracking.analytics.AnalyticsPageType;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import com.evtetec.android.core.tracking.analytics.PageViewGaEvent;
import com.evtetec.android.core.ui.dialog.MpAlertDialog;
import com.evtetec.android.core.ui.view.NavigationDrawerItem;
import com.evtetec.android.core.utils.Utils;

import java.util.List;

import nl.brisabex.android.activity.vip.SingleVipFragmentActivity;
import nl.brisabex.android.adapter.MyMpItemsAdapter;
import com.evtetec.android.feature.mympvertical.core.MyMpListFragment;
import nl.brisabex.android.utils.analytics.GoogleAnalyticsUrlBuilder;
import nl.brisabex.android.persistence.PersistenceStore;
import nl.brisabex.android.persistence.MpRecentViewsDO;

import org.koin.java.KoinJavaComponent;

import unnamed.ActionModeHost;

public class MyRecentlyViewedFragment extends MyMpListFragment<MpRecentViewsDO> {
    @Override
    public View onCreateView(LayoutInflater aInflater, ViewGroup aContainer, Bundle aSavedInstanceState) {
        return aInflater.inflate(nl.brisabex.android.R.layout.my_recently_viewed, aContainer, false);
    }

    @Override
    protected MyMpItemsAdapter<MpRecentViewsDO> createAdapter() {
        return new RecentlyViewedGridAdapter(getActivity(), this, getItems());
    }

    @Override
    protected void refresh() {
        // nothing to do, just refresh the list fragment
        updateView();
    }

    @Override
    protected void refreshInBackground() {
        // Background refresh fetches nothing either, because the data lives in local storage and
        // updateView re-reads it.
        updateView();
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // The column count is the screen width in dp divided by the column-width dimension after
        // Utils.convertPixelsToDp, rounded down. For example, a width of 411 with a converted
        // column width of 180 gives floor(2.28) = 2 columns.
        int gridColumnCount = (int) Math.floor((double) getContext().getResources().getConfiguration().screenWidthDp / Utils.convertPixelsToDp(getResources().getDimension(R.dimen.recentlyViewedColumnWidth)));
        // A screen narrower than one column gives 0, so the count is clamped to a single column.
        return new StaggeredGridLayoutManager(gridColumnCount == 0 ? 1 : gridColumnCount, StaggeredGridLayoutManager.VERTICAL);
    }

    @Override
    public boolean isRefreshPossible() {
        // Pull-to-refresh is disabled because getItems reads local storage and there is nothing to
        // fetch.
        return false;
    }

    @Override
    protected PageViewGaEvent getPageViewEvent() {
        return new PageViewGaEvent(GoogleAnalyticsUrlBuilder.buildMyMpPageUrl("/MYMP/RECENTLY_VIEWED%s", null), AnalyticsPageType.MY_RECENTLY_VIEWED);
    }

    @Override
    public NavigationDrawerItem getMatchingNavigationDrawerItem() {
        return NavigationDrawerItem.NAVIGATION_MY_MP_RECENTLY_VIEWED;
    }

    @Override
    protected List<MpRecentViewsDO> getItems() {
        // Reads the list from the store on every call and keeps no copy in the fragment.
        return ((PersistenceStore) KoinJavaComponent.get(PersistenceStore.class)).getRecentViewsList();
    }

    @Override
    protected void handleItemClicked(MpRecentViewsDO aItem, int aPosition, View aView) {
        // The click is tracked before navigating, using the drawer item's enum name as the event
        // action.
        analyticsTracker.sendEvent(GAEventCategory.MYMP, NavigationDrawerItem.NAVIGATION_MY_MP_RECENTLY_VIEWED.name(), "ClickedAd");

        // Pass the adId
        SingleVipFragmentActivity.startVipActivityForItemAndTitle(getActivity(), aItem.getAdId(), aItem.getTitle(), null, aView);
    }

    @Override
    public String getGaFragmentTag() {
        return "MyRecentlyViewed";
    }

    @Override
    protected void deleteItems(final List<Integer> positions) {
        showDeleteDialog(positions);
    }

    /**
     * Does nothing when nothing is selected. The dialog cannot be cancelled, so the user must
     * choose cancel or remove.
     */
    private void showDeleteDialog(final List<Integer> positions) {
        if (positions.isEmpty()) {
            return;
        }
        AlertDialog.Builder builder = new MpAlertDialog.Builder(getActivity());
        builder
                .setTitle(null)
                .setMessage(getResources().getQuantityText(R.plurals.eraseRecentlyViewedAreYouSure, positions.size()))
                .setCancelable(false)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.remove, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface aDialog, int aWhich) {

                        // When the selection covers every real item (realItemCount, not the raw
                        // adapter count), the whole store is cleared in one call and a single
                        // Delete_All event is sent instead of one event per item.
                        if (adapter.realItemCount() == positions.size())
                        // Delete all
                        {
                            analyticsTracker.sendEvent(GAEventCategory.MYMP, "Delete_All_recently_viewed", "Success");
                            ((PersistenceStore) KoinJavaComponent.get(PersistenceStore.class)).deleteAllRecentViews();
                        } else {
                            // Loop over all selected items and delete them.
                            for (int index : positions) {
                                // Each selected position sends its own event, and the row is
                                // deleted by the ad id read from the adapter at that position.
                                analyticsTracker.sendEvent(GAEventCategory.MYMP, "Delete_Single_recently_viewed", "Success");
                                ((PersistenceStore) KoinJavaComponent.get(PersistenceStore.class)).deleteRecentView(adapter.getItem(index).getAdId());
                            }
                        }
                        ((ActionModeHost) getActivity()).finishActionMode();
                        // This runs after the host activity, which must implement ActionModeHost,
                        // has left action mode. The redraw then drops the removed rows from the
                        // grid.
                        updateView();
                    }
                });

        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
