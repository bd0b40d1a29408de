/*
 * Shows the stored recent searches in a list and runs one again when it is tapped. The adapter is
 * rebuilt from scratch on view creation, on resume and whenever the page is selected, because no
 * items controller or refresh is used. A tap starts a new search session and opens the results
 * screen with its id. Bulk deletion asks for confirmation, then either clears all recent searches
 * or deletes the chosen ones, refreshes the list and leaves deletion mode.
 */
package nl.brisabex.android.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.List;

import nl.brisabex.android.R;
import nl.brisabex.android.activity.MyMpActivity;
import nl.brisabex.android.activity.search.AdSearchResultsActivity;
import nl.brisabex.android.activity.search.SearchController;
import nl.brisabex.android.activity.search.SearchParams;
import nl.brisabex.android.adapter.RecentSearchesListAdapter;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.service.MyMpItemsController;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

public class MyRecentSearchesFragment extends MyMpListFragment<SearchParams> {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the partial ads layout and changes its empty-state text, color and icon for
        // recent searches.
        View mainView = inflater.inflate(R.layout.my_partial_ads, container, false);
        TextView noItems = (TextView) mainView.findViewById(R.id.noItems);
        noItems.setText(R.string.myMpNoRecentSearches);
        noItems.setTextColor(getResources().getColor(R.color.mpBlack));
        // Clearing every compound drawable removes any icon the shared layout puts beside the
        // empty-state text.
        noItems.setCompoundDrawables(null, null, null, null);

        return mainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateView();
    }

    @Override
    protected MyMpItemsController< SearchParams > getMyMpItemsController() {
        // No items controller is used. The list comes from RecentSearchesListAdapter, which
        // updateView builds.
        return null;
    }

    @Override
    protected AdapterView getAdapterView() {
        return (AdapterView) findViewById(android.R.id.list);
    }

    @Override
    public void onResume() {
        super.onResume();

        updateView();
    }

    @Override
    public String getGaFragmentTag() {
        return "MyRecentSearches";
    }

    private void updateView() {
        // The old adapter is cleared before it is replaced. When the fragment is detached,
        // getActivity is null and no new adapter is set.
        if (myMpListAdapter != null) {
            myMpListAdapter.clear();
        }

        if (getActivity() != null) {
            myMpListAdapter = new RecentSearchesListAdapter(getActivity());
            setAdapter(myMpListAdapter);
        }
    }

    @Override
    protected void onItemClicked(AdapterView parent, View v, int position, long id) {
        // Positions at or beyond the adapter count are ignored.
        if (position < myMpListAdapter.getCount()) {
            // The position is sent as the event label, as a string.
            MpAnalyticsTracker.trackEvent("MYMP", "RecentSearch", "" + position);

            SearchParams params = myMpListAdapter.getItem(position);
            // startNewSearch returns a session id, which is passed to the results activity under
            // session_id.
            int session = SearchController.getInstance().startNewSearch(params);

            Intent i = new Intent(getActivity(), AdSearchResultsActivity.class);
            i.putExtra("session_id", session);

            startActivity(i);
        }
    }

    private void showDeleteDialog(final List<Integer> positions) {
        // An empty selection shows no dialog.
        if (!positions.isEmpty()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(null)
                    .setMessage(
                            getResources().getQuantityText(R.plurals.eraseRecentSearchesAreYouSure,
                                    positions.size()))
                    .setCancelable(false)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.remove, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Counts are compared, not contents. With 3 rows and 3 selected, the
                            // whole table is cleared under the MYMP label. With 2 of 3 selected,
                            // deleteRecentSearch is called twice.
                            if (myMpListAdapter.getCount() == positions.size()) {
                                // Everything is to be removed, just clear the entire table.
                                MpDataModel.getInstance().deleteAllRecentSearches("MYMP");
                            } else {
                                // Only delete selected items.
                                for (int position : positions) {
                                    // Items are read from the adapter by position before refresh
                                    // runs, so each position still points to the row the user
                                    // picked.
                                    MpDataModel.getInstance().deleteRecentSearch(
                                            myMpListAdapter.getItem(position));
                                }
                            }
                            myMpListAdapter.refresh();
                            // Leaves deletion mode. The cast that follows assumes the host is
                            // MyMpActivity.
                            setBulkDeletionModeEnabled(false);
                            // Update the action bar buttons in the tabs.
                            ((MyMpActivity) getActivity()).notifyPageStateChanged(MyRecentSearchesFragment.this);
                        }
                    })
                    .setInverseBackgroundForced(true);

            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    @Override
    protected void deleteItems(List<Integer> positions) {
        showDeleteDialog(positions);
    }

    /**
     * Left empty because updateView rebuilds the list instead; isRefreshPossible returning false
     * matches this.
     */
    @Override
    public void refresh(boolean refreshEntireView) {

    }

    @Override
    public boolean isRefreshPossible() {
        return false;
    }

    @Override
    public void pageWasSelected() {
        // Rebuilds the list so it shows searches made while another tab was visible, then updates
        // this page's action bar buttons.
        updateView();
        updateActionBarButtonVisibility();
    }

}
