/*
 * Feeds a RecyclerView with search results: an optional header row at position 0, then the result
 * ads mixed with advertising slots owned by a SearchAdvertisingControllerContract, then a loading
 * row while more pages exist or a footer row once they don't, and after the footer a header plus
 * the relevant items. Row positions are never stored; getItemCount, getItemViewType and
 * getAdPosition recompute them on each call from the list sizes, the hasMoreResults flag and the
 * advertising controller's counts. onCreateViewHolder inflates a layout for each view type and
 * onBindViewHolder fills it, passing advertising rows to the advertising controller and ad rows to
 * a list or gallery view controller picked by setVisualisation.
 */
package nl.brisabex.android.uielements;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.activity.search.ItemsVisualisation;
import nl.brisabex.android.activity.search.SearchController;
import nl.brisabex.android.activity.search.SearchParams;
import nl.brisabex.android.activity.search.SearchResultListEventHandler;
import nl.brisabex.android.activity.search.SearchSession;
import nl.brisabex.android.activity.vip.SingleVipFragmentActivity;
import nl.brisabex.android.capi.json.SearchHeaderData;
import nl.brisabex.android.datamodel.CapiAd;
import nl.brisabex.android.datamodel.MpAd;
import nl.brisabex.android.datamodel.RelevantItem;
import nl.brisabex.android.datamodel.SellerInformation;
import nl.brisabex.android.fragment.MpFragmentActivity;
import nl.brisabex.android.fragment.syi.CategorySelectionHelper;
import nl.brisabex.android.service.AbbaTestController;
import nl.brisabex.android.service.SearchHeaderController;
import nl.brisabex.android.uielements.advertising.FullSpanner;
import nl.brisabex.android.utils.BrowserUtils;
import nl.brisabex.android.utils.MpCrashAnalytics;
import com.evtetec.android.core.ui.view.MultiScreenHelper;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import com.evtetec.android.tracking.analytics.GoogleAnalyticsEvents;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

/**
 * Implements AdvertisingUpdatedListener so the advertising controller can ask for one row to be
 * redrawn through notifyContentsChanged.
 */
public class SearchResultsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements AdvertisingUpdatedListener {

    /**
     * Number of footer rows added when no more result pages are expected; footerCount returns it
     * or zero.
     */
    public static final int FOOTER_COUNT = 1;
    /**
     * Returned by getAdPosition for any adapter position that does not hold a result ad, such as a
     * header, footer, loading row or advertising slot.
     */
    public static final int NOT_AN_AD_POSITION = -1;
    /**
     * The search header, when present, always takes the first adapter position.
     */
    private static final int SEARCH_HEADER_POSITION = 0;

    private final SearchAdvertisingControllerContract searchAdvertisingController;
    private final SearchResultListEventHandler searchResultListEventHandler;
    private final SearchHeaderController searchHeaderController;
    private final Context context;

    private SearchResultViewController viewController;
    private ItemsVisualisation itemsVisualisation;
    private FullSpanner fullSpanner;

    /**
     * Result ads in display order. This is the list passed to the constructor, and setItems,
     * addItems and clear change it in place rather than replacing it.
     */
    private List<MpAd> items;
    /**
     * Both header sources start as empty objects; searchHeaderCount shows a header when
     * searchHeaderData.shouldBeShown() or when sellerInformation has a non-empty id.
     */
    private SearchHeaderData searchHeaderData = new SearchHeaderData();
    private SellerInformation sellerInformation = new SellerInformation();
    /**
     * When true the list ends with a loading row and neither the footer nor the relevant items are
     * counted; when false the footer and any relevant items follow the ads.
     */
    private boolean hasMoreResults = false;
    private List<RelevantItem> relevantItems = new ArrayList<>();
    /**
     * Read once at construction; when set, the seller header layouts hide their searchHeader view
     * when inflated.
     */
    private final boolean isInProfilePixExperiment;

    /**
     * Convenience constructor that picks SearchAdvertisingControllerAUR7710 or
     * SearchAdvertisingController from the experiment flag and creates a new
     * SearchHeaderController and FullSpanner.
     */
    public SearchResultsAdapter(final Context context,
                                final List<MpAd> items,
                                final SearchResultListEventHandler searchResultListEventHandler,
                                final AbbaTestController abbaTestController) {
        this(context,
                abbaTestController.isInSecondAdsenseOnLrpExp()
                        ? new SearchAdvertisingControllerAUR7710(context)
                        : new SearchAdvertisingController(context),
                searchResultListEventHandler,
                new SearchHeaderController(),
                new FullSpanner(),
                items,
                abbaTestController);
    }

