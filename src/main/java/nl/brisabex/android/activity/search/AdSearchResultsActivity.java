/*
 * Shows the results of a listing search as a list, a grid or a map, and lets the user refine,
 * sort, save and page through that search. handleIntent turns each launching intent into
 * SearchParams, registers them with the shared SearchController under an integer session id, and
 * hands them to the view model as a new-search action. Results come back through the view model's
 * live data and through event-bus callbacks, and go into one recycler adapter whose layout manager
 * is swapped whenever the visualisation changes. The searchSessionId field is the key used
 * throughout to look up the current session and params: onCreate restores it from the saved state
 * or the intent, and handleIntent and the map results event replace it. onCreate binds the views
 * and builds the layout managers, the adapter and the map controller before handleIntent runs,
 * because the search and visualisation steps there depend on them.
 */
package nl.brisabex.android.activity.search;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.app.SharedElementCallback;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.search.DynamicHeightSearchAdRequest;
import com.google.android.gms.ads.search.SearchAdView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.snackbar.Snackbar;
import com.evtetec.android.core.eventbus.NeverShowDialogAgainEvent;
import com.evtetec.android.core.labs.AbbaTestController;
import nl.brisabex.android.fragment.MpFragmentActivity;
import com.evtetec.android.core.ui.dialog.InfoDialogFragment;
import com.evtetec.android.core.ui.dialog.MpAlertDialog;
import com.evtetec.android.core.ui.dialog.WaitingDialogFragment;
import com.evtetec.android.core.utils.HzPerformanceTracker;
import com.evtetec.android.core.utils.Utils;
import nl.brisabex.android.datamodel.action.Action;
import nl.brisabex.android.event.GeocodeResultEvent;
import nl.brisabex.android.utils.imagecaching.ImageManager;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import com.evtetec.android.tracking.analytics.GoogleAnalyticsEvents;

import de.greenrobot.event.EventBus;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.activity.redirect.TenantRedirectPaths;
import nl.brisabex.android.activity.vip.SingleVipFragmentActivity;
import nl.brisabex.android.activity.vip.VipPagerFragmentActivity;
import nl.brisabex.android.adapter.AdapterHelper;
import com.evtetec.android.core.ui.adapter.AdapterVisiblePos;
import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.config.FeatureMatrix;
import nl.brisabex.android.datamodel.MpAd;
import nl.brisabex.android.datamodel.MpCategory;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.datamodel.MpSettings;
import nl.brisabex.android.datamodel.RelevantItem;
import nl.brisabex.android.datamodel.SellerInformation;
import nl.brisabex.android.datamodel.action.ActionPerformer;
import nl.brisabex.android.event.MapSearchResultsReceivedEvent;
import com.evtetec.android.core.eventbus.SavedSearchDeletedEvent;
import nl.brisabex.android.event.SavedSellersAddedEvent;
import com.evtetec.android.core.eventbus.SavedSellersDeletedEvent;
import nl.brisabex.android.event.SearchResultsReceivedEvent;
import com.evtetec.android.core.eventbus.SearchSavedEvent;
import nl.brisabex.android.event.TargetingResultEvent;
import nl.brisabex.android.event.app.CategoryCacheUpdated;
import nl.brisabex.android.event.app.CategorySelectedEvent;
import nl.brisabex.android.features.search.SearchResultsActivityViewModel;
import nl.brisabex.android.features.search.adapter.FlexibleSearchResultsAdapter;
import nl.brisabex.android.features.search.adapter.SearchResultsAdapter;
import nl.brisabex.android.features.search.adapter.SearchResultsAdapterBase;
import nl.brisabex.android.features.search.controller.FlexibleSearchAdvertisingController;
import nl.brisabex.android.features.search.model.SrpListState;
import nl.brisabex.android.features.search.nativead.SponsoredSearchMediaViewController;
import nl.brisabex.android.features.searchrefine.SearchRefineSource;
import nl.brisabex.android.features.searchrefine.domain.eventbus.UserRefinedSearchLocationEvent;
import nl.brisabex.android.features.searchrefine.domain.listener.RefinePanelListener;
import nl.brisabex.android.features.searchrefine.presentation.adapter.SearchRefineBadgeAdapter;
import nl.brisabex.android.features.searchrefine.presentation.ui.activity.SearchRefineAdvancedActivity;
import nl.brisabex.android.features.searchrefine.presentation.ui.fragment.SearchFiltersFragment;
import nl.brisabex.android.features.searchrefine.presentation.ui.fragment.SearchRefineAdvancedFragment;
import nl.brisabex.android.features.vip.VipUtils;
import nl.brisabex.android.fragment.dialog.LocationDialogListener;
import nl.brisabex.android.fragment.dialog.LocationSelectionFragment;
import nl.brisabex.android.fragment.dialog.LoginOptionsDialogFragment;
import nl.brisabex.android.nativead.model.NativeAdEventListener;
import nl.brisabex.android.nativead.view.AdViewabilityTracker;
import nl.brisabex.android.service.PlayServicesController;
import nl.brisabex.android.surveys.UserZoomWrapper;
import nl.brisabex.android.ui.FavouriteSellerFeedbackView;
import nl.brisabex.android.uielements.AdvertisingUpdatedListener;
import nl.brisabex.android.uielements.ShouldSwipeSlidingPaneLayout;
import nl.brisabex.android.uielements.advertising.AdUnitHelper;
import nl.brisabex.android.uielements.advertising.AdsenseChannelBuilder;
import nl.brisabex.android.uielements.advertising.AdsenseNativeViewLoader;
import nl.brisabex.android.uielements.advertising.AdsenseViewLoader;
import nl.brisabex.android.uielements.advertising.BannerViewLoader;
import com.evtetec.android.core.advertising.adsense.AdsensePosition;
import nl.brisabex.android.utils.AdsenseUtils;
import nl.brisabex.android.utils.BannerTargetingPosition;
import nl.brisabex.android.utils.BrowserUtils;
import nl.brisabex.android.utils.MpCrashAnalytics;
import com.evtetec.android.core.ui.view.MultiScreenHelper;
import nl.brisabex.android.utils.analytics.AnalyticsSearch;
import nl.brisabex.android.utils.analytics.GoogleAnalyticsUrlBuilder;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

import org.koin.android.compat.ViewModelCompat;

/**
 * The activity acts as its own listener for the location dialog, list item events, the refine
 * panel, advertising updates and native ad events. The onEventMainThread methods follow the
 * dispatch naming of the imported EventBus library. Every such handler that removes its event from
 * the sticky store does so at its end, so a later subscriber does not receive the event again.
 */
