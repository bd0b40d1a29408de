/*
 * Shows a staggered grid of discovery feed items, with pull-to-refresh, paging near the bottom and
 * a choice of feed. Data comes from the shared DiscoveryController, and the lazily built
 * HomeScreenAdapter renders it and is told about each change. Changes arrive as EventBus events
 * handled on the main thread: a feed list picks the selected feed, and feed data fills the adapter
 * and stops the refresh spinner. Location, feed-list and feed-data events are removed as sticky
 * events once handled. The selected feed id is the only state kept across recreation: it is
 * written in onSaveInstanceState and restored in onCreateView after the adapter is attached.
 */
package nl.brisabex.android.activity.discovery;

import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import de.greenrobot.event.EventBus;

import java.util.Map;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.event.DiscoveryFeedDataReceivedEvent;
import nl.brisabex.android.event.DiscoveryFeedsReceivedEvent;
import nl.brisabex.android.event.LabsConfigReceivedEvent;
import nl.brisabex.android.event.UserLoginSuccessfulEvent;
import nl.brisabex.android.event.app.HomepageFabClickedEvent;
import nl.brisabex.android.fragment.MpFragment;
import nl.brisabex.android.fragment.MpFragmentActivity;
import nl.brisabex.android.service.AbbaTestController;
import nl.brisabex.android.uielements.HomeScreenAdapter;

public class DiscoveryFeedFragment extends MpFragment {

    /**
     * Bundle key under which the selected feed id is saved and restored.
     */
    public static final String KEY_SELECTED_FEED_ID = "selectedFeedId-df";

    @BindView(R.id.discoveryPullToRefresh)
    SwipeRefreshLayout pullToRefreshLayout;

    /**
     * Taken from the application in the constructor. The adapter, the scroll listener and the
     * event handlers all read and drive feeds through this one instance.
     */
    protected DiscoveryController discoveryController;
    private HomeScreenAdapter adapter;
    private StaggeredGridLayoutManager layoutManager;
    private Unbinder unbinder;
    private RecyclerView.OnScrollListener onScrollListener;
    /**
     * Lists with fewer items than this animate the scroll back to the top; longer lists jump
     * straight there.
     */
    private final int SMOOTH_SCROLL_LIMIT = 100;
    /**
     * Tag of the feed the adapter shows, looked up with getFeedForTag. It stays null until a feed
     * is selected or restored.
     */
    protected String selectedFeedId;
    private AbbaTestController abbaTestController;

    /**
     * Controllers are fetched at construction, before the fragment is attached, so they must
     * already exist on the application.
     */
    public DiscoveryFeedFragment() {
        abbaTestController = MpApplication.getAbbaTestController();
        discoveryController = MpApplication.getDiscoveryController();
    }

    /**
     * Created on first use and kept for the fragment's life. The host activity must be an
     * MpFragmentActivity, so this must not first run before the fragment is attached.
     */
    private HomeScreenAdapter getAdapter() {
        if (adapter == null) {
            adapter = new HomeScreenAdapter((MpFragmentActivity) getActivity(), discoveryController, abbaTestController);
        }
        return adapter;
    }

    /**
     * Uses the last visible position of the first span only; e.g. with 3 spans reporting {40, 42,
     * 41} it returns 40.
     */
    private int getLastVisibleItemPosition() {
        int[] lastVisibleItemPositions = new int[layoutManager.getSpanCount()];
        layoutManager.findLastVisibleItemPositions(lastVisibleItemPositions);
        return lastVisibleItemPositions.length > 0 ? lastVisibleItemPositions[0] : 0;
    }