    public SearchResultsAdapter(final Context context,
                                final SearchAdvertisingControllerContract searchAdvertisingController,
                                final SearchResultListEventHandler searchResultListEventHandler,
                                final SearchHeaderController searchHeaderController,
                                final FullSpanner fullSpanner,
                                final List<MpAd> items,
                                final AbbaTestController abbaTestController) {
        this.items = items;
        this.context = context;
        this.searchResultListEventHandler = searchResultListEventHandler;
        this.searchAdvertisingController = searchAdvertisingController;
        this.searchHeaderController = searchHeaderController;
        this.fullSpanner = fullSpanner;
        this.isInProfilePixExperiment = abbaTestController.isInProfilePicExperiment();
        // Registers this adapter as the advertising listener, so later advertising updates reach
        // notifyContentsChanged and redraw a single row.
        this.searchAdvertisingController.setAdvertisingUpdatedListener(this);
        // Starts in list mode so that viewController and itemsVisualisation are set before the
        // first bind; the column count of 0 goes only to the advertising controller.
        this.setVisualisation(ItemsVisualisation.LIST, 0);
    }

    /**
     * Tells the advertising controller the new mode and column count so it can lay out its slots,
     * then picks the view controller that displayAd and displayRelevantItem use. It does not
     * notify the adapter, so the caller must refresh the rows afterwards.
     */
    public void setVisualisation(ItemsVisualisation itemsVisualisation, int resultColumnsCount){
        this.itemsVisualisation = itemsVisualisation;
        searchAdvertisingController.setResultsVisualisationMode(itemsVisualisation, resultColumnsCount);
        switch (itemsVisualisation){
            case LIST:
                this.viewController = new SearchResultListViewController(true);
                break;
            case GALLERY:
            case GALLERY_OLD:
                this.viewController = new SearchResultBigViewController(true);
                break;
        }
    }

    /**
     * Copies the current session's targeting configurations to the advertising controller. When
     * position is above 0 and the banner improvement flag is on, it also asks the controller to
     * prefetch the advertising slot after that position.
     */
    public void updateTargetingData(int position) {
        searchAdvertisingController.setTargetingConfigurations(getCurrentSearchSession().getTargetingConfigurations());
        if(position > 0 && MpApplication.getAbbaTestController().isBannerImprovementFixEnabled()){
            searchAdvertisingController.prefetchNextAdvertisingPosition(position, SearchController.getInstance().getCurrentSearchSession().searchParams.isSoiSearch());
        }
    }

    private SearchSession getCurrentSearchSession() {
        return SearchController.getInstance().getCurrentSearchSession();
    }

    /**
     * Replaces the results with one notifyDataSetChanged at the end instead of one from clear and
     * another after the add. When clearAdvertising is false the advertising controller's state
     * stays, so existing slots keep their places.
     */
    public void setItems(List<MpAd> newItems, boolean clearAdvertising) {
        final int oldSize = items.size();
        // we first reset without notifying adapter and heavy advertising reset
        clear(false, clearAdvertising);
        // A null list leaves the adapter empty. If results were shown before, the null is also
        // reported to crash analytics with the previous count.
        if (newItems != null) {
            items.addAll(newItems);
        } else if (oldSize > 0) {
            String errorMessage = "newItems == null in SearchResultAdapter. Count: " + oldSize;
            MpCrashAnalytics.logException(new Exception(errorMessage), errorMessage);
        }
        notifyDataSetChanged();
    }

    /**
     * Keeps only items that have an adCore with a picture, since displayRelevantItem always shows
     * a picture. It does not notify the adapter; the rows appear at the next refresh, for example
     * from setItems.
     */
    public void setRelevantItems(List<RelevantItem> newItems) {
        List<RelevantItem> nonEmptyRelevantItems = new ArrayList<>();
        for (RelevantItem relevantItem : newItems) {
            if (relevantItem.adCore != null && relevantItem.adCore.picture != null) {
                nonEmptyRelevantItems.add(relevantItem);
            }
        }
        this.relevantItems = nonEmptyRelevantItems;
    }

    /**
     * Stores the header sources without notifying. searchHeaderCount reads them on every layout
     * pass, so a change here can add or remove the row at position 0.
     */
    public void setSearchHeaderData(SearchHeaderData searchHeaderData, SellerInformation sellerInformation) {
        this.searchHeaderData = searchHeaderData;
        this.sellerInformation = sellerInformation;
    }

