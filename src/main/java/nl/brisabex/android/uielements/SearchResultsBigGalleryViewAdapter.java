/*
 * RecyclerView adapter for a grid of search results. Positions run in this order: an optional
 * search header at 0, one row per ad, then an optional loading row at the end. For example, with
 * the header shown, 10 ads and more results pending, there are 12 positions. Position 0 is the
 * header, positions 1 to 10 show ads 0 to 9, and position 11 is the loading row. Binding the
 * loading row asks the listener for the next page. addItems then appends the new ads to the same
 * list.
 */
package nl.brisabex.android.uielements;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.R;
import nl.brisabex.android.activity.search.ListEndReachedListener;
import nl.brisabex.android.activity.search.SearchController;
import nl.brisabex.android.activity.search.SearchSession;
import nl.brisabex.android.activity.vip.VipPagerFragmentActivity;
import nl.brisabex.android.capi.json.SearchHeaderData;
import nl.brisabex.android.datamodel.MpAd;
import nl.brisabex.android.service.SearchHeaderController;

public class SearchResultsBigGalleryViewAdapter extends RecyclerView.Adapter<SearchResultItemViewHolder> {

    private final static int NOT_AN_AD_POSITION = -1;
    private static final int SEARCH_HEADER_POSITION = 0;

    /**
     * One renderer is shared by all ad rows.
     */
    private final SearchResultBigViewController viewController = new SearchResultBigViewController();
    private SearchHeaderData searchHeaderData = new SearchHeaderData();
    private SearchHeaderController searchHeaderController = new SearchHeaderController();
    private Context context;
    private List<MpAd> items;
    private boolean hasMoreResults = false;
    private final ListEndReachedListener listEndReachedListener;

    public SearchResultsBigGalleryViewAdapter(Context context, List<MpAd> items, ListEndReachedListener listEndReachedListener) {
        this.context = context;
        // The given list is kept by reference, so clear and addItems change the caller's list.
        this.items = items == null ? new ArrayList<MpAd>() : items;
        this.listEndReachedListener = listEndReachedListener;
    }

    @Override
    public int getItemViewType(int position) {
        // The header is checked first. With the header shown, no ads and more results pending, the
        // count is 1 and position 0 is still the header.
        return isSearchHeaderPosition(position)
                ? R.id.viewTypeSearchHeader
                : isLoadMoreViewPosition(position)
                ? R.id.viewTypeLoadingView
                : R.id.viewTypeNormalAd;
    }

    @Override
    public int getItemCount() {
        int itemCOunt = getSearchHeaderCount() + adCount() + loadingViewCount();
        return itemCOunt;
    }

    public void setSearchHeaderData(SearchHeaderData searchHeaderData) {
        this.searchHeaderData = searchHeaderData;
        this.notifyDataSetChanged();
    }

    /**
     * This does not call notify, so a change in the loading row appears only at the next
     * notifyDataSetChanged, for example from addItems.
     */
    public void setHasMoreResults(boolean hasMoreResults) {
        this.hasMoreResults = hasMoreResults;
    }

    public void clear() {
        this.items.clear();
        // Collapses the header so the next search starts with it closed.
        searchHeaderController.setExpanded(false);
        this.notifyDataSetChanged();
    }

    public void addItems(List<MpAd> items) {
        // A null list is ignored, and nothing is notified.
        if (items != null) {
            this.items.addAll(items);
            this.notifyDataSetChanged();
        }
    }

    /**
     * Header and loading rows fill all columnCount columns, and each ad takes one. This fits a
     * GridLayoutManager span lookup.
     */
    public int getSpanSize(final int columnCount, int positionId) {
        return !isSearchHeaderPosition(positionId) && !isLoadMoreViewPosition(positionId) ? 1 : columnCount;
    }

