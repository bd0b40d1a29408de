/*
 * Provides list-style layouts to SearchResultsAdapter and drives a header view that the caller
 * owns, outside the adapter rows. SearchHeaderController renders that view. Setting new header
 * data collapses and redraws it, and clear shows it with null data. Clicking it toggles expansion,
 * redraws it and notifies the adapter.
 */
package nl.brisabex.android.uielements;

import android.content.Context;
import android.view.View;

import java.util.List;

import nl.brisabex.android.R;
import nl.brisabex.android.activity.search.AdsenseViewProvider;
import nl.brisabex.android.activity.search.ListEndReachedListener;
import nl.brisabex.android.capi.json.SearchHeaderData;
import nl.brisabex.android.datamodel.MpAd;
import nl.brisabex.android.service.SearchHeaderController;

/**
 * Search results adapter that shows the results as list items,
 * with an expandable search header view.
 */
public class SearchResultsListAdapter extends SearchResultsAdapter {

    private SearchHeaderController searchHeaderController;
    private final View searchHeaderListView;

    public SearchResultsListAdapter(Context context, List<MpAd> items, AdsenseViewProvider adsenseViewProvider, ListEndReachedListener listEndReachedListener, final View searchHeaderListView) {
        super(context, items, adsenseViewProvider, listEndReachedListener);
        this.searchHeaderListView = searchHeaderListView;

        // The listener reads searchHeaderController when clicked, and by then the constructor has
        // assigned it below.
        this.searchHeaderListView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchHeaderController.toggleExpanded();
                searchHeaderController.show(searchHeaderData, searchHeaderListView);
                // Notifies after each toggle so rows are laid out again to match the header's new
                // size.
                notifyDataSetChanged();
            }
        });

        searchHeaderController = new SearchHeaderController();

        // Assigns the inherited viewController field a list-style controller for rendering rows.
        viewController = new SearchResultListViewController();

    }

    @Override
    public int getItemLayout() {
        return R.layout.ad_search_result_list_item;
    }

    @Override
    public int getPendingItemLayout(int position) {
        // The same pending layout is used at every position.
        return  R.layout.ad_search_result_list_item_pending;
    }

    @Override
    public int getAdSenseLayout() {
        return R.layout.adsense_wrapper_list_view;
    }

    @Override
    public void setSearchHeaderData(SearchHeaderData searchHeaderData) {
        this.searchHeaderData = searchHeaderData;
        // New data always starts collapsed.
        searchHeaderController.setExpanded(false);
        searchHeaderController.show(this.searchHeaderData, searchHeaderListView);
        notifyDataSetChanged();
    }

    @Override
    public void clear() {
        super.clear();

        // Skips the header reset when the controller has not been assigned yet.
        if(searchHeaderController != null) {
            searchHeaderController.setExpanded(false);
            searchHeaderController.show(null, searchHeaderListView);
            notifyDataSetChanged();
        }

    }
}