    /**
     * Appends a page of results. A null page is ignored and no refresh is made.
     */
    public void addItems(List<MpAd> newItems) {
        if (newItems != null) {
            items.addAll(newItems);
            notifyDataSetChanged();
        }
    }

    /**
     * Changes which trailing rows getItemCount counts (a loading row, or the footer and relevant
     * items) but does not notify; the caller's next notify applies it.
     */
    public void setHasMoreResults(boolean moreResults) {
        hasMoreResults = moreResults;
    }

    /**
     * Full reset: empties the results, collapses the header, clears advertising and refreshes the
     * list.
     */
    public void clear() {
        clear(true, true

        );
    }

    /**
     * Collapses the header whenever results are cleared, so a new result set starts with it
     * collapsed.
     */
    private void clear(boolean notifyDataSetChanged, boolean clearAdvertising) {
        items.clear();
        searchHeaderController.setExpanded(false);
        if (clearAdvertising) {
            searchAdvertisingController.clear();
        }
        if (notifyDataSetChanged) {
            notifyDataSetChanged();
        }
    }

    /**
     * Converts a result index into an adapter position by adding the header row and the
     * advertising count the controller reports for that index, then scrolls there. This is the
     * reverse of getAdPosition.
     */
    public void scrollToAdPosition(RecyclerView.LayoutManager layoutManager, int adPosition) {
        layoutManager.scrollToPosition(searchHeaderCount() + adPosition + searchAdvertisingController.getAdvertisingCount(adPosition));
    }

    /**
     * Adds header, ads, footer and relevant rows, then the loading row and the advertising slots.
     * The advertising count is asked for with relevant rows left out, so slots are placed only
     * among the header, ads and footer. Example: a header, 10 ads, no more results and 3 relevant
     * items give 1+10+1+4=16; if the controller reports 2 slots for 12 rows, the total is 18.
     */
    @Override
    public int getItemCount() {
        int itemCount = searchHeaderCount() + getAdCount() + footerCount() + relevantItemsAndTheirHeaderCount();
        return itemCount + loadingViewCount() + searchAdvertisingController.getAdvertisingCount(itemCount - relevantItemsAndTheirHeaderCount());
    }

    public int getAdCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * The id is the position itself, so ids are not stable for an item once rows move.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<RelevantItem> getRelevantItems() {
        return 	relevantItems;
    }

    private int footerCount() {
        return (hasMoreResults ? 0 : FOOTER_COUNT);
    }

    /**
     * The loading row is shown only while more pages are expected and at least one result has
     * loaded.
     */
    private int loadingViewCount() {
        return  (getAdCount() > 0 && hasMoreResults) ? 1 : 0;
    }

    private int relevantItemsHeaderCount() {
        return relevantItems.isEmpty() ? 0 : 1;
    }

    /**
     * The relevant items and their header are counted only at the end of the results
     * (hasMoreResults false). With 3 items this gives 3 + 1 = 4.
     */
    private int relevantItemsAndTheirHeaderCount() {
        return (hasMoreResults || relevantItems.isEmpty()) ? 0 : relevantItems.size() + relevantItemsHeaderCount();
    }

    private int searchHeaderCount() {
        return (searchHeaderData != null && searchHeaderData.shouldBeShown()) || (sellerInformation != null && !TextUtils.isEmpty(sellerInformation.id)) ? 1 : 0;
    }

    /**
     * The footer sits right before the relevant items block. With 18 rows and 3 relevant items it
     * is at 18 - 3 - 1 - 1 = 13.
     */
    private int getFooterPosition() {
        return getItemCount() - relevantItems.size() - relevantItemsHeaderCount() - 1;
    }

    /**
     * The relevant items header comes right after the footer; in the 18-row example it is at 14,
     * and the items take 15 to 17.
     */
    private int getRelevantItemsHeaderPosition() {
        return getItemCount() - relevantItems.size() - relevantItemsHeaderCount();
    }

    /**
     * A row is a result ad when it is neither header, footer, loading row nor advertising slot.
     * Relevant item rows are not excluded here, so callers must rule them out first, as
     * getItemViewType does.
     */
    private boolean isAdPosition(int position) {
        return !isSearchHeaderPosition(position) && !isFooterViewPosition(position) && !isLoadMoreViewPosition(position) && !searchAdvertisingController.isAdvertisingPosition(position);
    }

    private boolean isFooterViewPosition(int position) {
        return !hasMoreResults && getFooterPosition() == position;
    }