    /**
     * Built once and reused, so the same listener instance is added each time the view is
     * recreated.
     */
    private RecyclerView.OnScrollListener getOnScrollListener() {
        if (onScrollListener == null) {
            onScrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // This check passes on every scroll callback while near the end, so
                    // fetchMoreResults can be called many times in a row. No fetch is made when
                    // the controller has no feed for the selected id.
                    if (isNearlyScrolledToBottom()) {
                        DiscoveryFeed feed = discoveryController.getFeedForTag(selectedFeedId);
                        if (feed != null) {
                            feed.fetchMoreResults();
                        }
                    }
                }
            };
        }
        return onScrollListener;
    }

    /**
     * True once the last visible position is within two rows of the end; e.g. with 3 spans and 60
     * items, positions above 60 - 6 = 54 count. It reads the adapter field directly, which
     * onCreateView fills before the listener is added.
     */
    private boolean isNearlyScrolledToBottom() {
        return getLastVisibleItemPosition() > adapter.getItemCount() - layoutManager.getSpanCount() * 2;
    }

    /**
     * Pull-to-refresh handler. With no feed data yet it asks the controller to refresh stale
     * feeds; otherwise the adapter refreshes the current feed. Only the feed-data event handler
     * below turns the spinner off.
     */
    private void refreshFeedContents() {
        if (!discoveryController.hasFeedData()) {
            discoveryController.refreshOnStaleFeeds(false);
        } else {
            getAdapter().refreshDiscoveryFeed(true);
        }
    }

    /**
     * Stores the id first so later events and the scroll listener use it, then hands the adapter
     * the feed, which is null if the controller has none for that id.
     */
    private void selectFeed(String feedId) {
        selectedFeedId = feedId;
        DiscoveryFeed selectedFeed = discoveryController.getFeedForTag(selectedFeedId);
        getAdapter().handleFeedSelectedEvent(selectedFeed);
    }

    private void updateAndRefreshAdapter() {
        getAdapter().refreshDiscoveryFeed(false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            discoveryController.refreshOnStaleFeeds(true);
        } else { //Don't need to refresh on orientation change, just populate the list with current data
            discoveryController.refreshOnStaleFeeds(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.discovery_feed_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Width in dp of the current configuration; e.g. 411dp gives ceil(2.055) = 3 columns,
        // while 400dp gives exactly 2.
        double availableWidth = getContext().getResources().getConfiguration().screenWidthDp;
        // one column per 200dp of screen width
        int numberOfColumns = (int) Math.ceil(availableWidth / 200.0);
        layoutManager = new StaggeredGridLayoutManager(numberOfColumns, StaggeredGridLayoutManager.VERTICAL);
        // Lets the layout manager move items between spans to close gaps in the staggered grid.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        layoutManager.setItemPrefetchEnabled(false);
        RecyclerView recyclerView = view.findViewById(R.id.discoveryItems);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(getAdapter());
        // The restored id is applied only after the adapter is set on the list. It may be null if
        // no feed had been selected.
        if (savedInstanceState != null) {
            selectFeed(savedInstanceState.getString(KEY_SELECTED_FEED_ID));
        }
        // Added after the adapter exists, because the listener's bottom check reads the adapter
        // field.
        recyclerView.addOnScrollListener(getOnScrollListener());
        pullToRefreshLayout.setColorSchemeResources(R.color.white);
        pullToRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.action);
        pullToRefreshLayout.setOnRefreshListener(this::refreshFeedContents);
        pullToRefreshLayout.setEnabled(true);

        return view;
    }

    @Override
    public void onDestroyView() {
        // The adapter is released before the bindings are cleared. unbinder is null only if
        // onCreateView never bound a view.
        adapter.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    /**
     * Scrolls the list back to the top when the homepage FAB is clicked. The RecyclerView is
     * looked up from the current view each time, and nothing happens once the view is gone.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(HomepageFabClickedEvent event) {
        View view = getView();
        if (view != null) {
            RecyclerView recyclerView = view.findViewById(R.id.discoveryItems);
            if (recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() < SMOOTH_SCROLL_LIMIT) {
                recyclerView.smoothScrollToPosition(0);
            } else {
                recyclerView.scrollToPosition(0);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the homepage was opened from a deeplink, the adapter's resume handling is skipped.
        if (!MpApplication.isHomepageStartedFromDeeplink()) {
            getAdapter().handleOnResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A String is Serializable, so getString in onCreateView reads this value back under the
        // same key.
        outState.putSerializable(KEY_SELECTED_FEED_ID, selectedFeedId);
    }

    /**
     * Location arrives as a sticky event. After the controller takes it, the adapter is refreshed
     * and the event is removed so it is not delivered again.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(Location location) {
        discoveryController.handleLocationReceived(location);
        updateAndRefreshAdapter();
        EventBus.getDefault().removeStickyEvent(location);
    }

    /**
     * Any String posted on the bus is taken as a feed id and selected.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(String feedId) {
        selectFeed(feedId);
    }

    /**
     * On success, keeps the current feed if it is still offered, or else selects the first key of
     * the map, whose order depends on the map the controller returns. An empty map selects
     * nothing. The sticky event is removed whether or not it carried an error.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(DiscoveryFeedsReceivedEvent event) {
        if (!event.hasError()) {
            Map<String, String> feeds = discoveryController.getAvailableFeeds();
            getAdapter().handleAvailableFeedsChanged(feeds);
            if (feeds.containsKey(selectedFeedId)) {
                selectFeed(selectedFeedId);
            } else if (feeds.size() > 0) {
                selectFeed((String) feeds.keySet().toArray()[0]);
            }
        }
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Stops the pull-to-refresh spinner even when the fetch failed, so an error does not leave it
     * spinning.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(DiscoveryFeedDataReceivedEvent event) {
        if (!event.hasError()) {
            getAdapter().handleFeedDataReceivedEvent(event.feedId);
        }
        pullToRefreshLayout.setRefreshing(false);
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * After login the adapter reloads its content through refreshDiscoveryFeed(false).
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(UserLoginSuccessfulEvent event) {
        updateAndRefreshAdapter();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(LabsConfigReceivedEvent event) {
        getAdapter().notifyNewLabsConfig();
    }

}