    @Override
    public SearchResultItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        View view;
        switch (viewType) {
            case R.id.viewTypeLoadingView:
                view = layoutInflater.inflate(R.layout.ad_search_result_list_item_pending, parent, false);
                break;

            case R.id.viewTypeSearchHeader:
                view = layoutInflater.inflate(R.layout.search_header_gridview, parent, false);
                break;

            default:
                view = layoutInflater.inflate(R.layout.ad_search_result_big_gallery_item, parent, false);
                break;
        }
        return new SearchResultItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SearchResultItemViewHolder viewHolder, final int position) {
        switch (viewHolder.getItemViewType()) {
            case R.id.viewTypeLoadingView:
                // Binding this row means the user has scrolled to the end, which triggers loading
                // of the next page.
                listEndReachedListener.endOfListReached();
                break;

            case R.id.viewTypeNormalAd:
                // A new AdViewCache is made on every bind, so it does not carry lookups over
                // between binds.
                AdViewCache viewCache = new AdViewCache(viewHolder.itemView);
                displayAd(viewCache, getAdPosition(position));
                break;

            case R.id.viewTypeSearchHeader:
                displaySearchHeader(viewHolder);
                break;
        }
    }

    private boolean isSearchHeaderPosition(int position) {
        return position == SEARCH_HEADER_POSITION && searchHeaderData != null && searchHeaderData.shouldBeShown();
    }

    private boolean isLoadMoreViewPosition(int position) {
        // getItemCount only adds the loading row when there is at least one ad and more results
        // are pending. With no ads, this check cannot match.
        return hasMoreResults && getItemCount() - 1 == position;
    }

    private boolean isAdPosition(int position) {
        return !isSearchHeaderPosition(position) && !isLoadMoreViewPosition(position);
    }

    @SuppressWarnings("ConstantConditions")
    private int getSearchHeaderCount() {
        return searchHeaderData != null && searchHeaderData.shouldBeShown() ? 1 : 0;
    }

    @SuppressWarnings("ConstantConditions")
    private int adCount() {
        return items == null ? 0 : items.size();
    }

    private int loadingViewCount() {
        // The loading row needs at least one ad, so an empty result never shows only a spinner.
        return adCount() > 0 && hasMoreResults ? 1 : 0;
    }

    private void displaySearchHeader(SearchResultItemViewHolder viewHolder) {
        final View itemView = viewHolder.itemView;
        // Each bind starts the header collapsed, so recycling the view loses any earlier
        // expansion.
        searchHeaderController.setExpanded(false);
        searchHeaderController.show(searchHeaderData, itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click toggles the shared controller's state and redraws the same view in
                // place.
                searchHeaderController.toggleExpanded();
                searchHeaderController.show(searchHeaderData, itemView);
            }
        });
    }


    private void displayAd(AdViewCache viewCache, final int realAdPosition) {
        // Also rejects NOT_AN_AD_POSITION (-1) and stale positions, which leaves the view as it
        // was.
        if (realAdPosition < 0 || realAdPosition >= items.size()) return;

        View.OnClickListener itemClickListener = getClickListenerFor(realAdPosition);
        MpAd currentItem = items.get(realAdPosition);

        viewController.setImage(viewCache.getImage(), currentItem.getPictures());
        viewController.displayPrice(viewCache, currentItem);
        viewController.displayExtraSnippets(currentItem, viewCache, context, itemClickListener);
        viewController.setExtraData(currentItem, viewCache, context);
        viewController.displayPlayIcon(viewCache, currentItem);

        viewCache.getOuterView().setOnClickListener(itemClickListener);
    }

    private View.OnClickListener getClickListenerFor(final int adPosition) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final SearchSession currentSession = SearchController.getInstance().getCurrentSearchSession();
                // adPosition is the index in items, without the header offset, and is paired with
                // the current session id.
                context.startActivity(VipPagerFragmentActivity.createLaunchIntentFor(adPosition, currentSession.id));
            }
        };
    }

    private int getAdPosition(int itemPosition) {
        // Removes the header offset. With the header shown, adapter position 3 maps to ads index
        // 2.
        return isAdPosition(itemPosition) ? itemPosition - getSearchHeaderCount() : NOT_AN_AD_POSITION;
    }

}