    /**
     * The loading row is always the last row while more results are expected.
     */
    private boolean isLoadMoreViewPosition(int position) {
        return hasMoreResults && getItemCount() - 1 == position;
    }

    /**
     * True at position 0 for either header source; isMultiListerSearch covers the searchHeaderData
     * case, and the seller id covers the other.
     */
    private boolean isSearchHeaderPosition(int position) {
        return isMultiListerSearch(position) || (position == SEARCH_HEADER_POSITION && (sellerInformation != null && !TextUtils.isEmpty(sellerInformation.id)));
    }

    /**
     * When both header sources are set, this check wins in getItemViewType, so the multi-lister
     * header is shown.
     */
    private boolean isMultiListerSearch(int position) {
        return position == SEARCH_HEADER_POSITION && (searchHeaderData != null && searchHeaderData.shouldBeShown());
    }

    private boolean isRelevantItemsHeaderPosition(int position){
        return !hasMoreResults && !relevantItems.isEmpty() && getRelevantItemsHeaderPosition() == position;
    }

    /**
     * Every row after the relevant items header up to the end of the list is a relevant item.
     */
    private boolean isRelevantItemPosition(int position){
        return !hasMoreResults && !relevantItems.isEmpty() && position > getRelevantItemsHeaderPosition() && position < getItemCount();
    }

    /**
     * The order of checks matters: the header, loading, footer and relevant rows are tested before
     * the advertising controller is asked, so advertising positions can never take these rows. Any
     * remaining row is a result ad whose type follows the visualisation mode.
     */
    @Override
    public int getItemViewType(int position) {
        if (isMultiListerSearch(position)) {
            if (itemsVisualisation.equals(ItemsVisualisation.LIST)) {
                return R.id.viewTypeMultiListerSearchHeaderList;
            } else {
                return R.id.viewTypeMultiListerSearchHeaderGrid;
            }
        } else if (isSearchHeaderPosition(position)) {
            if (itemsVisualisation.equals(ItemsVisualisation.LIST)) {
                return R.id.viewTypeSellerSearchHeaderList;
            } else {
                return R.id.viewTypeSellerSearchHeaderGrid;
            }
        } else if (isLoadMoreViewPosition(position)) {
            return R.id.viewTypeLoadingView;
        } else if (isFooterViewPosition(position)) {
            return R.id.viewTypeFooter;
        } else if (isRelevantItemsHeaderPosition(position)) {
            return R.id.viewTypeRelevantItemsHeader;
        } else if (isRelevantItemPosition(position)) {
            switch (itemsVisualisation) {
                case LIST:
                    return R.id.viewTypeRelevantItemsListView;
                case GALLERY:
                    return R.id.viewTypeRelevantItemsSmallGalleryView;
                case GALLERY_OLD:
                    return R.id.viewTypeRelevantItemsBigGalleryView;
                default:
                    return R.id.viewTypeRelevantItemsListView;
            }
        } else if (searchAdvertisingController.isAdvertisingPosition(position)) {
            // The advertising view type can depend on whether the current search is a soi search.
            return searchAdvertisingController.getAdvertisingViewType(position, getCurrentSearch().isSoiSearch());
        }

        if (itemsVisualisation.equals(ItemsVisualisation.LIST)) {
            return R.id.viewTypeNormalAdList;
        } else if (itemsVisualisation.equals(ItemsVisualisation.GALLERY_OLD)) {
            return R.id.viewTypeNormalAdGrid;
        } else if (itemsVisualisation.equals(ItemsVisualisation.GALLERY)) {
            return R.id.viewTypeNormalAdStaggeredGrid;
        } else return R.id.viewTypeNormalAdGrid;
    }

    /**
     * onCreateViewHolder always creates a SearchResultItemViewHolder, so the cast below holds for
     * every row.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder recyclerHolder, int position) {
        final int viewType = recyclerHolder.getItemViewType();
        final SearchSession currentSearchSession = SearchController.getInstance().getCurrentSearchSession();
        SearchResultItemViewHolder resultItemViewHolder = (SearchResultItemViewHolder) recyclerHolder;

        if (searchAdvertisingController.isAdvertisingViewType(viewType)) {
            // Advertising rows are filled by the advertising controller and skip the prefetch
            // below.
            searchAdvertisingController.displayAdvertisingView(resultItemViewHolder, position, viewType, itemsVisualisation);
        } else {
                    /* prefetch next position ads when it's relevant */
            searchAdvertisingController.prefetchNextAdvertisingPosition(position, currentSearchSession.searchParams.isSoiSearch());