public class AdSearchResultsActivity extends MpFragmentActivity implements LocationDialogListener,
        SearchResultListEventHandler, RefinePanelListener,
        AdvertisingUpdatedListener, NativeAdEventListener {
    /**
     * Intent actions that handleIntent switches on. Each one decides where the new SearchParams
     * come from: an extra, the current session's params, a recent search, or a category id carried
     * under SearchManager.EXTRA_DATA_KEY.
     */
    public static final String ACTION_BROWSE = "intent.action.browse";
    public static final String ACTION_L2_BROWSE = "intent.action.l2.browse";
    public static final String ACTION_RECENT_SEARCH = "intent.action.recentSearch";
    public static final String ACTION_SAVED_SEARCH = "actionSavedSearch";
    public static final String ACTION_SEARCH_REDIRECT = "actionSearchRedirect";
    /**
     * The in-app action for a search by term (NavigationIntents.openSearchForQuery); the term is in "query".
     */
    public static final String ACTION_QUERY_SEARCH = "horizon.action.querysearch.open";
    public static final String ACTION_SITE_WIDE_SUGGESTION = "intent.action.siteWideSuggestion";
    /**
     * Optional launch extras. OPEN_ITEM_VISUALISATION overrides the remembered visualisation.
     * OPEN_L2_SELECTION_FOR is set by getCategoryBrowseIntent for L1 categories, and onCreate
     * turns it into OPEN_REFINE_ON_LAUNCH, which openRefinePanelOnLaunchIfNeeded consumes once.
     */
    public static final String OPEN_ITEM_VISUALISATION = "itemVisualisation";
    public static final String OPEN_L2_SELECTION_FOR = "openL2SelectionFor";
    public static final String OPEN_REFINE_ON_LAUNCH = "openRefineOnLaunch";

    /**
     * Keys under which onSaveInstanceState stores the session id and the visualisation, and from
     * which onCreate restores them when the activity is recreated.
     */
    private static final String BUNDLE_KEY_SEARCH_SESSION_ID = "sessionId";
    private static final String BUNDLE_KEY_SELECTED_BUTTON_INDEX_ID = "selectedButtonIndexId";
    /**
     * Used by isNearEndOfList. With 40 items the threshold is 40 - 5 = 35, so a last visible
     * position of 36 or more asks for the next page. With 3 items the threshold is clamped to 0,
     * so any last visible position above 0 triggers.
     */
    private static final int END_OF_LIST_OFFSET = 5;
    public static final String EXTRA_SAVE_SEARCH_FROM_CALLER = "saveSearchFromCaller";
    public static final String EXTRA_SHOW_SAVE_SEARCH_TIP = "showSaveSearchTip";
    public static final String FROM_SAVE_SEARCH = "fromSavedSearch";
    /**
     * Count of search ad views that addAdsenseView creates, and the ad count passed in each
     * request built by getAdsenseRequest.
     */
    private static final int NR_OF_ADSENSE_ADS = 1;
    /**
     * Path fragments that isValidSearchRequest looks for anywhere in a deep-link path. When the
     * path contains "save", handleSearchUri also asks the activity to start saving the search.
     */
    private static final String PATH_SUBSTRING_EXECUTE = "execute";
    private static final String PATH_SUBSTRING_SAVE = "save";
    private static final String PATH_SUBSTRING_SEARCH = "zoeken";
    private static final String PATH_SUBSTRING_SEARCH_ALT = "search";
    public static final String SEARCH_PARAMS = "searchParams";
    public static final String SEARCH_SESSION_ID = "session_id";
    private static final int VALUE_UNSPECIFIED = -1;
    /**
     * Request codes passed to startActivityForResult and requestPermissions flows.
     * REQUEST_VIEW_VIP is matched in onActivityResult and compared with the result code in
     * onActivityReenter. REQUEST_SEARCH_FILTER marks the advanced refine activity.
     * REQUEST_LOCATION_PERMISSION is handled in onRequestPermissionsResult.
     */
    private static final int REQUEST_VIEW_VIP = 82;
    private static final int REQUEST_SEARCH_FILTER = 1011;
    private static final int REQUEST_LOCATION_PERMISSION = 79;
    /**
     * Static, so it is shared by every instance of this activity in the process. Once
     * showSaveSearchTip sets it, shouldSuggestSavedSearch returns false for all later searches
     * until the process ends.
     */
    private static boolean bubbleShown;
    /**
     * Set once in the constructor. It controls whether the map option is enabled in the
     * visualisation picker.
     */
    private final boolean isMapSearchAvailable;
    protected MpDataModel dataModel = MpDataModel.getInstance();
    @Nullable
    LinearLayout adsenseItems;
    @Nullable
    View container;
    @Nullable
    FavouriteSellerFeedbackView feedbackNotificationView;
    @Nullable
    RecyclerView recyclerView;
    @Nullable
    SearchRefineVisualisationModeActionBar searchRefineVisualisationModeView;
    @Nullable
    LinearLayout zsrpLayout;
    /**
     * The id string returned from the pager in the "lastViewed" extra. It is compared with the
     * tags of the recycler's child views to find the item to animate back to, and cleared once the
     * shared elements have been mapped.
     */
    @Nullable
    private String lastViewedInPager;
    @Nullable
    private MapSearchViewController mapSearchViewController;
    @Nullable
    private ViewFlipper flipper = null;
    /**
     * Set by onNewIntent and read in onResume to rebuild the refine panel for the new session.
     * createOrUpdateRefinePanel clears it.
     */
    private boolean refinePanelNeedsUpdate = false;
    /**
     * The current visualisation (list, gallery/grid or map). Apart from its initial LIST value it
     * is only assigned in updateItemsVisualisation, which also forwards the value to the view
     * model. isListView, isGridView and isMapView all derive from it.
     */
    @Nullable
    private ItemsVisualisation selectedViewButtonIndex = ItemsVisualisation.LIST;
    @NonNull
    private final SearchController searchController = SearchController.getInstance();
    /**
     * Stays 0 until onCreate restores it or handleIntent obtains a new id from
     * SearchController.buildSearch. The map results event may also replace it.
     */
    private int searchSessionId = 0;
    /**
     * Held while the adapter is filled, the timeout check runs and the zero-result views are
     * toggled, so those three steps on the adapter run as one unit with respect to any other
     * holder of this lock.
     */
    private final Object listMutex = new Object();
    /**
     * Together with orientationOnPause this detects a rotation that happened while the item page
     * was shown. onPause records the orientation, onActivityResult sets the flag when the
     * orientation differs on return, and onResume then rebuilds both layout managers so span
     * counts fit the new orientation.
     */
    private boolean forceResetGridLayoutManager = false;
    private int orientationOnPause = 0;
    private final AbbaTestController abbaTestController = MpApplication.getAbbaTestController();
    private final ImageManager imageManager = MpApplication.getInstance().getImageManager();
    private ShouldSwipeSlidingPaneLayout pane;
    /**
     * Passed to the page-0 clear in updateAdapterItems. onActivityResult sets it to false on
     * return from the item pager so that the next first-page refresh keeps the existing ad
     * positions; it goes back to true right after that one use.
     */
    private boolean allowResetAdvertising = true;
    private SearchResultsAdapterBase recyclerAdapter;
    private LinearLayoutManager listLayoutManager;
    private SearchResultsActivityViewModel viewModel;
    private SponsoredSearchMediaViewController sponsoredSearchMediaViewController;
    private FlexibleSearchAdvertisingController flexibleSearchAdvertisingController;
    @NonNull
    private final Utils utils = new Utils();
    private SearchFiltersFragment searchFiltersFragment;
    private StaggeredGridLayoutManager gridLayoutManager;

    /**
     * Clicking the toolbar title or subtitle expands the search action view when a menu controller
     * exists. The analytics label records "true" or "false" for whether it was expanded.
     */
    @NonNull
    private final View.OnClickListener toolbarClickListener = view -> {
        boolean isSearchActionViewExpanded = false;
        if (getMenuController() != null) {
            getMenuController().expandSearchView();
            isSearchActionViewExpanded = true;
        }
        MpAnalyticsTracker.trackEvent(GAEventCategory.LR_SEARCH, "ToolbarClicked", "" + isSearchActionViewExpanded);
    };

    /**
     * Map search is offered only if both the map controller reports support and the feature matrix
     * enables the for-sale-around-you feature. The result is fixed for the lifetime of the
     * instance.
     */
    public AdSearchResultsActivity() {
        isMapSearchAvailable = MapSearchViewController.isMapSearchAvailable()
                && FeatureMatrix.instance().getHasForSaleAroundYou();
    }

    /**
     * Called only when the zero-result layout is shown. Without a search term the ad container is
     * hidden. With a term it is shown, and views are added only if the container is still empty
     * and Play services are available, so repeated calls do not stack ads.
     */
    private void addAdsenseToZSRPIfNeeded() {
        SearchSession currentSearch = getSearchSession();
        if (!currentSearch.searchParams.hasSearchTerm()) {
            adsenseItems.setVisibility(View.GONE);
        } else {
            adsenseItems.setVisibility(View.VISIBLE);

            if (adsenseItems.getChildCount() == 0 && PlayServicesController.checkGooglePlayServicesAvailability(true)) {
                addAdsenseView(currentSearch, true);
            }
        }
    }

    /**
     * Replaces the container's children with NR_OF_ADSENSE_ADS new search ad views and starts
     * loading each one. The first attempt uses the shopping variant;
     * loadZSRPAdsenseForShoppingView calls back here with isShopping false when that ad fails. If
     * the ad classes cannot be loaded at runtime, the NoClassDefFoundError is caught and the
     * container is left empty instead of crashing the screen.
     */
    private void addAdsenseView(@NonNull SearchSession currentSearch, boolean isShopping) {
        try {
            adsenseItems.removeAllViews();

            for (int i = 0; i < NR_OF_ADSENSE_ADS; i++) {
                SearchAdView googleSearchAdView = createAdsenseView(isShopping);
                adsenseItems.addView(googleSearchAdView);
                loadAdsenseView(googleSearchAdView, currentSearch, isShopping);
            }
        } catch (NoClassDefFoundError noClassDefFoundError) {
            adsenseItems.removeAllViews();
        }
    }

    /**
     * The header and action bar are refreshed from the session first. Then, under listMutex, the
     * adapter receives the items, a first-page timeout offers a retry, and the zero-result layout
     * is toggled, so the zero-result decision sees the items already handed to the adapter.
     */
    private void addResultsInView(SearchSession searchSession) {
        setHeaderText();
        setActionBarItems();

        synchronized (listMutex) {
            updateAdapterItems(searchSession);
            handleTimeoutError(searchSession);
            toggleZeroResultViews(shouldShowZsrp(searchSession));
        }
    }

    /**
     * Looks the category up in the cache. If the id is not cached, nothing starts and no error is
     * reported.
     */
    public static void browseTo(final int categoryId, @NonNull Context context) {
        MpCategory category = MpApplication.categoryCache.getCachedCategory(categoryId);
        if (category != null) {
            browseTo(category, false, context);
        }
    }

    /**
     * Starts this activity for the category without a search term. isAdviceForOpenL2 only has an
     * effect for L1 categories, where it makes the new screen open the L2 selection.
     */
    public static void browseTo(@NonNull MpCategory category, boolean isAdviceForOpenL2, @NonNull Context context) {
        context.startActivity(getCategoryBrowseIntent(category, null, isAdviceForOpenL2, context));
    }

    /**
     * Reads the activity's current intent rather than taking one as a parameter. onNewIntent calls
     * setIntent before handleIntent, so in both onCreate and onNewIntent this is the intent being
     * handled.
     */
    private void changeUIAsIndicatedByBundleData(@NonNull SearchParams newSearch) {
        Intent intent = getIntent();
        boolean showSavedSearchTip = intent.getBooleanExtra(EXTRA_SHOW_SAVE_SEARCH_TIP, false);
        if (showSavedSearchTip) {
            showSaveSearchTip(newSearch);
        }
    }

    /**
     * Closing the pane re-enables swiping only outside map view, where a swipe would otherwise
     * compete with map gestures. The pane's close listener applies the same rule.
     */
    private void closeRefinePane() {
        if (pane != null) {
            pane.closePane();
            pane.setShouldSwipe(!isMapView());
        }
    }

    /**
     * Picks the visualisation for a new non-site-wide search. The last user choice wins; otherwise
     * gallery is used when the resource flag makes the big view the default; otherwise the current
     * value stays. The analytics event reports whichever value is in effect afterwards.
     */
    private void configSearchVisualisationMode() {
        @Nullable final ItemsVisualisation lastVis = ItemsVisualisation.getLastSelectedSearchVisualisation();

        if (lastVis != null) {
            updateItemsVisualisation(lastVis);
        } else if (isBigViewTheDefault()) {
            updateItemsVisualisation(ItemsVisualisation.GALLERY);
        }
        MpAnalyticsTracker.trackEvent(GAEventCategory.LR_SEARCH, "DefaultSearchVisualisationMode", selectedViewButtonIndex.getAnalytics().getCustomDimension());
    }

    /**
     * Copies the category, radius, seller, sort order and map settings of the old search onto the new search.
     */
    private static void copySearchParams(@NonNull SearchParams newSearch, @NonNull SearchParams oldSearch) {
        // Category, radius, seller, sort order and map framing are carried over. The search term
        // is not touched here, so callers set it themselves, and any field not listed stays at the
        // new object's initial value.
        newSearch.setMainCategoryId(oldSearch.getMainCategoryId());
        newSearch.setSubCategoryId(oldSearch.getSubCategoryId());
        newSearch.setMainCategoryName(oldSearch.getMainCategoryName());
        newSearch.setSubCategoryName(oldSearch.getSubCategoryName());
        newSearch.setRadius(oldSearch.getRadius());
        newSearch.setUserId(oldSearch.getUserId());
        newSearch.setUserName(oldSearch.getUserName());
        newSearch.setSortOrder(oldSearch.getSortOrder());
        newSearch.setMapBounds(oldSearch.getMapBounds());
        newSearch.setClusterDistance(oldSearch.getClusterDistance());
    }

    /**
     * The shopping variant is built by a helper; the generic variant uses the generic ad id from
     * the string resources.
     */
    @NonNull
    private SearchAdView createAdsenseView(boolean isShopping) {
        return isShopping ? AdsenseUtils.getAdsenseForShoppingView(this, true) : AdsenseUtils.getView(this, getString(R.string.adsenseIdGeneric));
    }

    /**
     * Builds the controller that feeds banners, search ads and native grid ads into
     * FlexibleSearchResultsAdapter. The screen width in dp is read once here, at adapter creation.
     */
    private FlexibleSearchAdvertisingController createFlexibleSearchAdvertisingController() {
        BannerViewLoader bannerViewLoader = new BannerViewLoader(AdUnitHelper.getInstance());
        AdsenseViewLoader adsenseViewLoader = new AdsenseViewLoader(this, this, abbaTestController);
        AdsenseNativeViewLoader adsenseNativeViewLoader = new AdsenseNativeViewLoader(this, ItemsVisualisation.GALLERY, AdsensePosition.LRP_GRID, MpApplication.categoryCache);
        AdViewabilityTracker adViewabilityTracker = new AdViewabilityTracker(this);
        int screenWidthInDp = MpApplication.getInstance().getScreenWidthInDp();
        return new FlexibleSearchAdvertisingController(
            bannerViewLoader, adsenseViewLoader, adsenseNativeViewLoader, adViewabilityTracker, utils, screenWidthInDp
        );
    }

    /**
     * Both managers are kept so setVisibleView can switch between them without rebuilding. The
     * grid span count comes from the visualisation at creation time; setVisibleView sets it again
     * each time grid view is chosen, and onResume calls this again after a rotation.
     */
    private void createLayoutManagers() {
        listLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        gridLayoutManager = new StaggeredGridLayoutManager(getSpanCount(), StaggeredGridLayoutManager.VERTICAL);
        gridLayoutManager.setItemPrefetchEnabled(false);
    }

    /**
     * Clearing refinePanelNeedsUpdate first marks the panel as current for this session. An
     * existing panel fragment found by tag is updated in place; otherwise a new one replaces the
     * container's content, so there is at most one tagged panel.
     */
    private void createOrUpdateRefinePanel(int searchSessionId) {
        refinePanelNeedsUpdate = false;

        Fragment f = getSupportFragmentManager().findFragmentByTag("refineSearchFragment");
        if (f instanceof SearchRefineAdvancedFragment) {
            ((SearchRefineAdvancedFragment) f).update(searchSessionId);
        } else {
            SearchRefineAdvancedFragment fragment = SearchRefineAdvancedFragment.newInstance(searchSessionId);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.searchRefinePanelContainer, fragment, "refineSearchFragment").commit();
        }
    }

    /**
     * SNAP_TO_START makes a smooth scroll stop with the target item aligned to the top of the list
     * instead of merely on screen.
     */
    private LinearSmoothScroller createSmoothScroller() {
        return new LinearSmoothScroller(this) {
            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };
    }

    /**
     * Only the adapter's ad positions are reset here; the controllers that own ad views are
     * destroyed separately in onDestroy.
     */
    private void destroyBanners() {
        if (recyclerAdapter != null) recyclerAdapter.resetAdvertisingPositions();
    }

    /**
     * Builds the ad channel from the ZSRP position, the most detailed cached category, the current
     * visualisation, the search term and the session's dominant L1 category. viewWidth is the
     * measured container width in dp for shopping ads and -1 for the plain search ad.
     */
    @NonNull
    private DynamicHeightSearchAdRequest getAdsenseRequest(@NonNull SearchParams searchParams, int viewWidth, boolean isShopping) {
        MpCategory category = MpApplication.categoryCache.getCachedCategory((searchParams.getMostDetailedCategoryId()));
        SearchSession searchSession = getSearchSession();
        AdsensePosition position = AdsensePosition.ZSRP;
        final String channel = new AdsenseChannelBuilder(
            position, category, selectedViewButtonIndex, searchSession.searchParams.getSearchTerm(), searchSession.getDominantCategoryIdL1()
        ).build();
        return AdsenseUtils.getStyledRequestForSearch(
            searchParams, NR_OF_ADSENSE_ADS, R.color.adSenseBack, channel, position, viewWidth, isShopping, false
        );
    }

    /**
     * The search term is only set when non-empty. The OPEN_L2_SELECTION_FOR extra is added only
     * when the category is L1 and the caller asks for it; onCreate later turns it into the
     * open-refine-on-launch flag.
     */
    @NonNull
    private static Intent getCategoryBrowseIntent(@NonNull MpCategory category, @Nullable String searchTerm, boolean isAdviceForOpenL2, Context context) {
        SearchParams searchParams = new SearchParams();
        searchParams.setCategory(category);
        if (!TextUtils.isEmpty(searchTerm)) {
            searchParams.setSearchTerm(searchTerm);
        }

        final Intent searchIntent = AdSearchResultsActivity.intentFor(searchParams, context);

        if (category.isL1() && isAdviceForOpenL2) {
            searchIntent.putExtra(AdSearchResultsActivity.OPEN_L2_SELECTION_FOR, category.categoryId);
        }
        return searchIntent;
    }

    /**
     * Returns null when the category id is not in the cache, so callers must check before starting
     * the intent. This overload always asks for the L2 selection on L1 categories.
     */
    @Nullable
    public static Intent getCategoryBrowseIntent(int categoryId, @Nullable String searchTerm, Context context) {
        MpCategory category = MpApplication.categoryCache.getCachedCategory(categoryId);
        if (category != null) {
            return getCategoryBrowseIntent(category, searchTerm, true, context);
        }
        return null;
    }

    /**
     * Integer division of the recycler width by the span count. A 1080 px wide list in gallery
     * mode with 2 columns gives 540; before layout the width is 0, which is why onCreate waits for
     * a positive width before passing this to the adapter.
     */
    private int getColumnWidth() {
        return recyclerView.getWidth() / getSpanCount();
    }

    /**
     * Registered only for flexible search. Every scroll event re-checks the threshold, so
     * endOfListReached may fire several times while the last rows are on screen; the view model
     * receives each call.
     */
    @NonNull
    private RecyclerView.OnScrollListener getEndOfListScrollListener() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (isNearEndOfList()) {
                    endOfListReached();
                }
            }
        };
    }

    /**
     * The analytics category depends on both the visualisation and the current session.
     */
    private GAEventCategory getGaEventCategory() {
        return SearchParams.getGaEventCategory(isMapView(), getSearchSession());
    }

    /**
     * Every entry point builds its intent here: the SearchParams travel as a serializable extra
     * under SEARCH_PARAMS and the action tells handleIntent how to read them.
     */
    @NonNull
    public static Intent getIntentForAction(final String action, final SearchParams searchParams, final Context context) {
        final Intent intent = new Intent(context, AdSearchResultsActivity.class);
        intent.setAction(action);
        intent.putExtra(SEARCH_PARAMS, searchParams);
        return intent;
    }

    /**
     * For a linear manager this is the last completely visible position. For the staggered grid
     * only the first span's last visible entry is used, so with spans ending at [10, 11] the
     * result is 10. With no matching manager, as in map view, it is RecyclerView.NO_POSITION.
     */
    private int getLastVisiblePosition() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] lastPositions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            if (lastPositions != null && lastPositions.length > 0) {
                return lastPositions[0];
            }
        }

        return RecyclerView.NO_POSITION;
    }

    /**
     * For the grid it takes the smallest non-negative first completely visible position across
     * spans; with [-1, 6] that is 6, and with no such position it falls back to 0. Any non-zero
     * result is mapped by the adapter to the closest listing position, so ad or header rows are
     * not used as scroll anchors.
     */
    private int getLowestItemVisible() {
        int lowestItemVisible = Integer.MAX_VALUE;
        if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            int[] positions = ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPositions(null);
            for (int pos : positions) {
                if (pos >= 0) {
                    lowestItemVisible = Math.min(lowestItemVisible, pos);
                }
            }
            if (lowestItemVisible == Integer.MAX_VALUE) {
                lowestItemVisible = 0;
            }
        } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            lowestItemVisible = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        }
        lowestItemVisible = lowestItemVisible == 0 ? lowestItemVisible : recyclerAdapter.getClosestListingPosition(lowestItemVisible);
        return lowestItemVisible;
    }

    /**
     * Only children currently attached to the recycler are searched, matching the view tag against
     * the id returned from the pager. Returns null when the item is off screen or no id was
     * returned.
     */
    @Nullable
    private View getPossibleLastViewedPagerItem() {
        if (recyclerView != null && lastViewedInPager != null) {
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                if (recyclerView.getChildAt(i) != null && lastViewedInPager.equals(recyclerView.getChildAt(i).getTag())) {
                    return recyclerView.getChildAt(i);
                }
            }
        }
        return null;
    }

    /**
     * A one-shot listener: on the first scroll it resumes prefetching in the adapter and removes
     * itself. It is added in onCreate, in resetAdapters and in refineStarted after prefetching is
     * paused, so each refine gets one resume.
     */
    @NonNull
    private RecyclerView.OnScrollListener getPrefetchingScrollListener() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                recyclerAdapter.resumePreFetching();
                recyclerView.removeOnScrollListener(this);
            }
        };
    }

    /**
     * Map view has no recycler layout manager, so callers must handle null.
     */
    @Nullable
    private RecyclerView.LayoutManager getRequiredLayoutManager() {
        if (isGridView()) {
            return gridLayoutManager;
        } else if (isListView()) {
            return listLayoutManager;
        }

        return null;
    }

    private SearchSession getSearchSession() {
        return searchController.getSearchSession(searchSessionId);
    }

    /**
     * List uses one column, gallery uses the staggered column count resource, and any other
     * visualisation falls back to the grid column count resource.
     */
    private int getSpanCount() {
        return isListView() ? 1 : isGridView() ? getResources().getInteger(R.integer.staggered_column_count) : getResources().getInteger(R.integer.grid_column_count);
    }

    /**
     * Turns the incoming intent into SearchParams, builds a new session, records it as a recent
     * search and starts the search. Which branch runs depends on the action, checked in order, and
     * on the KIUW extra, which is consulted only when none of the earlier actions match.
     */
    private void handleIntent(@NonNull final Intent intent) {
        // The delete action only clears recent searches; onCreate and onNewIntent handle it, so no
        // search is built for it.
        if (Intent.ACTION_DELETE.equals(intent.getAction())) return;

        // An intent that points at an existing session id which is still running does not start a
        // second search; the results of the running one are awaited instead.
        if ((intent.getExtras() != null && intent.getExtras().containsKey(SEARCH_SESSION_ID) && getSearchSession().isInProgress())) {
            return;
        }

        SearchParams newSearchParams = new SearchParams();

        SearchParams oldSearchParams = searchController.getSearchParams(searchSessionId);

        // Saved and redirect searches take their params whole from the extra. A missing extra
        // leaves the empty params built above.
        if (ACTION_SAVED_SEARCH.equals(intent.getAction()) || ACTION_SEARCH_REDIRECT.equals(intent.getAction())) {
            SearchParams intentSearchParams = (SearchParams) intent.getSerializableExtra(SEARCH_PARAMS);
            newSearchParams = intentSearchParams != null ? intentSearchParams : newSearchParams;
        } else if (Intent.ACTION_SEARCH.equals(intent.getAction()) || ACTION_QUERY_SEARCH.equals(intent.getAction())) {
            newSearchParams = oldSearchParams;
            newSearchParams.setSearchTerm(intent.getStringExtra(SearchManager.QUERY));
        } else if (ACTION_BROWSE.equals(intent.getAction())) {
            // The category id arrives as a string under EXTRA_DATA_KEY. A missing or non-numeric
            // value makes parseInt throw, and a category missing from the cache sets a null
            // category.
            final Integer categoryId = Integer.parseInt((String) intent.getExtras().get(SearchManager.EXTRA_DATA_KEY));

            newSearchParams.setCategory(MpApplication.categoryCache.getCachedCategory(categoryId));
            MpAnalyticsTracker.trackEvent(GAEventCategory.LR_BROWSE, "SuggestionCategory", GoogleAnalyticsUrlBuilder.getCategoryString(newSearchParams));
        } else if (ACTION_L2_BROWSE.equals(intent.getAction())) {
            final Integer categoryId = Integer.parseInt((String) intent.getExtras().get(SearchManager.EXTRA_DATA_KEY));

            newSearchParams.setCategory(MpApplication.categoryCache.getCachedCategory(categoryId));
            MpAnalyticsTracker.trackEvent(GAEventCategory.LR_BROWSE, "SuggestionL2Category", GoogleAnalyticsUrlBuilder.getCategoryString(newSearchParams));
        } else if (ACTION_RECENT_SEARCH.equals(intent.getAction())) {
            // A recent search is found by the id in the intent's data string; without one the
            // params come from the extra. The analytics action is chosen in order: a category
            // string means browse, else a user id means SOI, else it is a term search.
            final String recentSearchId = intent.getDataString();

            if (!TextUtils.isEmpty(recentSearchId)) {
                newSearchParams = dataModel.getRecentSearchById(recentSearchId);
            } else {
                newSearchParams = (SearchParams) intent.getSerializableExtra(SEARCH_PARAMS);
            }

            promoteSavedSearch(newSearchParams);
            String gaString = GoogleAnalyticsUrlBuilder.getCategoryString(newSearchParams);

            if (!TextUtils.isEmpty(gaString)) {
                MpAnalyticsTracker.trackEvent(GAEventCategory.LR_BROWSE, "SuggestionBrowse", gaString);
            } else if (!TextUtils.isEmpty(newSearchParams.getUserId())) {
                MpAnalyticsTracker.trackEvent(GAEventCategory.LR_SOI, "SuggestionSOI", newSearchParams.getSearchTerm());
            } else {
                MpAnalyticsTracker.trackEvent(GAEventCategory.LR_SEARCH, "SuggestionSearch", newSearchParams.getSearchTerm());
            }
        } else if (intent.getBooleanExtra("KIUW", false)) {
            // For the KIUW entry a non-site-wide current search is dropped in favour of empty
            // params, while an existing site-wide search keeps its params with filters cleared.
            if (!oldSearchParams.isSiteWideSearch()) {
                // Start from empty search params
                newSearchParams = new SearchParams();
            } else {
                // Reuse the site-wide search with its filters reset
                searchController.resetFilters(searchSessionId);
                newSearchParams = oldSearchParams;
            }
        } else if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            // For a plain view intent, a missing term means the current filters are reused with an
            // empty term, while a term reuses the current params object with that term set.
            intent.getData();
            final String searchTerm = (String) intent.getExtras().get(SearchManager.EXTRA_DATA_KEY);
            if (searchTerm == null) {
                newSearchParams.setSearchTerm("");
                copySearchParams(newSearchParams, oldSearchParams);
            } else {
                newSearchParams = oldSearchParams;
                newSearchParams.setSearchTerm(searchTerm);
                MpAnalyticsTracker.trackEvent(GAEventCategory.LR_SEARCH, "SuggestionAutocomplete", newSearchParams.getSearchTerm());
            }
        } else if (ACTION_SITE_WIDE_SUGGESTION.equals(intent.getAction())) {
            // A site-wide suggestion starts from fresh params with only the term. An empty term
            // falls back to the current filters with an empty term.
            final String searchTerm = (String) intent.getExtras().get(SearchManager.EXTRA_DATA_KEY);
            if (!TextUtils.isEmpty(searchTerm)) {
                newSearchParams.setSearchTerm(searchTerm);
                MpAnalyticsTracker.trackEvent(GAEventCategory.LR_SEARCH, "SuggestionSitewide", newSearchParams.getSearchTerm());
            } else {
                newSearchParams.setSearchTerm("");
                copySearchParams(newSearchParams, oldSearchParams);
            }
        } else {
            //keep current SearchTerm, and copy filters to new search
            newSearchParams.setSearchTerm(oldSearchParams.getSearchTerm());
            copySearchParams(newSearchParams, oldSearchParams);
        }

        //Here the case that a search was started from a saved search.
        final Intent handledIntent = getIntent();
        // Reads getIntent rather than the parameter; both refer to the same intent because
        // onNewIntent calls setIntent first. Searches opened from a saved search also ask for
        // relevant items.
        if (ACTION_SAVED_SEARCH.equals(handledIntent.getAction())) {
            newSearchParams.setShowRelevantItems(true);
        }

        // buildSearch returns a new session id; the view model is told immediately so its later
        // actions refer to the same session.
        this.searchSessionId = searchController.buildSearch(newSearchParams);
        searchSessionIdUpdated(this.searchSessionId);
        // A search that is not saved is kept in the recent searches of the search history, with the lines it shows.
        if (!newSearchParams.isSavedSearch()) {
            // The two display lines are computed from the params and stored on them before the
            // params are added to the recent list.
            StringBuilder firstLine = new StringBuilder();
            StringBuilder secondLine = new StringBuilder();
            LegacySearchUtils.setLinesForSearchParams(firstLine, secondLine, newSearchParams, null);
            newSearchParams.setDisplayString(firstLine, secondLine);
            dataModel.addRecentSearch(newSearchParams);
        }
        // The KIUW entry always switches to map view, after the action bar has been updated for
        // the new session.
        if (intent.getBooleanExtra("KIUW", false)) {
            setActionBarItems();
            setVisibleView(ItemsVisualisation.MAP, false);
            setHeaderText();
        }
        // An explicit visualisation extra wins. Otherwise only non-site-wide searches reapply the
        // remembered or default view, so a site-wide search keeps the current visualisation.
        if (intent.hasExtra(OPEN_ITEM_VISUALISATION)) {
            updateItemsVisualisation((ItemsVisualisation) intent.getSerializableExtra(OPEN_ITEM_VISUALISATION));
        } else if (!newSearchParams.isSiteWideSearch()) {
            configSearchVisualisationMode();
        }

        // Map view asks the map controller to search the current session; list and grid views send
        // a new-search action to the view model.
        if (isMapView()) {
            mapSearch();
        } else {
            search(newSearchParams, this.searchSessionId);
        }
        changeUIAsIndicatedByBundleData(newSearchParams);
        // The zero-result layout stays hidden until results arrive and addResultsInView decides
        // again.
        toggleZeroResultViews(false);

    }

    /**
     * Hides the explain bubble, then chooses between three paths. Logged-out users get the login
     * dialog with FROM_SAVE_SEARCH in its data, which handleSuccessfulLogin checks to repeat this
     * toggle after login. A saved search is deleted and any other search is saved; both show a
     * waiting dialog that the SearchSavedEvent or SavedSearchDeletedEvent handler hides.
     */
    private void handleSaveSearchToggle() {
        if (findViewById(R.id.savedSearchExplainBubble).getVisibility() == View.VISIBLE) {
            MultiScreenHelper.changeVisibility(findViewById(R.id.savedSearchExplainBubble), View.GONE);
        }

        if (!dataModel.isUserLoggedIn()) {
            Bundle data = new Bundle();
            data.putBoolean(FROM_SAVE_SEARCH, true);
            LoginOptionsDialogFragment.showWithMessage(getSupportFragmentManager(), getResources().getString(R.string.saveSavedSearchLoginText), data);
        } else if (searchController.getSearchParams(searchSessionId).isSavedSearch()) {
            trackGAEvent("SaveSearchDeleteAttempt");
            ApiProvider.getInstance().getMergedApi().deleteSavedSearchInBackground(searchController.getSearchParams(searchSessionId));
            WaitingDialogFragment.showWaitingDialog(this, getString(R.string.savedSearchDeleting));
        } else {
            trackGAEvent("SaveSearchAttempt");
            saveCurrentSearch();
        }
    }

    /**
     * Returns null when the path matches none of the search fragments, or when the parsed params
     * are site-wide and the path is not the KIUW link. For example, a recognised non-site-wide
     * path containing "save" yields an intent with EXTRA_SAVE_SEARCH_FROM_CALLER, which makes
     * onCreate start the save flow.
     */
    @Nullable
    public static Intent handleSearchUri(@NonNull Uri uri, Context context) {
        if (isValidSearchRequest(uri.getPath())) {
            SearchParams searchParams = SearchUriParser.parse(uri);
            Intent searchIntent = intentFor(searchParams, context);
            if (uri.getBooleanQueryParameter("showSavedSearchTip", false)) {
                searchIntent.putExtra(EXTRA_SHOW_SAVE_SEARCH_TIP, true);
            }
            if (!searchParams.isSiteWideSearch() || isKiuwSearch(uri.getPath())) {
                if (uri.getPath().contains(PATH_SUBSTRING_SAVE)) {
                    searchIntent.putExtra(EXTRA_SAVE_SEARCH_FROM_CALLER, true);
                }
                return searchIntent;
            }

        }
        return null;
    }

    /**
     * Only a first-page error is reported, so a failed later page does not interrupt scrolling.
     * The retry reruns the same params on the current session, and hasErrors is cleared right away
     * so the snackbar appears once per failure.
     */
    private void handleTimeoutError(@NonNull final SearchSession searchSession) {
        if (searchSession.hasErrors && searchSession.searchParams.getPage() == 0) {
            Snackbar.make(container, R.string.timeoutError, Snackbar.LENGTH_LONG).setAction(R.string.timeoutRetry, view -> search(searchSession.searchParams, searchSessionId)).show();
            searchSession.hasErrors = false;
        }
    }

    /**
     * The flexible adapter is used when the experiment is on; it gets its own advertising
     * controller and disables change animations so that in-place item updates do not flash. The
     * list manager is attached first; setVisibleView later swaps in the manager for the chosen
     * visualisation.
     */
    private void initListAdapters() {
        GAEventCategory eventCategory = SearchParams.getGaEventCategory(
            isMapView(),
            getSearchSession()
        );

        // recyclerView is assigned in onCreate before this runs; the check fails fast if the
        // layout lacks it.
        Objects.requireNonNull(recyclerView);

        if (isFlexibleSearch()) {
            flexibleSearchAdvertisingController = createFlexibleSearchAdvertisingController();
            recyclerAdapter = new FlexibleSearchResultsAdapter(
                this, this, eventCategory, abbaTestController,
                sponsoredSearchMediaViewController, flexibleSearchAdvertisingController
            );
            if (recyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            }
        } else {
            recyclerAdapter = new SearchResultsAdapter(
                this, new ArrayList<>(), this, this, abbaTestController,
                eventCategory, sponsoredSearchMediaViewController
            );
        }

        recyclerView.setAdapter(recyclerAdapter);
        recyclerView.setLayoutManager(listLayoutManager);

        recyclerView.setVisibility(View.VISIBLE);

        // Called with null, so a pending last-viewed index only jumps there without a smooth
        // scroll.
        scrollToLastViewed(null);
    }

    /**
     * Deep links, seller searches and category browsing all use the redirect action, so
     * handleIntent reads their params straight from the extra.
     */
    @NonNull
    private static Intent intentFor(final SearchParams searchParams, final Context context) {
        return getIntentForAction(ACTION_SEARCH_REDIRECT, searchParams, context);
    }

    @NonNull
    public static Intent intentForRecentSearch(final SearchParams searchParams, final Context context) {
        return getIntentForAction(ACTION_RECENT_SEARCH, searchParams, context);
    }

    @NonNull
    public static Intent intentForSavedSearch(final SearchParams searchParams, final Context context) {
        return getIntentForAction(ACTION_SAVED_SEARCH, searchParams, context);
    }

    /**
     * Read from a boolean resource, so it can differ between device configurations.
     */
    private static boolean isBigViewTheDefault() {
        return MpApplication.getAppContext().getResources().getBoolean(R.bool.showBigGalleryByDefault);
    }

    /**
     * The same experiment flag decides the adapter type, whether the end-of-list listener is added
     * and whether load-more visibility is observed.
     */
    private boolean isFlexibleSearch() {
        return abbaTestController.isBuyersFlexibleSearchEnabled();
    }

    private boolean isGridView() {
        return selectedViewButtonIndex == ItemsVisualisation.GALLERY;
    }

    private static boolean isKiuwSearch(@NonNull String path) {
        return (TenantRedirectPaths.INSTANCE).getNearYouULink().isContainedBy(path);
    }

    private boolean isListView() {
        return selectedViewButtonIndex == ItemsVisualisation.LIST;
    }

    private boolean isMapView() {
        return selectedViewButtonIndex == ItemsVisualisation.MAP;
    }

    /**
     * Compares the last visible position with the item count minus END_OF_LIST_OFFSET. With 30
     * items and a last visible position of 26, 26 > 25 is true and the next page is requested.
     */
    private boolean isNearEndOfList() {
        final int feedManualScrollThreshold = Math.max(recyclerAdapter.getItemCount() - END_OF_LIST_OFFSET, 0);
        int lastVisibleItem = getLastVisiblePosition();
        return lastVisibleItem > feedManualScrollThreshold;
    }

    /**
     * A target before the first visible item counts only when a first position is known (not -1).
     * A target after the last visible item counts only when it is inside the adapter. With visible
     * range 10..15 and 50 items, target 3 or 20 is off screen and 12 is not.
     */
    private boolean isPositionToScrollNotVisible(int positionToScroll, AdapterVisiblePos visibleItemPos) {
        boolean positionBeforeCurrentFirstPosition = positionToScroll < visibleItemPos.getFirstVisiblePos() && visibleItemPos.getFirstVisiblePos() > -1;
        boolean positionAfterCurrentLastPosition = positionToScroll > visibleItemPos.getLastVisiblePos() && positionToScroll < recyclerAdapter.getItemCount();
        return positionBeforeCurrentFirstPosition || positionAfterCurrentLastPosition;
    }

    /**
     * Plain substring matching anywhere in the path, so a path such as "/x/save/y" qualifies. Null
     * or empty paths are rejected before any check.
     */
    public static boolean isValidSearchRequest(@Nullable String path) {
        return !TextUtils.isEmpty(path) && (path.contains(PATH_SUBSTRING_EXECUTE) || path.contains(PATH_SUBSTRING_SEARCH) ||
            path.contains(PATH_SUBSTRING_SEARCH_ALT) || path.contains(PATH_SUBSTRING_SAVE) || isKiuwSearch(path));
    }

    /**
     * Shopping ads need the container width in dp. If the container is not measured yet (width 0),
     * loading waits for the next global layout and the listener removes itself so it fires once.
     * If the observer is no longer alive, nothing is loaded.
     */
    private void loadAdsenseView(@NonNull SearchAdView adView, @NonNull SearchSession currentSearch, boolean isShopping) {
        final int viewWidthInDp = (int) utils.convertPxToDp(adsenseItems.getMeasuredWidth());
        if (isShopping) {
            if (viewWidthInDp > 0) {
                loadZSRPAdsenseForShoppingView(adView, currentSearch, viewWidthInDp);
            } else {
                // Wait until the container is measured to know the available width
                ViewTreeObserver viewTreeObserver = adsenseItems.getViewTreeObserver();
                if (viewTreeObserver.isAlive()) {
                    viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            adsenseItems.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            loadZSRPAdsenseForShoppingView(adView, currentSearch, (int) utils.convertPxToDp(adsenseItems.getMeasuredWidth()));
                        }
                    });
                }
            }
        } else {
            loadZSRPAdsenseForSearchView(adView, currentSearch);
        }
    }

    /**
     * The plain search ad request passes -1 as width.
     */
    private void loadZSRPAdsenseForSearchView(@NonNull SearchAdView adView, @NonNull SearchSession currentSession) {
        adView.loadAd(getAdsenseRequest(currentSession.searchParams, -1, false));
    }

    /**
     * On failure the whole container is rebuilt with a plain search ad through addAdsenseView, so
     * a failed shopping ad is replaced rather than left blank.
     */
    private void loadZSRPAdsenseForShoppingView(@NonNull SearchAdView adView, @NonNull SearchSession currentSession, int viewWidth) {
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // Fall back to a regular search ad
                addAdsenseView(currentSession, false);
            }
        });
        adView.loadAd(getAdsenseRequest(currentSession.searchParams, viewWidth, true));
    }

    /**
     * The map controller runs the search for the current params; the result arrives through
     * MapSearchResultsReceivedEvent.
     */
    private void mapSearch() {
        mapSearchViewController.newSearch();
    }

    /**
     * Null messages are ignored, so clearing the error in the view model shows nothing. A shown
     * error also removes the refine progress overlay.
     */
    private void observeError() {
        viewModel.getErrorEvent().observe(this, message -> {
            if (message != null) {
                InfoDialogFragment.showWithMessage(0, message, this);
                hideRefineInProgress();
            }
        });
    }

    /**
     * Only the classic SearchResultsAdapter takes native ads from the view model; the flexible
     * adapter gets its ads from its own controller. A loaded header ad hides the save-search
     * bubble so the two do not appear together.
     */
    private void observeNativeAds() {
        viewModel.getListingNativeAdLiveData().observe(this, advertisement -> {
            if (recyclerAdapter instanceof SearchResultsAdapter) {
                ((SearchResultsAdapter) recyclerAdapter).setListingNativeAdvertisement(advertisement);
            }
        });
        viewModel.getHeaderNativeAdLiveData().observe(this, advertisement -> {
            if (recyclerAdapter instanceof SearchResultsAdapter) {
                ((SearchResultsAdapter) recyclerAdapter).setHeaderNativeAdvertisement(advertisement);
            }
            if (advertisement != null) {
                MultiScreenHelper.changeVisibility(findViewById(R.id.savedSearchExplainBubble), View.GONE);
            }
        });
    }

    /**
     * Only the flexible adapter has a load-more indicator, so nothing is observed otherwise. Each
     * change is re-checked against the adapter attached at that moment and posted to the recycler,
     * which applies it on a later pass of the main loop instead of inside the observer callback.
     */
    private void observeSearchLoadMoreView() {
        if (!isFlexibleSearch()) {
            return;
        }

        viewModel.getLoadMoreVisibilityLiveData().observe(this, visible -> {
            RecyclerView recyclerView = this.recyclerView;
            if (recyclerView == null || recyclerView.getAdapter() == null || !(recyclerView.getAdapter() instanceof FlexibleSearchResultsAdapter)) {
                return;
            }
            recyclerView.post(() -> {
                ((FlexibleSearchResultsAdapter) recyclerView.getAdapter()).setLoadMoreProgressVisibility(visible);
            });
        });
    }

    /**
     * Results reach the list only once the root category is loaded; before that, the
     * CategoryCacheUpdated handler processes the session later. The progress bar, drawer, filter
     * chips and refine panel are refreshed in either case, and the filter fragment is expected to
     * exist because showFilterChips runs earlier in onCreate.
     */
    private void observeSearchResults() {
        viewModel.getSearchResultsLiveData().observe(this, searchSession -> {
            if (searchSession != null) {
                if (MpApplication.categoryCache.getRootCategory().isLoaded()) {
                    processSearchResults(searchSession);
                }
                findViewById(R.id.progressBar).setVisibility(View.GONE);
                hideRefineInProgress();
                navigationDrawer.updateContents();
                searchFiltersFragment.updateView(searchSession);
                createOrUpdateRefinePanel(searchSession.id);
                openRefinePanelOnLaunchIfNeeded();
            }
        });
    }

    /**
     * An open pane always allows swiping so it can be swiped closed, including in map view.
     */
    private void openRefinePane() {
        if (pane != null) {
            pane.openPane();
            pane.setShouldSwipe(true);
        }
    }

    /**
     * The ZSRP ad container is emptied before each result update. Display targeting is requested
     * only for the first page. An API error message is shown once and then cleared on the session,
     * so reprocessing the same session does not repeat the dialog.
     */
    private void processSearchResults(SearchSession searchSession) {
        ((LinearLayout)findViewById(R.id.adsenseItems)).removeAllViews();

        if (searchSession.searchParams.getPage() == 0) {
            requestAdMobParameters(searchSession.searchParams);
        }

        addResultsInView(searchSession);

        removeLoadingView();

        if (searchSession.apiErrorMessage != null) {
            final AlertDialog.Builder builder = new MpAlertDialog.Builder(this);

            builder.setTitle(R.string.errorTitle).setMessage(getString(R.string.problemWithSearchApiError, searchSession.apiErrorMessage)).setCancelable(false)
                    .setPositiveButton(R.string.ok, null);
            builder.create().show();
            //Reset api errorMessage (we don't want to start dialog multiple times)
            searchSession.apiErrorMessage = null;

        }
        if (getMenuController() != null) {
            getMenuController().collapseSearchView();
        }
    }

    private void promoteSavedSearch(@NonNull SearchParams newSearch) {
        if (shouldSuggestSavedSearch(newSearch)) {
            showSaveSearchTip(newSearch);
        }
    }

    /**
     * Hidden unconditionally, including in map view, where showLoadingView never shows it.
     */
    private void removeLoadingView() {
        findViewById(R.id.loadingView).setVisibility(View.GONE);
    }

    /**
     * Requests the display targeting for the current search, falling back to the stored postcode.
     */
    private void requestAdMobParameters(@NonNull SearchParams searchParams) {
        // Ad positions are reset before new targeting is requested, so slots from the previous
        // search are not reused.
        recyclerAdapter.resetAdvertisingPositions();

        List<BannerTargetingPosition> searchTargetingOptions = BannerTargetingPosition.getTargetingPositionsForSearch();
        if (searchTargetingOptions != null && !searchTargetingOptions.isEmpty()) {
            // The search's own postcode wins; an empty one falls back to the stored postcode
            // setting.
            final String postcode = (TextUtils.isEmpty(searchParams.getPostcode())) ? MpSettings.getPostcode() : searchParams.getPostcode();

            ApiProvider.getInstance().getMergedApi().getDisplayTargetingForListing(searchTargetingOptions, postcode, searchParams.getSearchTerm(),
                    searchParams.getMostDetailedCategoryId(), searchParams.getAttributes(), searchParams.getUserId());
        }
    }

    /**
     * Clears items and ads, arranges for prefetching to resume on the next scroll, and shows both
     * the loading view and the refine overlay until results arrive.
     */
    private void resetAdapters() {
        recyclerAdapter.clear(true, true);
        recyclerView.addOnScrollListener(getPrefetchingScrollListener());
        showLoadingView();
        showRefineInProgress();
    }

    /**
     * The save request is sent for the current session's params; the waiting dialog stays until
     * the SearchSavedEvent handler hides it.
     */
    private void saveCurrentSearch() {
        ApiProvider.getInstance().getMergedApi().saveSearch(searchController.getSearchParams(searchSessionId));
        WaitingDialogFragment.showWaitingDialog(AdSearchResultsActivity.this, getString(R.string.savedSearchSaving));
    }

    /**
     * itemPosition is a listing index that the adapter maps to an adapter position, so ads and
     * headers are skipped. Negative indexes are ignored. A smooth scroll is used only when visible
     * positions are given and the target is off screen; if the manager rejects it with
     * IllegalArgumentException, a jump is made instead.
     */
    private void scrollToListingPosition(int itemPosition, @NonNull RecyclerView.LayoutManager layoutManager, @Nullable AdapterVisiblePos visiblePos) {
        if (itemPosition < 0) return;

        int positionToScroll = recyclerAdapter.getAdapterPosition(itemPosition);
        if (visiblePos != null && isPositionToScrollNotVisible(positionToScroll, visiblePos)) {
            LinearSmoothScroller smoothScroller = createSmoothScroller();
            smoothScroller.setTargetPosition(positionToScroll);
            try {
                layoutManager.startSmoothScroll(smoothScroller);
            } catch (IllegalArgumentException e) {
                layoutManager.scrollToPosition(positionToScroll);
            }
        } else {
            layoutManager.scrollToPosition(positionToScroll);
        }
    }

    /**
     * Jumps to the first position; ignored in map view only if recyclerView itself is null.
     */
    private void scrollToTop() {
        if (recyclerView != null) {
            recyclerView.getLayoutManager().scrollToPosition(0);
        }
    }

    /**
     * Re-runs the current session's params on the same session id, after a caller has changed them
     * through the controller.
     */
    private void search() {
        search(getSearchSession().searchParams, searchSessionId);
    }

    private void search(SearchParams searchParams, int searchSessionId) {
        viewModel.perform(new SearchResultsActivityViewModel.ViewAction.OnNewSearch(searchParams, searchSessionId));
    }

    private void searchSessionIdUpdated(final int searchSessionId) {
        viewModel.perform(new SearchResultsActivityViewModel.ViewAction.SearchSessionIdUpdated(searchSessionId));
    }

    /**
     * The title is chosen in order: KIUW text for site-wide searches, the seller name for SOI
     * searches (empty if missing), the deepest category name for browsing, otherwise the term. The
     * subtitle count is the larger of loaded ads and numFound; with 20 loaded and numFound 134 it
     * reports 134. Site-wide searches have no subtitle.
     */
    private void setHeaderText() {
        SearchSession searchSession = getSearchSession();
        SearchParams searchParams = searchSession.searchParams;

        if (getSupportActionBar() != null) {
            String title;
            if (searchParams.isSiteWideSearch()) {
                title = getString(R.string.titleKiuw);
            } else if (searchParams.isSoiSearch()) {
                title = searchParams.getUserName();
                title = (title != null) ? title : "";
            } else if (searchParams.isBrowse()) {
                title = searchParams.getMostDetailedCategory();
            } else {
                title = searchParams.getSearchTerm();
            }
            getSupportActionBar().setTitle(title);

            String subTitle = null;
            if (!searchParams.isSiteWideSearch()) {
                int adsCount = searchSession.getAds() == null ? 0 : searchSession.getAds().size();
                int nrOfItemsFound = searchSession.numFound == null ? 0 : searchSession.numFound;
                adsCount = Math.max(adsCount, nrOfItemsFound);

                subTitle = getResources().getQuantityString(R.plurals.searchResultCountFormat, adsCount, adsCount);
            }
            getSupportActionBar().setSubtitle(subTitle);
        }
    }

    /**
     * Installs a one-shot exit callback for the return from the item pager; onMapSharedElements
     * removes it at the end so it applies to this return only.
     */
    private void setReturnFromVipAnimation(@NonNull final Intent returnIntent) {
        setExitSharedElementCallback(new SharedElementCallback() {
            // Postpones the enter transition so the adapter can prepare the image at the
            // scrolled-to position; startPostDelayed releases it.
            private void animateAdImageOnReturningFromVIP(int positionToScroll, String adUrn) {
                ActivityCompat.postponeEnterTransition(AdSearchResultsActivity.this);
                View startPosOfAnimation = recyclerView.getLayoutManager().findViewByPosition(positionToScroll);
                if (startPosOfAnimation != null) {
                    recyclerAdapter.animateAdImageOnReturningFromVIP(startPosOfAnimation, positionToScroll, selectedViewButtonIndex,
                            AdSearchResultsActivity.this, adUrn);
                }
                startPostDelayed();
            }

            private void startPostDelayed() {
                // The postponed transition is started after 500 ms whether or not the image was
                // animated, and any exception from starting it is swallowed.
                new Handler(getMainLooper()).postDelayed(() -> {
                    try {
                        ActivityCompat.startPostponedEnterTransition(AdSearchResultsActivity.this);
                    } catch (Exception ignore) {
                        // ignored
                    }

                }, 500);
            }

            // Reads the item position that listItemClicked stored when opening the pager, or -1
            // when the extra is missing or of another type.
            private int getPreviousSelectedPos() {
                return returnIntent.getSerializableExtra("visibleItemInReEnterScreen") instanceof AdapterVisiblePos ?
                        ((AdapterVisiblePos) returnIntent.getSerializableExtra("visibleItemInReEnterScreen")).getSelectedItemPos()
                        : -1;
            }

            // Chooses the view the returning image animates to. The pager item's preview image is
            // used when that item is attached; otherwise a top fallback target is used when the
            // item now lies above the originally clicked position, and a bottom fallback target in
            // every other case.
            @Override
            public void onMapSharedElements(@NonNull List<String> names, @NonNull Map<String, View> sharedElements) {
                super.onMapSharedElements(names, sharedElements);
                int positionToScroll = dataModel.lastViewedAdIndex != -1 ? recyclerAdapter.getAdapterPosition(dataModel.lastViewedAdIndex) : RecyclerView.NO_POSITION;
                if (lastViewedInPager != null && !names.isEmpty()) {
                    View pagerItemView = getPossibleLastViewedPagerItem();
                    int previouslySelectedPosition = getPreviousSelectedPos();
                    if (pagerItemView != null) {
                        final String lastAdUrn = returnIntent.getStringExtra("lastViewed");
                        View target = pagerItemView.findViewById(R.id.preview_image);
                        sharedElements.put(names.get(0), target);
                        if (target != null && lastAdUrn != null) {
                            animateAdImageOnReturningFromVIP(positionToScroll, lastAdUrn);
                        }
                    } else if (positionToScroll != RecyclerView.NO_POSITION && previouslySelectedPosition != RecyclerView.NO_POSITION && positionToScroll < previouslySelectedPosition) {
                        sharedElements.put(names.get(0), findViewById(R.id.fallbackAnimationTargetTop));
                    } else {
                        sharedElements.put(names.get(0), findViewById(R.id.fallbackAnimationTargetBottom));
                    }
                    lastViewedInPager = null;
                }
                setExitSharedElementCallback((SharedElementCallback) null);
            }
        });
    }

    /**
     * The picker is made visible with map enabled per isMapSearchAvailable. A site-wide search may
     * only use map and shows a hint instead; other switches happen only when the session has ads
     * or relevant items, and the chosen view is remembered for later searches.
     */
    private void setSearchRefineVisualisationMode() {
        if (searchRefineVisualisationModeView != null) {
            searchRefineVisualisationModeView.setVisibility(View.VISIBLE);
            searchRefineVisualisationModeView.setMabEnabled(isMapSearchAvailable);
            searchRefineVisualisationModeView.addItemOnClickListener(newView -> {
                trackGAEvent("ClickOnVisualizationMode", String.format("from:%s | to=%s;", selectedViewButtonIndex.name(), newView.name()));
                if (newView != ItemsVisualisation.MAP && isSiteWideSearch()) {
                    InfoDialogFragment.showWithMessage(0, getString(R.string.refineToEnableOtherViewTypes), AdSearchResultsActivity.this);
                } else {
                    if (searchController.getAdsCount(searchSessionId) > 0 || searchController.getRelevantItemsCount(searchSessionId) > 0) {
                        setVisibleView(newView, true);
                        toggleZeroResultViews(shouldShowZsrp(getSearchSession()));
                        ItemsVisualisation.setLastSelectedSearchVisualisation(newView);
                    }
                }
            });
        }
    }

    /**
     * Applies a visualisation in a fixed order: the view model and flipper first, then the adapter
     * and map controller, then the layout manager, scroll position, swipe rule, sort controls and
     * action bar. The trackPageview argument is not read.
     */
    private void setVisibleView(ItemsVisualisation viewButtonIndex, boolean trackPageview) {
        final boolean hasForcedVisualsationChanged = selectedViewButtonIndex != viewButtonIndex;

        updateItemsVisualisation(viewButtonIndex);

        if (flipper != null) flipper.setDisplayedChild(viewButtonIndex.getFlipperIndex());

        // Read while the previous layout manager is still attached, so the current top listing can
        // be restored after the swap.
        final int oldPos = getLowestItemVisible();

        // The map controller is told about selection changes; only list and grid pass the new mode
        // and column width to the adapter.
        if (isMapView()) {
            mapSearchViewController.viewSelected();
        } else {
            mapSearchViewController.viewUnselected();
            recyclerAdapter.setVisualisation(viewButtonIndex, getColumnWidth());
        }

        // Grid ad heights depend on column width, so they are recalculated and the span count
        // reset from the resource whenever grid view is applied.
        if (isGridView()) {
            recyclerAdapter.resetAdvertisementHeightCalculation();
            gridLayoutManager.setSpanCount(getSpanCount());
        }

        final RecyclerView.LayoutManager requiredLayoutManager = getRequiredLayoutManager();

        if (recyclerView != null && requiredLayoutManager != null) {
            recyclerView.setLayoutManager(requiredLayoutManager);
            scrollToListingPosition(oldPos, requiredLayoutManager, null);
        }

        // Reattaching the adapter after a real change makes the recycler recreate its views for
        // the new mode.
        if (hasForcedVisualsationChanged && recyclerView != null) {
            recyclerView.setAdapter(recyclerAdapter);
        }

        if (pane != null) {
            pane.setShouldSwipe(!isMapView());
        }

        // Sorting is disabled in map view, both on the sort button and on the menu item of the
        // same id.
        boolean shouldEnableSortButton = viewButtonIndex != ItemsVisualisation.MAP;

        View sortView = findViewById(R.id.sortButton);
        if (sortView != null) {
            sortView.setEnabled(shouldEnableSortButton);
        }

        if (getMenuController() != null && getMenuController().getMenu() != null) {
            MenuItem item = getMenuController().getMenu().findItem(R.id.sortButton);
            if (item != null) {
                item.setEnabled(shouldEnableSortButton);
            }
        }

        setActionBarItems();

        MpCrashAnalytics.leaveBreadcrumb("SRL_" + selectedViewButtonIndex.name());
    }

    /**
     * Zero-result views appear only outside map view, for non-SOI searches that have finished
     * without any item.
     */
    private boolean shouldShowZsrp(@NonNull SearchSession searchSession) {
        return !(isMapView() || searchSession.hasAnyItem() || searchSession.searchParams.isSoiSearch() || searchSession.isInProgress());
    }

    /**
     * The tip is suggested only once per process, never for pure category browsing, and only while
     * the user has no saved searches.
     */
    private boolean shouldSuggestSavedSearch(@NonNull SearchParams newSearch) {
        if (bubbleShown || newSearch.isBrowse()) {
            return false;
        }

        return !MpApplication.getInstance().getSearchHistoryController().hasSavedSearches();
    }

    private void showDisplayModesDialog() {
        final DisplayModesAdapter adapter = new DisplayModesAdapter(this, selectedViewButtonIndex.getDropdownIndex(), isMapSearchAvailable);
        new MpAlertDialog.Builder(this).setTitle(null).setAdapter(adapter, (dialog, which) -> {
            final ItemsVisualisation newView = adapter.getItem(which);
            trackGAEvent("ClickOnVisualizationMode", String.format("from:%s | to=%s;", selectedViewButtonIndex.name(), newView.name()));
            if (newView != ItemsVisualisation.MAP && isSiteWideSearch()) {
                InfoDialogFragment.showWithMessage(0, getString(R.string.refineToEnableOtherViewTypes), AdSearchResultsActivity.this);
            } else {
                if (searchController.getAdsCount(searchSessionId) > 0 || searchController.getRelevantItemsCount(searchSessionId) > 0) {
                    setVisibleView(newView, true);
                    toggleZeroResultViews(shouldShowZsrp(getSearchSession()));
                    ItemsVisualisation.setLastSelectedSearchVisualisation(newView);
                }
            }
        }).create().show();
    }

    /**
     * Reuses a filter fragment that survived recreation in the container; otherwise adds a new
     * one, so the container holds one fragment.
     */
    private void showFilterChips() {
        if (searchFiltersFragment == null) {
            searchFiltersFragment = (SearchFiltersFragment) getSupportFragmentManager().findFragmentById(R.id.searchFilterChipsContainer);
        }
        if (searchFiltersFragment == null) {
            searchFiltersFragment = new SearchFiltersFragment();
            getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.searchFilterChipsContainer, searchFiltersFragment)
                .commit();
        }
    }

    /**
     * Map view never shows the list loading view.
     */
    private void showLoadingView() {
        if (!isMapView()) {
            findViewById(R.id.loadingView).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Besides showing the bubble, marks it shown for the whole process and reports how many
     * attributes the search has.
     */
    private void showSaveSearchTip(@NonNull SearchParams newSearch) {
        MultiScreenHelper.changeVisibility(findViewById(R.id.savedSearchExplainBubble), View.VISIBLE);
        bubbleShown = true;
        MpAnalyticsTracker.trackEvent(GAEventCategory.LR_SEARCH, "ShowSuggestSavedSearch", "attr:" + (newSearch.getAttributes() != null ? newSearch.getAttributes().size() : 0));
    }

    /**
     * Returns without a dialog when the session, its params or its sortable fields are missing.
     * Each sortable field contributes its sort orders to one flat list, and the current order is
     * marked by ordinal. If two fields give two orders each, entries run 0 to 3 and a current
     * order equal to the third entry gives selectedIndex 2; with no match it stays -1.
     */
    private void showSortDialog() {
        SearchSession session = getSearchSession();
        if (session == null || session.searchParams == null || session.sortableFields == null) {
            return;
        }

        final SearchParams.SortOrder currentSortOrder = session.searchParams.getSortOrder();
        int selectedIndex = -1;

        int counter = 0;
        final List<SearchParams.SortOrder> itemValues = new ArrayList<>();
        for (String sortableField : session.sortableFields) {
            for (SearchParams.SortOrder order : SearchParams.SortOrder.getSortOrdersForSortableField(sortableField)) {
                itemValues.add(order);
                if (currentSortOrder != null && currentSortOrder.ordinal() == order.ordinal()) {
                    selectedIndex = counter;
                }
                counter++;
            }

        }

        final AlertDialog.Builder builder = new MpAlertDialog.Builder(this);

        builder.setTitle(null).setAdapter(new SortOrderAdapter(this, itemValues.toArray(new SearchParams.SortOrder[itemValues.size()]), selectedIndex),
                new DialogInterface.OnClickListener() {
                    // Orders not listed here return null, and no analytics event is sent for them.
                    @Nullable
                    private String getSortOrderLabelForGA(@NonNull SearchParams.SortOrder sortOrder) {
                        switch (sortOrder) {
                            case DATE_ASCENDING:
                                return "date_old";
                            case DATE_DESCENDING:
                                return "date_new";
                            case DISTANCE_ASCENDING:
                                return "distance_close";
                            case DISTANCE_DESCENDING:
                                return "distance_far";
                            case PRICE_ASCENDING:
                                return "price_low";
                            case PRICE_DESCENDING:
                                return "price_high";
                            case MILEAGE_ASCENDING:
                                return "mileage_low";
                            case MILEAGE_DESCENDING:
                                return "mileage_high";
                            case CONSTRUCTION_YEAR_ASCENDING:
                                return "year_of_build_old";
                            case CONSTRUCTION_YEAR_DESCENDING:
                                return "year_of_build_new";
                        }
                        return null;
                    }

                    private void trackGAEvent(@NonNull SearchParams.SortOrder sortOrder) {
                        final String labelForGA = getSortOrderLabelForGA(sortOrder);
                        if (!TextUtils.isEmpty(labelForGA)) {
                            AdSearchResultsActivity.this.trackGAEvent("Sorting", labelForGA);
                        }
                    }

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final SearchParams.SortOrder selectedSortOrder = itemValues.get(which);
                        // Distance sorting needs a location first, so the location fragment is
                        // shown and the search only runs once doLocationSelection receives the
                        // choice. Any other order is applied and searched at once.
                        if (selectedSortOrder == SearchParams.SortOrder.DISTANCE_ASCENDING ||
                                selectedSortOrder == SearchParams.SortOrder.DISTANCE_DESCENDING) {

                            updateContentView(() -> {

                                // The fragment is prefilled from the current params; the nearby
                                // link is hidden for postcode searches, and location service
                                // options are offered only for ascending distance.
                                SearchParams searchParams = searchController.getSearchParams(searchSessionId);
                                String postcode = searchParams.getPostcode();
                                Double latitude = searchParams.getLatitude();
                                Double longitude = searchParams.getLongitude();
                                int radius = searchParams.getRadius();
                                boolean isDistanceAscending = selectedSortOrder == SearchParams.SortOrder.DISTANCE_ASCENDING;
                                boolean showNearbyLink = !searchParams.isPostcodeSearch();
                                boolean showLocationServiceOptions = selectedSortOrder == SearchParams.SortOrder.DISTANCE_ASCENDING;
                                return LocationSelectionFragment.newInstance(
                                        latitude, longitude, postcode, radius, isDistanceAscending, showNearbyLink, showLocationServiceOptions, R.string.sort, SearchRefineSource.NONE
                                );
                            }, "location_fragment", true, android.R.anim.fade_in, android.R.anim.fade_out);
                            trackGAEvent(selectedSortOrder);
                        } else {
                            trackGAEvent(selectedSortOrder);
                            searchController.sortOrderSelected(searchSessionId, selectedSortOrder);
                            search();
                            refineStarted();
                        }
                    }
                });

        builder.create().show();
    }

    /**
     * Starts the activity with the redirect action, so the given params are used unchanged.
     */
    public static void startNewSearchForParams(final SearchParams searchParams, @NonNull Context context) {
        context.startActivity(getIntentForAction(ACTION_SEARCH_REDIRECT, searchParams, context));
    }

    /**
     * Builds a search limited to one seller by user id; the caller starts the intent.
     */
    @NonNull
    public static Intent startNewSearchForSeller(String sellerId, Context context) {
        SearchParams searchParams = new SearchParams();
        searchParams.setUserId(sellerId);
        return intentFor(searchParams, context);
    }

    /**
     * With the finding-filter experiment on, refining opens a separate activity whose OK result is
     * handled in onActivityResult. Otherwise the sliding pane is toggled; layouts without the pane
     * toggle the panel container's visibility instead. The tracking label is sent only when
     * opening and not empty.
     */
    private void switchRefinePanel(String trackingEventLabel) {
        if (MpApplication.getAbbaTestController().isFindingFilterDesignPart1Enabled()) {
            if (!TextUtils.isEmpty(trackingEventLabel)) {
                MpAnalyticsTracker.trackEvent(GAEventCategory.LR_SEARCH, "refine_selected", trackingEventLabel);
                trackGAEvent("advancedFormShown", "");
            }
            Intent intent = SearchRefineAdvancedActivity.createIntent(this, searchSessionId);
            startActivityForResult(intent, REQUEST_SEARCH_FILTER);
        } else {
            if (pane == null) {
                View searchRefinePanelContainer = findViewById(R.id.searchRefinePanelContainer);
                searchRefinePanelContainer.setVisibility((searchRefinePanelContainer.getVisibility() == View.GONE) ? View.VISIBLE : View.GONE);
            } else if (pane.isOpen()) {
                closeRefinePane();
            } else {
                openRefinePane();
                if (!TextUtils.isEmpty(trackingEventLabel)) {
                    MpAnalyticsTracker.trackEvent(GAEventCategory.LR_SEARCH, "refine_selected", trackingEventLabel);
                }
            }
        }
    }

    /**
     * Uses the action string as its own label.
     */
    private void trackGAEvent(String action) {
        trackGAEvent(action, action);
    }

    private void trackGAEvent(String action, String label) {
        trackGAEvent(getSearchSession(), action, label, null);
    }

    /**
     * The event category reflects the visualisation and the given session at the moment of the
     * call.
     */
    private void trackGAEvent(SearchSession searchSession, String action, String label, Integer value) {
        MpAnalyticsTracker.trackEvent(SearchParams.getGaEventCategory(isMapView(), searchSession), action, label, value);
    }

    private void trackPageViewForSearch() {
        AnalyticsSearch.trackPageView(getSearchSession(), selectedViewButtonIndex);
    }

    /**
     * A first page clears the adapter, keeping ad positions only right after a return from the
     * item pager, then re-enables resets. Every page is then merged with the last visible
     * position, so later pages append.
     */
    private void updateAdapterItems(@NonNull SearchSession searchSession) {

        int currentPage = searchSession.searchParams.getPage();

        if (currentPage == 0) {
            recyclerAdapter.clear(false, allowResetAdvertising);
            allowResetAdvertising = true;
        }

        MpCrashAnalytics.leaveBreadcrumb("AdSearchResultsActivity.updateAdapterItems(" + isFlexibleSearch() + "-" + currentPage + ")");

        recyclerAdapter.updateItems(searchSession, getLastVisiblePosition());
    }

    /**
     * Keeps the field and the view model in step; every change of visualisation goes through here.
     */
    private void updateItemsVisualisation(final ItemsVisualisation newVisualisation) {
        this.selectedViewButtonIndex = newVisualisation;
        viewModel.perform(new SearchResultsActivityViewModel.ViewAction.UpdateItemsVisualisation(newVisualisation));
    }

    /**
     * Only the flexible adapter renders ad slots that can change status, so other adapters ignore
     * the update.
     */
    @Override
    public void adsenseStatusChanged(int position) {
        if (recyclerAdapter instanceof FlexibleSearchResultsAdapter) {
            ((FlexibleSearchResultsAdapter) recyclerAdapter).notifyContentChanged(position);
        }
    }

    /**
     * Closes the location fragment, writes radius, postcode and coordinates (only when given) into
     * the session params, stores a non-empty postcode as the user setting, applies the distance
     * sort direction and runs the search.
     */
    @Override
    public void doLocationSelection(int radius, @Nullable LatLng latLng, String postcode, boolean isAscending, SearchRefineSource searchRefineSource) {
        removeFragment("location_fragment");

        searchController.getSearchParams(searchSessionId).setRadius(radius);
        searchController.getSearchParams(searchSessionId).setPostcode(postcode);
        if (latLng != null) {
            searchController.getSearchParams(searchSessionId).setLatitude(latLng.latitude);
            searchController.getSearchParams(searchSessionId).setLongitude(latLng.longitude);
        }
        if (!TextUtils.isEmpty(postcode)) {
            MpSettings.setPostcode(postcode);
        }

        SearchParams.SortOrder sortOrder = isAscending ? SearchParams.SortOrder.DISTANCE_ASCENDING : SearchParams.SortOrder.DISTANCE_DESCENDING;
        searchController.sortOrderSelected(searchSessionId, sortOrder);

        search();
        refineStarted();
        setActionBarItems();
    }

    /**
     * The flexible adapter sends its span count and current items so the view model knows the list
     * state; the classic adapter sends null.
     */
    @Override
    public void endOfListReached() {

        SrpListState srpListState = recyclerAdapter instanceof FlexibleSearchResultsAdapter
            ? new SrpListState(getSpanCount(), ((FlexibleSearchResultsAdapter) recyclerAdapter).getSearchRecyclerItems())
            : null;

        viewModel.perform(new SearchResultsActivityViewModel.ViewAction.EndOfListReached(searchSessionId, srpListState));
    }

    @Override
    public void handleSaveSearchButton() {
        handleSaveSearchToggle();
    }

    /**
     * Resumes the save flow only when the login was started from handleSaveSearchToggle with the
     * FROM_SAVE_SEARCH flag set.
     */
    @Override
    public void handleSuccessfulLogin(@Nullable Bundle data) {
        if (data != null && data.containsKey(FROM_SAVE_SEARCH) && data.getBoolean(FROM_SAVE_SEARCH)) {
            handleSaveSearchToggle();
        }
    }

    protected void hideRefineInProgress() {
        MultiScreenHelper.changeVisibility(findViewById(R.id.progressBar), View.GONE);
        MultiScreenHelper.changeVisibility(findViewById(R.id.glassPane), View.INVISIBLE);
    }

    /**
     * A missing params object counts as not site-wide.
     */
    public boolean isSiteWideSearch() {
        SearchParams searchParams = searchController.getSearchParams(searchSessionId);
        return searchParams != null && searchParams.isSiteWideSearch();
    }

    /**
     * The pager is opened for the controller's current session rather than this activity's
     * searchSessionId field. When the item view is given, its preview image is the shared element
     * for the transition, and the visible positions are stored so the return animation and scroll
     * can use them.
     */
    @Override
    public void listItemClicked(int itemPosition, @NonNull final MpAd ad, @Nullable View container) {
        final Intent intent = VipPagerFragmentActivity.createLaunchIntentFor(itemPosition, SearchController.getInstance().getCurrentSearchSession().id, container);

        Bundle transitionBundle = null;

        if (container != null) {
            ArrayList<Pair<View, String>> transitionAnimations = new ArrayList<>();
            View imageView = container.findViewById(R.id.preview_image);
            if (imageView != null) {
                transitionAnimations.add(Pair.create(imageView, VipUtils.getTransitionTagFor("transition_enter_image_url", ad.getAdUrn())));
            }

            transitionBundle = ActivityOptionsCompat.makeSceneTransitionAnimation(this, transitionAnimations.toArray(new Pair[transitionAnimations.size()])).toBundle();
        }

        RecyclerView.LayoutManager layoutManager = getRequiredLayoutManager();

        if (layoutManager != null) {
            intent.putExtra("visibleItemInReEnterScreen", new AdapterHelper().getAdapterVisiblePos(layoutManager, itemPosition));
        }
        startActivityForResult(intent, REQUEST_VIEW_VIP, transitionBundle);
        HzPerformanceTracker.instance().startLrpToVipTransitionTrace(ad.getAdUrn());
    }

    /**
     * Click-out happens only for ads that report themselves as such and have a non-empty URL.
     */
    @Override
    public void listItemWebsiteClicked(@NonNull MpAd mpAd) {
        if (mpAd.isAdmarktAd() && !TextUtils.isEmpty(mpAd.getUrl())) {
            BrowserUtils.doUrlClickout(mpAd.getUrl(), getGaEventCategory(), mpAd, null, false);
        }
    }

    /**
     * Compares the result code, not a request code, with REQUEST_VIEW_VIP; when it matches and the
     * pager returned the last viewed id, the return animation is prepared.
     */
    @Override
    public void onActivityReenter(int resultCode, @Nullable Intent returnIntent) {
        super.onActivityReenter(resultCode, returnIntent);
        if (resultCode == REQUEST_VIEW_VIP && returnIntent != null && returnIntent.hasExtra("lastViewed")) {
            lastViewedInPager = returnIntent.getStringExtra("lastViewed");
            setReturnFromVipAnimation(returnIntent);
        }
    }

    /**
     * On return from the pager, a rotation since onPause schedules a layout manager rebuild in
     * onResume, the next first-page refresh keeps ad positions, and the list scrolls to the last
     * viewed item. An OK result from the refine activity reports the number of selected filters.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent returnIntent) {
        if (requestCode == REQUEST_VIEW_VIP && returnIntent != null) {
            //////////////////
            //  BACK FROM VIP
            //////////////////
            if (getResources().getConfiguration().orientation != orientationOnPause) {
                forceResetGridLayoutManager = true;
            }
            allowResetAdvertising = false;
            scrollToLastViewed(returnIntent.getSerializableExtra("visibleItemInReEnterScreen") instanceof AdapterVisiblePos ?
                    (AdapterVisiblePos) returnIntent.getSerializableExtra("visibleItemInReEnterScreen") : null);

        } else if (requestCode == REQUEST_SEARCH_FILTER && resultCode == RESULT_OK) {
            if (searchFiltersFragment != null) {
                trackGAEvent(getSearchSession(), "formSubmittedAdvanced", "", searchController.getNumOfSelectedFilters(searchSessionId));
            }
        }

        super.onActivityResult(requestCode, resultCode, returnIntent);
    }

    /**
     * Back closes, in order, the navigation drawer, the refine pane, then whatever the map preview
     * fragment handles itself. Only when none of these apply are open searches cancelled and the
     * screen left.
     */
    @Override
    public void onBackPressed() {
        Fragment mapResultsPreviewFragment = getSupportFragmentManager().findFragmentById(R.id.mapResultsPreview);

        if (navigationDrawer != null && navigationDrawer.isOpened()) {
            navigationDrawer.hide();
        } else if (pane != null && pane.isOpen()) {
            closeRefinePane();
        } else if (mapResultsPreviewFragment instanceof MapSearchResultsPreviewFragment && ((MapSearchResultsPreviewFragment) mapResultsPreviewFragment).onBackPressed()) {
            return;
        } else {
            // Cancel all open searches before leaving the screen.
            ApiProvider.getInstance().getMergedApi().cancelOpenSearches();
            super.onBackPressed();
        }
    }

    public void onCloseSaveSearchExplainBubble() {
        MultiScreenHelper.changeVisibility(findViewById(R.id.savedSearchExplainBubble), View.GONE);
        MpAnalyticsTracker.trackEvent(GAEventCategory.LR_SEARCH, "DismissSuggestSavedSearch", "");
    }

    /**
     * Restores or receives the session id, may redirect to the homepage, binds views, sets up the
     * refine panel, pane, controllers and adapter, runs the intent, applies the visualisation and
     * finally starts observing the view model.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel = ViewModelCompat.getViewModel(this, SearchResultsActivityViewModel.class);

        if (Intent.ACTION_DELETE.equals(getIntent().getAction())) {
            // Remove all recent searches and close the activity again.
            dataModel.deleteAllRecentSearches(GAEventCategory.ANY);

            Toast.makeText(this, getString(R.string.recentSearchesRemoved), Toast.LENGTH_LONG).show();

            finish();
        }

        final Intent intent = getIntent();

        // A saved state wins over the intent for both the session id and the visualisation;
        // without either, the id stays 0.
        if (savedInstanceState != null) {
            updateItemsVisualisation((ItemsVisualisation) savedInstanceState.getSerializable(BUNDLE_KEY_SELECTED_BUTTON_INDEX_ID));
            searchSessionId = savedInstanceState.getInt(BUNDLE_KEY_SEARCH_SESSION_ID);
        } else if (intent.getExtras() != null && intent.getExtras().containsKey(SEARCH_SESSION_ID)) {
            searchSessionId = intent.getExtras().getInt(SEARCH_SESSION_ID, searchSessionId);
        }

        // A recreation from saved state that is not a configuration change, such as a restart
        // after the process was stopped, goes to the homepage when no current session with ads
        // exists or when reading it throws.
        if (!isRestartedFromConfigChange && savedInstanceState != null) {
            // Restored without a config change: go back to the homepage when there are no results to show
            try {
                SearchSession currentSearchSession = searchController.getCurrentSearchSession();
                if (currentSearchSession == null || currentSearchSession.getAds() == null) {
                    Intent startIntent = new Intent(this, MpApplication.getHomepageActivityClass());
                    startActivity(startIntent);
                    finish();
                    return;
                }
            } catch (Exception e) {
                Intent startIntent = new Intent(this, MpApplication.getHomepageActivityClass());
                startActivity(startIntent);
                finish();
                return;
            }
        }
        setContentView(R.layout.ad_search_results);
        container = findViewById(R.id.search_results_container);
        recyclerView = findViewById(R.id.recyclerView);
        zsrpLayout = findViewById(R.id.zsrpLayout);
        adsenseItems = findViewById(R.id.adsenseItems);
        searchRefineVisualisationModeView = findViewById(R.id.searchRefineVisualisationModeView);
        feedbackNotificationView = findViewById(R.id.sellerFavouriteFeedbackView);

        findViewById(R.id.saveSearchButton).setOnClickListener(v -> saveSearchButtonPressed());

        View sortButton = findViewById(R.id.sortButton);
        if (sortButton != null) {
            sortButton.setOnClickListener(v -> sortButtonPressed());
        }

        findViewById(R.id.savedSearchExplainBubbleClose).setOnClickListener(v -> onCloseSaveSearchExplainBubble());

        // On a fresh start the refine panel is created in both cases; an L2 selection request also
        // sets OPEN_REFINE_ON_LAUNCH on the intent so the category dialog opens once the first
        // results arrive.
        if (savedInstanceState == null) {
            boolean refinePanelAlreadyShowing = false;
            final int categoryIdForL2Selection = getIntent().getIntExtra(OPEN_L2_SELECTION_FOR, -1);
            if (categoryIdForL2Selection != -1) {
                createOrUpdateRefinePanel(searchSessionId);
                refinePanelAlreadyShowing = true;
                getIntent().putExtra(AdSearchResultsActivity.OPEN_REFINE_ON_LAUNCH, true);

            }
            if (!refinePanelAlreadyShowing) {
                createOrUpdateRefinePanel(searchSessionId);
            }
        }

        flipper = findViewById(R.id.flipper);
        flipper.setInAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
        flipper.setOutAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));

        // Prefetching resumes on the first scroll, after the first results are shown.
        recyclerView.addOnScrollListener(getPrefetchingScrollListener());

        if (isFlexibleSearch()) {
            recyclerView.addOnScrollListener(getEndOfListScrollListener());
        }

        // Column width needs a measured recycler, so the adapter gets the visualisation only on
        // the first layout with positive width and a non-null mode; the listener then removes
        // itself.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (recyclerView.getWidth() > 0 && selectedViewButtonIndex != null) {
                    recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    recyclerAdapter.setVisualisation(selectedViewButtonIndex, getColumnWidth());
                }
            }
        });

        // The sliding pane exists only in some layouts; every use checks it for null.
        pane = findViewById(R.id.adSearchPane);
        if (pane != null) {
            pane.setParallaxDistance(Utils.convertDpToPixelInt(125.0F));
            pane.setCoveredFadeColor(getResources().getColor(R.color.blackTranslucentLight));
            pane.setSliderFadeColor(getResources().getColor(R.color.blackTranslucentLight));
            pane.setShadowResource(R.drawable.refine_gradient);
            pane.setPanelSlideListener(new SlidingPaneLayout.PanelSlideListener() {
                @Override
                public void onPanelSlide(View view, float slideOffset) {
                    //Not needed
                }

                @Override
                public void onPanelOpened(View view) {
                    //Not needed
                }

                @Override
                public void onPanelClosed(View view) {
                    // After the pane closes, swiping stays enabled outside map view only.
                    pane.setShouldSwipe(!isMapView());
                }
            });
        }

        // The map controller, layout managers and adapter must exist before handleIntent, which
        // may run a map search or apply a visualisation.
        mapSearchViewController = new MapSearchViewController(this, savedInstanceState);
        sponsoredSearchMediaViewController = new SponsoredSearchMediaViewController(this, imageManager);
        sponsoredSearchMediaViewController.addChildAttachListener(recyclerView);
        createLayoutManagers();
        initListAdapters();

        // A fresh launch handles its intent; a recreated activity keeps its restored session
        // instead of starting a new search.
        if (!isRestartedFromConfigChange && savedInstanceState == null) {
            handleIntent(intent);
        }

        // Clears the list and shows the loading state until the first result update arrives.
        resetAdapters();

        // A caller asked for the search to be saved, as from a deep link path containing "save".
        if (getIntent().getBooleanExtra(EXTRA_SAVE_SEARCH_FROM_CALLER, false)) {
            handleSaveSearchToggle();
        }

        // Applies the restored or chosen visualisation and sets the matching layout manager.
        setVisibleView(selectedViewButtonIndex, false);
        showFilterChips();
        setHeaderText();

        setToolbarClickListener(toolbarClickListener);

        UserZoomWrapper.INSTANCE.triggerLRPTag(this);
        // Observers are registered last, once the adapter, filter fragment and refine panel they
        // update exist.
        observeSearchResults();
        observeNativeAds();
        observeError();
        observeSearchLoadMoreView();
    }

    /**
     * Releases ad state and both advertising controllers after the superclass has finished its own
     * teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyBanners();
        if (sponsoredSearchMediaViewController != null) {
            sponsoredSearchMediaViewController.destroy();
        }
        if (flexibleSearchAdvertisingController != null) {
            flexibleSearchAdvertisingController.destroy();
        }
    }

    /**
     * Events without a chosen category are ignored. Otherwise the list is reset for a refine, the
     * panel updated for the session, and the pane closed.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(@NonNull CategorySelectedEvent event) {
        if (event.getChosenCategory() != null) {
            refineStarted();
            createOrUpdateRefinePanel(searchSessionId);
            closeRefinePane();
            setActionBarItems();
        }
    }

    public void onListItemCollapse(int itemPosition) {
        viewModel.onListItemCollapse(itemPosition);
    }

    /**
     * The click is reported before any attached action runs; ads without an action are only
     * reported.
     */
    @Override
    public void onNativeAdClicked(@NonNull final String advertisementId, @Nullable Action action) {
        viewModel.perform(new SearchResultsActivityViewModel.ViewAction.NativeAdClicked(advertisementId));
        if (action != null) {
            ActionPerformer.perform(action, this, null);
        }
    }

    @Override
    public void onNativeAdViewed(@NonNull final String advertisementId) {
        viewModel.perform(new SearchResultsActivityViewModel.ViewAction.NativeAdViewed(advertisementId));
    }

    @Override
    public void onNativeAdLoaded(@NonNull final String advertisementId, @Nullable final String impressionUrl) {
        // no-op
    }

    @Override
    public void onNativeVideoAdCompleted(@NonNull final String advertisementId) {
        viewModel.perform(new SearchResultsActivityViewModel.ViewAction.NativeAdVideoCompleted(advertisementId));
    }

    /**
     * The delete action clears recent searches and keeps the current search on screen. Otherwise
     * the new intent becomes the activity's intent before handleIntent, which reads getIntent,
     * then the list jumps to the top and the refine panel is rebuilt in onResume.
     */
    @Override
    protected void onNewIntent(@NonNull Intent intent) {
        super.onNewIntent(intent);
        if (Intent.ACTION_DELETE.equals(intent.getAction())) {
            // Remove all recent searches, the activity stays open.
            dataModel.deleteAllRecentSearches(GAEventCategory.ANY);

            Toast.makeText(this, getString(R.string.recentSearchesRemoved), Toast.LENGTH_LONG).show();

            return;
        }

        // reset intent
        setIntent(intent);

        handleIntent(intent);

        if (recyclerView != null) {
            MpCrashAnalytics.leaveBreadcrumb("AdSearchResultsActivity.onNewIntent - scrolledToPosition(0)");
            recyclerView.getLayoutManager().scrollToPosition(0);
        }

        searchFiltersFragment = (SearchFiltersFragment) getSupportFragmentManager().findFragmentById(R.id.searchFilterChipsContainer);
        if (searchFiltersFragment != null) {
            searchFiltersFragment.onNewIntent();
        }

        refinePanelNeedsUpdate = true;
    }

    /**
     * Records the orientation so onActivityResult can detect a rotation while the pager was shown.
     * Banners and the refine overlay are dropped only when the activity is finishing.
     */
    @Override
    protected void onPause() {

        removeLoadingView();

        if (isFinishing()) {
            hideRefineInProgress();
            destroyBanners();
        }
        orientationOnPause = getResources().getConfiguration().orientation;
        sponsoredSearchMediaViewController.clear();
        super.onPause();
    }

    /**
     * Only the location request is handled. When granted, the map is centred on the user after a
     * 600 ms delay; otherwise a snackbar over the map explains that the permission is needed.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull final int[] grantResults) {
        if (requestCode == REQUEST_LOCATION_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // request permission granted, center on current location
                new Handler(getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mapSearchViewController != null) {
                            mapSearchViewController.centerOnUserLocation();
                        }
                    }
                }, 600L);

            } else {
                // show snackbar
                Snackbar.make(
                        findViewById(R.id.map),
                        getString(R.string.locationPermissionNeeded),
                        Snackbar.LENGTH_LONG
                ).show();
            }
        }
    }

    /**
     * Page views are tracked only for a real resume, not for a recreation after a configuration
     * change. The loading and refine overlays follow the session's progress state, and a pending
     * refine panel update from onNewIntent is applied here.
     */
    @Override
    public void onResume() {
        super.onResume();
        viewModel.perform(SearchResultsActivityViewModel.ViewAction.OnResume.INSTANCE);
        if (!isRestartedFromConfigChange) {
            trackPageViewForSearch();
        }
        // Set by onActivityResult after a rotation; new managers pick up the span count for the
        // current orientation.
        if (forceResetGridLayoutManager) {
            createLayoutManagers();
            recyclerView.setLayoutManager(getRequiredLayoutManager());
        }
        forceResetGridLayoutManager = false;

        if (getSearchSession().isInProgress()) {
            showLoadingView();
            showRefineInProgress();
        } else {
            removeLoadingView();
            hideRefineInProgress();
        }

        if (refinePanelNeedsUpdate) {
            createOrUpdateRefinePanel(searchSessionId);
        }

        // An adapter that already holds ads never shows the loading view, even while a session is
        // in progress.
        if (recyclerAdapter != null && recyclerAdapter.getAdCount() > 0) {
            removeLoadingView();
        }

        setActionBarItems();
        isRestartedFromConfigChange = false;
    }

    /**
     * Stores the visualisation and session id read back in onCreate, plus the map controller's own
     * state.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putSerializable(BUNDLE_KEY_SELECTED_BUTTON_INDEX_ID, selectedViewButtonIndex);
        outState.putInt(BUNDLE_KEY_SEARCH_SESSION_ID, searchSessionId);

        mapSearchViewController.saveState(outState);

        super.onSaveInstanceState(outState);
    }

    /**
     * Opens the system search dialog prefilled with the current term.
     */
    @Override
    public boolean onSearchRequested() {
        startSearch(searchController.getSearchParams(searchSessionId).getSearchTerm(), false, null, false);
        return true;
    }

    /**
     * Runs after each result update but opens the category dialog only once: the extra is set to
     * false before the dialog is shown.
     */
    public void openRefinePanelOnLaunchIfNeeded() {
        if (getIntent() != null && getIntent().getBooleanExtra(AdSearchResultsActivity.OPEN_REFINE_ON_LAUNCH, false)) {
            // Reset this extra so we don't keep getting the same dialog
            getIntent().putExtra(AdSearchResultsActivity.OPEN_REFINE_ON_LAUNCH, false);
            SearchRefineBadgeAdapter.showCategorySelectionDialog(this, getSearchSession().searchParams);
        }
    }

    /**
     * Jumps to the top, shows the refine overlay and pauses prefetching until the next scroll
     * resumes it through a new one-shot listener.
     */
    @Override
    public void refineStarted() {
        scrollToTop();
        showRefineInProgress();
        if (recyclerAdapter != null) {
            recyclerAdapter.pausePreFetching();
        }
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(getPrefetchingScrollListener());
        }
    }

    /**
     * Relevant items without an id are ignored. The view's context is cast to MpFragmentActivity
     * to open the single item page with the session's relevant-items correlation id.
     */
    @Override
    public void relevantItemClicked(final int itemPosition, final RelevantItem relevantItem, final View v) {
        final String adUrn = relevantItem.getId();

        if (adUrn != null) {
            MpAnalyticsTracker.trackEvent(GAEventCategory.LR_SEARCH, GoogleAnalyticsEvents.SIMILAR_ITEMS_CLICKED.getValue(), "single");

            final String relatedItemsCorrId = getSearchSession().getRelevantItemsCorrelationId();

            SingleVipFragmentActivity.startVipActivityForItemAndTitle((MpFragmentActivity) v.getContext(), adUrn, null, relevantItem.pageLocation, relatedItemsCorrId, v, null, null);
        }
    }

    public void saveSearchButtonPressed() {
        handleSaveSearchToggle();
    }

    /**
     * Runs only with a layout manager and adapter attached and a last viewed index that is set and
     * inside the item count. The index is then reset to -1, so each stored index is used once.
     */
    public void scrollToLastViewed(@Nullable AdapterVisiblePos visibleItemInReEnterScreen) {
        if (recyclerView != null && recyclerView.getLayoutManager() != null && recyclerView.getAdapter() != null && dataModel.lastViewedAdIndex != -1 && recyclerView.getAdapter().getItemCount() > dataModel.lastViewedAdIndex) {
            scrollToListingPosition(dataModel.lastViewedAdIndex, recyclerView.getLayoutManager(), visibleItemInReEnterScreen);
            dataModel.lastViewedAdIndex = -1;
        }
    }

    /**
     * With a menu available, a category sets the search hint, and the save button is hidden for
     * site-wide searches and shows remove or save depending on whether the search is known as
     * saved. The visualisation picker is refreshed even without a menu.
     */
    public void setActionBarItems() {
        if (getMenuController() != null && getMenuController().getMenu() != null) {
            final SearchParams searchParams = searchController.getSearchParams(searchSessionId);

            int categoryId = searchParams.getMostDetailedCategoryId();

            if (categoryId > 0) {
                getMenuController().setSearchHint(getString(R.string.searchIn, searchParams.getMostDetailedCategory()));
            }

            boolean isSiteWideSearch = isSiteWideSearch();
            boolean isKnownSavedSearch = searchParams.isSavedSearch() || MpApplication.getInstance().getSearchHistoryController().isKnownSavedSearch(searchParams);

            AppCompatTextView saveSearchButton = findViewById(R.id.saveSearchButton);
            if (saveSearchButton != null) {
                saveSearchButton.setVisibility((isSiteWideSearch) ? View.GONE : View.VISIBLE);
                saveSearchButton.setCompoundDrawablesWithIntrinsicBounds((isKnownSavedSearch ? R.drawable.savedsearch_active : R.drawable.savedsearch), 0, 0, 0);
                saveSearchButton.setText((isKnownSavedSearch ? R.string.searchOptionRemove : R.string.searchOptionSave));
            }
        }

        setSearchRefineVisualisationMode();
    }

    /**
     * The title and subtitle views are each wired only when the toolbar provides them.
     */
    protected void setToolbarClickListener(View.OnClickListener onClickListener) {
        View toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            View toolbarTitle = getToolbarTitle(toolbar);
            if (toolbarTitle != null) {
                toolbarTitle.setOnClickListener(onClickListener);
            }
            View toolbarSubTitle = getToolbarSubTitle(toolbar);
            if (toolbarSubTitle != null) {
                toolbarSubTitle.setOnClickListener(onClickListener);
            }
        }
    }

    /**
     * Shows the progress bar with the glass pane over the list; hideRefineInProgress makes the
     * glass pane invisible rather than gone.
     */
    protected void showRefineInProgress() {
        MultiScreenHelper.changeVisibility(findViewById(R.id.progressBar), View.VISIBLE);
        MultiScreenHelper.changeVisibility(findViewById(R.id.glassPane), View.VISIBLE);
    }

    public void showRefineView(String trackingLabel) {
        switchRefinePanel(trackingLabel);
    }

    @Override
    public void showResults() {
        switchRefinePanel(null);
    }

    public void sortButtonPressed() {
        showSortDialog();
    }

    /**
     * The zero-result layout replaces both the recycler and the flipper; showing it also checks
     * whether search ads belong on it.
     */
    public void toggleZeroResultViews(boolean showZsr) {
        if (showZsr) {
            recyclerView.setVisibility(View.GONE);
            flipper.setVisibility(View.GONE);
            zsrpLayout.setVisibility(View.VISIBLE);
            addAdsenseToZSRPIfNeeded();
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            flipper.setVisibility(View.VISIBLE);
            zsrpLayout.setVisibility(View.GONE);
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(NeverShowDialogAgainEvent event) {
        // Counts dismissals of the KIUW disclaimer in the settings.
        MpSettings.increaseCountForKey("KIUW_DISCLAIMER_KEY", 1);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(@NonNull MapSearchResultsReceivedEvent mapSearchResultsReceivedEvent) {
        setSupportProgressBarIndeterminateVisibility(false);
        hideRefineInProgress();
        // An event with a session id makes that session current here; its cluster data goes to the
        // map only once the root category is loaded. The header and overlay are updated either
        // way.
        if (mapSearchResultsReceivedEvent.sessionId != null) {
            searchSessionId = mapSearchResultsReceivedEvent.sessionId;
            if (MpApplication.categoryCache.getRootCategory().isLoaded()) {
                SearchSession searchSession = getSearchSession();
                if (searchSession != null && searchSession.clusterData != null) {
                    mapSearchViewController.processNewResults(searchSession.clusterData);
                }
            }
        }
        setHeaderText();
        EventBus.getDefault().removeStickyEvent(mapSearchResultsReceivedEvent);
    }

    /**
     * A search refined in the refine panel runs in the search controller; its results replace the list.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(@NonNull SearchResultsReceivedEvent searchResultsReceivedEvent) {
        // Only results for this activity's current session are passed on; the Integer id is
        // unboxed only after its null check.
        if (searchResultsReceivedEvent.sessionId != null && searchResultsReceivedEvent.sessionId == searchSessionId) {
            viewModel.perform(SearchResultsActivityViewModel.ViewAction.OnSearchRefined.INSTANCE);
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(@NonNull GeocodeResultEvent geocodeEvent) {
        final String postcode = geocodeEvent.query;

        // Only a geocode whose query equals the current postcode and that has at least one result
        // moves the map, using the first result's coordinates.
        if (postcode != null && postcode.equals(searchController.getSearchParams(searchSessionId).getPostcode()) && mapSearchViewController != null && !geocodeEvent.response.results.isEmpty()) {
            mapSearchViewController.handleGeocodeResult(
                    new LatLng(geocodeEvent.response.results.get(0).geometry.location.lat, geocodeEvent.response.results.get(0).geometry.location.lng));
        }
        EventBus.getDefault().removeStickyEvent(geocodeEvent);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(@NonNull UserRefinedSearchLocationEvent userRefinedSearchLocationEvent) {
        // Recentres the map from the location data now in the params after the user refined the
        // location.
        if (mapSearchViewController != null) {
            mapSearchViewController.centerCameraBasedOnLocationData();
        }
        EventBus.getDefault().removeStickyEvent(userRefinedSearchLocationEvent);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(@NonNull CategoryCacheUpdated categoryCacheUpdated) {
        // Processes results that observeSearchResults held back while the category cache was
        // loading, unless a search is still running.
        SearchSession searchSession = getSearchSession();
        if (searchSession != null && !searchSession.isInProgress()) {
            processSearchResults(searchSession);
        }
        EventBus.getDefault().removeStickyEvent(categoryCacheUpdated);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(@NonNull TargetingResultEvent targetingResultEvent) {
        final SearchSession currentSearch = getSearchSession();
        if (currentSearch != null) {
            // Stores the targeting on the current session, then passes the session's targeting to
            // the adapter with the last visible position.
            currentSearch.setTargetingConfigurations(targetingResultEvent.configurations);
        }

        recyclerAdapter.updateTargetingData(getSearchSession().getTargetingConfigurations(), getLastVisiblePosition(), true);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(@NonNull SearchSavedEvent searchSavedEvent) {
        // Hides the waiting dialog shown by saveCurrentSearch. On success the action bar switches
        // the button to remove and the adapter refreshes its footer.
        WaitingDialogFragment.hideWaitingDialog(this);
        boolean hasError = searchSavedEvent.hasError();
        if (hasError) {
            InfoDialogFragment.showWithMessage(0, getString(R.string.savingSearchFailedMessage), this);
            trackGAEvent("SaveSearchFail");
        } else {
            setActionBarItems();
            InfoDialogFragment.showWithMessage(0, getString(R.string.savingSearchSuccesMessage), this);
            trackGAEvent("SaveSearchSuccess");
            recyclerAdapter.updateFooterState();
        }
        EventBus.getDefault().removeStickyEvent(searchSavedEvent);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(@NonNull SavedSearchDeletedEvent savedSearchDeletedEvent) {
        WaitingDialogFragment.hideWaitingDialog(this);
        boolean hasError = savedSearchDeletedEvent.hasError();
        if (hasError) {
            // A forbidden status means the search belongs to someone else: its saved id is cleared
            // so it is treated as unsaved. The action bar is refreshed after every outcome.
            if (savedSearchDeletedEvent.getLastHttpStatusCode() != null && savedSearchDeletedEvent.getLastHttpStatusCode() == HttpURLConnection.HTTP_FORBIDDEN) {
                InfoDialogFragment.showWithMessage(0, getString(R.string.savedSearchDeleteNotOwnerMessage), this);

                searchController.getSearchParams(searchSessionId).setSavedSearchId(null);
                trackGAEvent("SaveSearchDeleteFail", "NotOwner");
            } else {
                InfoDialogFragment.showWithMessage(0, getString(R.string.savedSearchDeleteFailedMessage), this);
                trackGAEvent("SaveSearchDeleteFail", "OnError");
            }
        } else {
            InfoDialogFragment.showWithMessage(0, getString(R.string.savedSearchDeleteSuccesMessage), this);
            trackGAEvent("SaveSearchDeleteSuccess");
            recyclerAdapter.updateFooterState();
        }
        setActionBarItems();
        EventBus.getDefault().removeStickyEvent(savedSearchDeletedEvent);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(@NonNull SavedSellersAddedEvent savedSellersAddedEvent) {
        hideRefineInProgress();
        SellerInformation sellerInformation = getSearchSession().getSellerInformation();

        // The seller header changes only when the event succeeded and concerns the seller of this
        // session; the feedback view confirms the change.
        if (sellerInformation != null && !savedSellersAddedEvent.hasError() && savedSellersAddedEvent.isForSeller(sellerInformation)) {
            sellerInformation.savedForUser = true;
            recyclerAdapter.updateSellerHeaderState();

            if (feedbackNotificationView != null) {
                feedbackNotificationView.showForSellerFavouriteAdded();
            }
        }
        EventBus.getDefault().removeStickyEvent(savedSellersAddedEvent);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(@NonNull SavedSellersDeletedEvent savedSellersDeletedEvent) {
        hideRefineInProgress();
        SellerInformation sellerInformation = getSearchSession().getSellerInformation();

        // Mirrors the add handler: a successful removal for this session's seller clears the saved
        // flag and confirms it.
        if (sellerInformation != null && !savedSellersDeletedEvent.hasError() && savedSellersDeletedEvent.isForSeller(sellerInformation)) {
            sellerInformation.savedForUser = false;
            recyclerAdapter.updateSellerHeaderState();

            if (feedbackNotificationView != null) {
                feedbackNotificationView.showForSellerFavouriteRemoved();
            }
        }

        EventBus.getDefault().removeStickyEvent(savedSellersDeletedEvent);
    }

    /**
     * Reaching the first page needs no action on this screen.
     */
    @Override
    public void firstPageOfListReached() {
        // nothing to do
    }
}
