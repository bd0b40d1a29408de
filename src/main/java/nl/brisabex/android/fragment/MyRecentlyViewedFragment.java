/*
 * Lists recently viewed ads from the local database in a staggered grid whose column count follows
 * the screen width, and lets the user delete a selection after confirming. The base list fragment
 * drives it through the overridden hooks: getItems feeds createAdapter, deleteItems opens the
 * confirmation dialog, and both refresh hooks only redraw through updateView. Deleting every
 * listed item takes one bulk call in the data model; otherwise items are removed one by one. After
 * either path the action mode ends and the view is redrawn. Tapping an item opens that ad's detail
 * screen.
 */
package nl.brisabex.android.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.List;

import nl.brisabex.android.R;
import nl.brisabex.android.activity.MyMpActivity;
import nl.brisabex.android.activity.NavigationDrawerItem;
import nl.brisabex.android.activity.vip.SingleVipFragmentActivity;
import nl.brisabex.android.adapter.MyMpItemsAdapter;
import nl.brisabex.android.adapter.RecentlyViewedGridAdapter;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.fragment.dialog.MpAlertDialog;
import nl.brisabex.android.persistence.MpRecentViewsDO;
import nl.brisabex.android.utils.Utils;
import nl.brisabex.android.utils.analytics.GoogleAnalyticsUrlBuilder;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;
import nl.brisabex.android.utils.analytics.PageType;

public class MyRecentlyViewedFragment extends MyMpListFragment<MpRecentViewsDO> {


    /**
     * Positions are adapter positions that are read only when the user confirms, so they must
     * still match the adapter's contents at that moment.
     */
    private void showDeleteDialog(final List<Integer> positions) {
        // An empty selection shows no dialog at all.
        if (positions.isEmpty()) {
            return;
        }


        MpAlertDialog.Builder dialogBuilder = new MpAlertDialog.Builder(getActivity());

        dialogBuilder.setTitle(null)
                .setMessage(getResources().getQuantityText(R.plurals.eraseRecentlyViewedAreYouSure, positions.size()))
                .setCancelable(false)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.remove, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // If the selection count equals the adapter's real item count, everything
                        // is selected, so one bulk delete replaces the per-item deletes. For
                        // example, 3 items with 3 selected calls deleteAllRecentlyViewed.
                        if (adapter.realItemCount() == positions.size()) {
                            MpDataModel.getInstance().deleteAllRecentlyViewed();
                        } else {
                            for (Integer currentPos : positions) {
                                // Each item is looked up by position before updateView runs, so
                                // the adapter still holds the old list throughout this loop.
                                MpDataModel.getInstance().deleteRecentlyViewed(adapter.getItem(currentPos));
                            }
                        }

                        ((MyMpActivity) getActivity()).finishActionMode();
                        // Redraws from the database now that the rows are gone.
                        updateView();
                    }
                });

        dialogBuilder.create().show();
    }

    @Override
    protected MyMpItemsAdapter<MpRecentViewsDO> createAdapter() {
        return new RecentlyViewedGridAdapter(getActivity(), this, getItems());
    }

    @Override
    protected void deleteItems(List<Integer> positions) {
        showDeleteDialog(positions);
    }

    @Override
    protected List<MpRecentViewsDO> getItems() {
        return MpDataModel.getInstance().getDbAdapter().getRecentViewsList();
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // The column count is the screen width in dp divided by the column width converted to dp,
        // rounded down. For example, a 360dp screen with 160dp columns gives 2.25, which becomes 2
        // columns.
        int screenWidthInDp = getContext().getResources().getConfiguration().screenWidthDp;
        float columnWidth_dp = Utils.convertPixelsToDp(getResources().getDimension(R.dimen.recentlyViewedColumnWidth));

        int columns = (int) Math.floor(screenWidthInDp / (double) columnWidth_dp);

        // Always use at least one column.
        if (columns == 0) {
            // A column wider than the screen would give 0 spans, which a grid cannot use.
            columns = 1;
        }
        return new StaggeredGridLayoutManager(/*spanCount*/ columns, StaggeredGridLayoutManager.VERTICAL);
    }

    @Override
    public NavigationDrawerItem getMatchingNavigationDrawerItem() {
        return NavigationDrawerItem.NAVIGATION_MY_MP_RECENTLY_VIEWED;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.my_recently_viewed, container, false);
    }

    @Override
    protected void refresh() {
        updateView();
    }

    @Override
    protected void refreshInBackground() {
        updateView();
    }

    @Override
    protected void trackPageView() {
        // The page URL is built from a format pattern with no suffix filled in.
        MpAnalyticsTracker.trackPageView(GoogleAnalyticsUrlBuilder.buildMyMpPageUrl("/MYMP/RECENTLY_VIEWED%s", null),
                PageType.MY_RECENTLY_VIEWED);
    }

    @Override
    protected void handleItemClicked(MpRecentViewsDO item, int position, View view) {
        SingleVipFragmentActivity.startVipActivityForItemAndTitle(getActivity(), item.getAdId(), item.getTitle(), null, view);
    }

    @Override
    public String getGaFragmentTag() { return "MyRecentlyViewed"; }

    @Override
    public boolean isRefreshPossible() {
        // Refresh is never offered here, because the list comes only from the local database.
        return false;
    }
}