            switch (viewType) {
                case R.id.viewTypeFooter:
                    // In grid modes fullSpan(true) makes the footer and header rows span every
                    // column, while result cells pass false and take a single column.
                    fullSpanner.fullSpan(resultItemViewHolder, true);
                    displayFooter(resultItemViewHolder, position);
                    break;
                case R.id.viewTypeLoadingView:
                    fullSpanner.fullSpan(resultItemViewHolder, false);
                    // Binding the loading row means the user has scrolled to the end, so the event
                    // handler is told to load the next page.
                    searchResultListEventHandler.endOfListReached();
                    break;

                case R.id.viewTypeMultiListerSearchHeaderList:
                    displayMultiListerSearchHeader(resultItemViewHolder);
                    break;
                case R.id.viewTypeMultiListerSearchHeaderGrid:
                    fullSpanner.fullSpan(resultItemViewHolder, true);
                    displayMultiListerSearchHeader(resultItemViewHolder);
                    break;

                case R.id.viewTypeSellerSearchHeaderList:
                    displayUserSearchHeader(resultItemViewHolder);
                    break;
                case R.id.viewTypeSellerSearchHeaderGrid:
                    fullSpanner.fullSpan(resultItemViewHolder, true);
                    displayUserSearchHeader(resultItemViewHolder);
                    break;
                case R.id.viewTypeRelevantItemsListView:
                case R.id.viewTypeRelevantItemsBigGalleryView:
                case R.id.viewTypeRelevantItemsSmallGalleryView:
                    displayRelevantItem(resultItemViewHolder, position);
                    break;
                case R.id.viewTypeNormalAdList:
                    // Converts the adapter position to an index into items by removing the header
                    // and the advertising slots before it.
                    displayAd(resultItemViewHolder, getAdPosition(position), position);
                    break;
                case R.id.viewTypeNormalAdGrid:
                case R.id.viewTypeNormalAdStaggeredGrid:
                    fullSpanner.fullSpan(resultItemViewHolder, false);
                    displayAd(resultItemViewHolder, getAdPosition(position), position);
                    break;
                case R.id.viewTypeRelevantItemsHeader:
                    fullSpanner.fullSpan(resultItemViewHolder, true);
                    displayRelevantItemsHeader(resultItemViewHolder);
                    break;
            }
        }
    }

    private SearchParams getCurrentSearch() {
        return getCurrentSearchSession().searchParams;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The advertising controller gets the parent on every view creation, before any inflation,
        // so it can prepare its prefetching.
        searchAdvertisingController.prepareForPrefetching(parent);
        View layoutView;
        if (searchAdvertisingController.isAdvertisingViewType(viewType)) {
            layoutView = searchAdvertisingController.inflateAdvertisingView(parent, viewType);
            return new SearchResultItemViewHolder(layoutView);
        }

        // Relevant item types reuse the result ad layouts of the same mode. Unknown types fall
        // back to the staggered gallery layout.
        switch (viewType) {
            case R.id.viewTypeLoadingView:
                layoutView = inflateView(R.layout.ad_search_result_list_item_pending, parent);
                break;

            case R.id.viewTypeRelevantItemsListView:
            case R.id.viewTypeNormalAdList:
                layoutView = inflateView(R.layout.ad_search_result_list_item, parent);
                break;

            case R.id.viewTypeRelevantItemsBigGalleryView:
            case R.id.viewTypeNormalAdGrid:
                layoutView = inflateView(R.layout.ad_search_result_big_gallery_item, parent);
                break;

            case R.id.viewTypeRelevantItemsSmallGalleryView:
            case R.id.viewTypeNormalAdStaggeredGrid:
                layoutView = inflateView(R.layout.ad_search_result_staggered_gallery_item, parent);
                break;

            case R.id.viewTypeMultiListerSearchHeaderList:
                layoutView = inflateView(R.layout.search_header_multilister_listview, parent);
                break;
            case R.id.viewTypeMultiListerSearchHeaderGrid:
                layoutView = inflateView(R.layout.search_header_multilister_gridview, parent);
                break;
            case R.id.viewTypeSellerSearchHeaderList:
                layoutView = inflateView(R.layout.search_header_listview, parent);
                if (isInProfilePixExperiment) {
                    layoutView.findViewById(R.id.searchHeader).setVisibility(View.GONE);
                }
                break;
            case R.id.viewTypeSellerSearchHeaderGrid:
                layoutView = inflateView(R.layout.search_header_gridview, parent);
                if (isInProfilePixExperiment) {
                    layoutView.findViewById(R.id.searchHeader).setVisibility(View.GONE);
                }
                break;
            case R.id.viewTypeFooter:
                layoutView = inflateView(R.layout.search_footer_listview, parent);
                break;
            case R.id.viewTypeRelevantItemsHeader:
                layoutView = inflateView(R.layout.expired_vip_header, parent);
                break;
            default:
                layoutView = inflateView(R.layout.ad_search_result_staggered_gallery_item, parent);
                break;
        }

        return new SearchResultItemViewHolder(layoutView);
    }

    /**
     * The footer is filled only past position 0 on a search that is not a soi search, or at
     * position 0 when relevant items follow. In other cases its visibility and content are left
     * unchanged.
     */
    private void displayFooter(SearchResultItemViewHolder resultItemViewHolder, int position) {
        if ((position > SEARCH_HEADER_POSITION && !getCurrentSearch().isSoiSearch()) || (position == 0 && !relevantItems.isEmpty())) {
            resultItemViewHolder.itemView.setVisibility(View.VISIBLE);

            // A saved search shows only the already-saved message; otherwise the result count,
            // text and save button are shown.
            if (getCurrentSearch().isSavedSearch()) {
                resultItemViewHolder.itemView.findViewById(R.id.saveSearchFooterAlreadySaved).setVisibility(View.VISIBLE);
                resultItemViewHolder.itemView.findViewById(R.id.saveSearchFooterNumber).setVisibility(View.GONE);
                resultItemViewHolder.itemView.findViewById(R.id.saveSearchFooterText).setVisibility(View.GONE);
                resultItemViewHolder.itemView.findViewById(R.id.saveSearchButton).setVisibility(View.GONE);
            } else {
                resultItemViewHolder.itemView.findViewById(R.id.saveSearchFooterAlreadySaved).setVisibility(View.GONE);
                resultItemViewHolder.itemView.findViewById(R.id.saveSearchFooterNumber).setVisibility(View.VISIBLE);
                resultItemViewHolder.itemView.findViewById(R.id.saveSearchFooterText).setVisibility(View.VISIBLE);
                resultItemViewHolder.itemView.findViewById(R.id.saveSearchButton).setVisibility(View.VISIBLE);

                int totalSize = getAdCount();
                // The plural string is chosen and formatted with the number of loaded results, so
                // 1 and 5 results can read differently.
                String counterString = context.getResources().getQuantityString(R.plurals.saveSearchFooterCount, totalSize, totalSize);
                TextView saveSearchCounter = resultItemViewHolder.itemView.findViewById(R.id.saveSearchFooterNumber);
                saveSearchCounter.setText(counterString);

                resultItemViewHolder.itemView.findViewById(R.id.saveSearchButton).setOnClickListener(view -> {
                    searchResultListEventHandler.handleSaveSearchButton();
                    MpAnalyticsTracker.trackEvent(GAEventCategory.SAVED_SEARCH, "FooterClick", "");
                });
            }
        }
    }

    /**
     * Each bind resets the header to collapsed before showing it, so a recycled or rebound header
     * always starts collapsed.
     */
    private void displayMultiListerSearchHeader(final SearchResultItemViewHolder resultItemViewHolder) {
        View itemView = resultItemViewHolder.itemView;
        searchHeaderController.setExpanded(false);
        searchHeaderController.show(searchHeaderData, sellerInformation, itemView, true);
        // Tapping the collapse area flips the expanded state and redraws the header on the same
        // view, passing false where the first display passed true.
        resultItemViewHolder.itemView.findViewById(R.id.collapseTextViewLayout).setOnClickListener(view -> {
            searchHeaderController.toggleExpanded();
            searchHeaderController.show(searchHeaderData, sellerInformation, itemView, false);
        });
    }

    private void displayUserSearchHeader(SearchResultItemViewHolder resultItemViewHolder) {
        searchHeaderController.show(sellerInformation, resultItemViewHolder.itemView);
    }

    /**
     * position is the index into items and adapterPosition the row in the list. An out-of-range
     * index leaves the view as it was instead of throwing.
     */
    private void displayAd(SearchResultItemViewHolder resultItemViewHolder, int position, int adapterPosition) {
        if (position >= 0 && position < items.size()) {
            MpAd ad = items.get(position);
            AdViewCache adViewCache = new AdViewCache(resultItemViewHolder.itemView);

            // Tags the row with the ad's urn so the view can be matched to its ad later.
            resultItemViewHolder.itemView.setTag(ad.getUrn());

            viewController.setImage(adViewCache.getImage(), ad.getPictures(), !itemsVisualisation.equals(ItemsVisualisation.LIST)) ;
            viewController.displayPrice(adViewCache, ad);
            viewController.displayTrustIndicators(adViewCache, ad, context);
            // Passes the holder's own click listener so clicks on extra snippets act like a click
            // on the row.
            viewController.displayExtraSnippets(ad, adViewCache, context, resultItemViewHolder.onClickListener);
            setupWebsiteButton(ad, adViewCache, adViewCache.getWebsiteButton());

            viewController.setExtraData(ad, adViewCache, context);
            viewController.displayPositionInAdapter(adViewCache, adapterPosition);
        }
    }

    /**
     * Relevant items fill the last rows, so the index is counted back from the end. Example: with
     * 18 rows and 3 relevant items, row 15 maps to 18 - 18 + 3 - 3 = 0 and row 17 to 2.
     */
    private void displayRelevantItem(SearchResultItemViewHolder resultItemViewHolder, int adapterPosition) {
        int position = adapterPosition - getItemCount() + relevantItems.size();
        RelevantItem item = relevantItems.get(position);
        AdViewCache adViewCache = new AdViewCache(resultItemViewHolder.itemView);

        resultItemViewHolder.itemView.setTag(item.getId());

        adViewCache.getTitle().setText(item.getTitle());
        adViewCache.getAskingPrice().setText(item.getDisplayPrice());
        adViewCache.getLocation().setText(item.getLocationDescription());
        // Relevant items have no placing date or multi-lister data, so those views are hidden; the
        // multi-lister block may not exist in every layout.
        adViewCache.getPlacingDate().setVisibility(View.GONE);

        View multiListerBlock = adViewCache.getMultiListerBlock();
        if (multiListerBlock != null) {
            multiListerBlock.setVisibility(View.GONE);
        }

        // Opens the item page when the item has an id. The view's context must be an
        // MpFragmentActivity, since it is cast before use.
        View.OnClickListener onClickListener = view -> {
            RelevantItem relevantItem = relevantItems.get(position);
            String adId = relevantItem.getId();
            if (adId != null) {
                MpAnalyticsTracker.trackEvent(GAEventCategory.LR_SEARCH, GoogleAnalyticsEvents.SIMILAR_ITEMS_CLICKED.getValue(), "single");
                MpFragmentActivity activity = (MpFragmentActivity) view.getContext();
                SingleVipFragmentActivity.startVipActivityForItemAndTitle(activity, adId, null, relevantItem.pageLocation, view);
            }
        };

        // Replaces the holder's default listener, which would look the row up in items and not in
        // relevantItems.
        resultItemViewHolder.itemView.setOnClickListener(onClickListener);

        // The gallery view controller draws extra snippets from an ad, so a blank CapiAd holding
        // only this item's picture is built to reuse that method.
        if (viewController instanceof SearchResultBigViewController) {
            MpAd ad = new CapiAd();
            ad.setPictures(Collections.singletonList(item.getPicture()));
            viewController.displayExtraSnippets(ad, adViewCache, resultItemViewHolder.itemView.getContext(), onClickListener);
        }

        viewController.setImage(adViewCache.getImage(), Collections.singletonList(item.getPicture()), !itemsVisualisation.equals(ItemsVisualisation.LIST)) ;
    }

    /**
     * Does nothing when the layout has no website button. The seller name is set only inside this
     * branch, so layouts without the button never show it.
     */
    private void setupWebsiteButton(final MpAd ad, final AdViewCache adViewCache, final View websiteButton) {
        if (websiteButton != null) {
            // The button shows only for an Admarkt ad with a non-empty URL; clicking opens that
            // URL through BrowserUtils with the analytics category of the current search.
            if (ad.isAdmarktAd() && !TextUtils.isEmpty(ad.getUrl())) {
                View.OnClickListener onClickListener = view -> {
                    SearchParams currentSearch = getCurrentSearch();
                    BrowserUtils.doUrlClickout(ad.getUrl(), SearchParams.getGaEventCategory(false, currentSearch), ad, null, false);
                };

                MultiScreenHelper.changeVisibility(websiteButton, View.VISIBLE);
                MultiScreenHelper.setClickListener(websiteButton, onClickListener);
            } else {
                MultiScreenHelper.changeVisibility(websiteButton, View.GONE);
            }

            setSellerNameForSellerProfile((TextView) adViewCache.getSellerNameLink(), ad);
        }
    }

    private void setSellerNameForSellerProfile(TextView sellerNameView, MpAd ad) {
        if (sellerNameView != null) {
            setSellerName(sellerNameView, ad);
            MultiScreenHelper.changeVisibility(sellerNameView, View.VISIBLE);
        }
    }

    /**
     * Picks the icon shown left of the nickname: the cars avatar for the cars category, the shop
     * avatar for other Admarkt ads, and the profile icon for everything else. The icon is tinted
     * with a color state list so it changes color when pressed.
     */
    private void setSellerName(TextView sellerNameView, MpAd ad) {
        int imageResourceId;

        CategorySelectionHelper categorySelectionHelper = new CategorySelectionHelper(ad.getCategoryId());
        if (categorySelectionHelper.isCarsCategorySelected()) {
            imageResourceId = R.drawable.cars_avatar_tiny;
        } else if (ad.isAdmarktAd()) {
            imageResourceId = R.drawable.shop_avatar_tiny;
        } else {
            imageResourceId = R.drawable.profile_16dp;
        }

        Drawable drawable = AppCompatResources.getDrawable(context, imageResourceId);

        ColorStateList colorStateList = ResourcesCompat.getColorStateList(context.getResources(), R.color.meta_text_with_white_pressed_state, context.getTheme());

        DrawableCompat.setTintList(drawable, colorStateList);

        sellerNameView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        sellerNameView.setText(ad.getUser().getNickname());
    }

    /**
     * Inflates with attachToRoot false, because RecyclerView attaches the returned view itself;
     * the parent is still passed so the layout parameters of the layout root are applied.
     */
    View inflateView(@LayoutRes int layout, ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View root = layoutInflater.inflate(layout, parent, false);
        return root;
    }

    /**
     * Hides the expired_header part of the header layout and makes sure the row itself is visible.
     */
    private void displayRelevantItemsHeader(SearchResultItemViewHolder resultItemViewHolder) {
        resultItemViewHolder.itemView.findViewById(R.id.expired_header).setVisibility(View.GONE);
        resultItemViewHolder.itemView.setVisibility(View.VISIBLE);
    }

    /**
     * Removes the header row and the advertising slots before the position. Example: with a header
     * and one slot before it, row 7 maps to result 7 - 1 - 1 = 5; headers, footer, loading row and
     * advertising slots return NOT_AN_AD_POSITION.
     */
    public int getAdPosition(int adapterPosition) {

        return isAdPosition(adapterPosition)?
                    adapterPosition - searchHeaderCount() - searchAdvertisingController.getDisplayAdvertisingCountBeforePosition(adapterPosition)
               : NOT_AN_AD_POSITION;
    }

    /**
     * Inner class, so its click listener can read items and call getAdPosition on the adapter that
     * created it.
     */
    public class SearchResultItemViewHolder extends RecyclerView.ViewHolder {
        private ViewGroup marketingContainer;

        /**
         * The result index is worked out at click time from the current adapter position, so it
         * stays right after rows shift. Indexes outside items, as returned for headers, footers
         * and advertising rows, are ignored.
         */
        private View.OnClickListener onClickListener = view -> {
            int adapterPosition = getAdapterPosition();
            int position = getAdPosition(adapterPosition);
            if (position >= 0 && position < items.size()) {
                searchResultListEventHandler.listItemClicked(position, items.get(position), view);
            }
        };

        public SearchResultItemViewHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(onClickListener);
        }

        /**
         * Looked up once and cached; it stays null if the layout has no marketingContainer.
         */
        public ViewGroup getMarketingContainer() {
            if (marketingContainer == null) {
                marketingContainer = itemView.findViewById(R.id.marketingContainer);
            }
            return marketingContainer;
        }

        public ViewGroup getOuterLayout() {
            return (ViewGroup) itemView;
        }
    }

    /**
     * Called by the advertising controller when an advertisement at this adapter position changes,
     * so only that row is rebound.
     */
    @Override
    public void notifyContentsChanged(int position) {
        notifyItemChanged(position);
    }

    /**
     * Clears the advertising controller's state without touching the results or notifying the
     * adapter.
     */
    public void resetAdvertisingPositions(){
        searchAdvertisingController.clear();
    }

    /**
     * Stops the advertising controller from prefetching until resumePrefetching is called; the
     * binds that normally prefetch still run.
     */
    public void pausePrefetching(){
        searchAdvertisingController.setAllowPrefetching(false);
    }

    public void resumePrefetching(){
        searchAdvertisingController.setAllowPrefetching(true);
    }

}
