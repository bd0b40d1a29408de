/*
 * Tracks the list of discovery feed tabs and sends page data and errors to the matching
 * DiscoveryFeed by id. refreshFeeds asks the merged API for feed metadata and passes this
 * controller along. processFeedsMetaDataResult rebuilds the tab list, reusing existing feed
 * objects with the same id, stamps the refresh time and posts a sticky event. The empty-state
 * analytics event is sent at most once per controller, shared between the error path and the
 * empty-result paths. A location given to the constructor stops the first received location from
 * triggering a refresh.
 */
package nl.brisabex.android.activity.discovery;

import android.location.Location;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.apis.MpNetworkError;
import nl.brisabex.android.capi.json.JsonDiscoveryMetadata;
import nl.brisabex.android.datamodel.FeedItem;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.event.DiscoveryFeedsReceivedEvent;
import nl.brisabex.android.utils.LocationProvider;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

/**
 * Manages a set of DiscoveryFeeds.
 */
public class DiscoveryController {

    /**
     * 30 * 60 * 1000 is 1,800,000 ms, which fits well within int.
     */
    private static final int CONTENTS_TOO_OLD = 30 * 60 * 1000; // we consider our contents too old after 30 minutes

    public static final String RECENTLY_VIEWED_FEED_ID = "recentlyViewedExp";

    /**
     * Used both as the count sent to the API and as the initial capacity of the list and map.
     */
    private static final int SUPPORTED_FEEDS = 3;

    private List<DiscoveryFeed> currentFeeds;

    private LatLng currentLocation = null;

    /**
     * The -1 start makes the elapsed time huge, so needsTimeBasedRefresh is true until the first
     * metadata result.
     */
    private long lastRefreshTimestamp = -1;

    private boolean isEmptyHomeFeedGASent = false;


    public DiscoveryController(Location location) {
        if (location != null) {
            this.currentLocation = new LatLng(location.getLatitude(), location.getLongitude());
        } else {
            this.currentLocation = null;
        }
    }


    /**
     * Returns null when there is no list, the id is empty or no feed matches. Null entries in the
     * list are skipped.
     */
    private DiscoveryFeed getFeedData(String feedId) {
        if (currentFeeds != null) {
            if (!TextUtils.isEmpty(feedId)) {
                for (DiscoveryFeed feedData : currentFeeds) {
                    if (feedData != null) {
                        if (feedId.equals(feedData.getId())) {
                            return feedData;
                        }
                    }
                }
            }
        }
        return null;
    }

    private boolean needsTimeBasedRefresh() {
        return (System.currentTimeMillis() - lastRefreshTimestamp) > CONTENTS_TOO_OLD;
    }

    private void refreshFeeds() {
        // The result is asynchronous, and this controller is passed as the receiver of the
        // response.
        ApiProvider.getInstance().getMergedApi().getAvailableDiscoveryFeeds(SUPPORTED_FEEDS, this);
    }

    public Map<String, String> getAvailableFeeds() {
        // LinkedHashMap keeps the feeds in list order. A duplicate id keeps its first position but
        // takes the later title.
        final Map<String, String> idAndTitleMap = new LinkedHashMap<>(SUPPORTED_FEEDS);
        if (currentFeeds != null) {
            for (DiscoveryFeed feedData : currentFeeds) {
                String feedId = feedData.getId();
                if (!TextUtils.isEmpty(feedId)) {
                    idAndTitleMap.put(feedId, feedData.getTitle());
                }
            }
        }
        return idAndTitleMap;
    }

    public DiscoveryFeed getFeedForTag(String id) {
        return getFeedData(id);
    }

    protected LocationProvider getLocationProvider() {
        return MpDataModel.getInstance().getLocationProvider();
    }


    public GAEventCategory getPageTypeForGA() {
        return GAEventCategory.HP;
    }

    void handleLocationReceived(Location location) {
        // Only the first location is used. Later locations are ignored here, and so is any
        // location at all when the constructor already had one.
        if (currentLocation == null) {
            // Best effort: only the first received location triggers a refresh.
            currentLocation = new LatLng(location.getLatitude(), location.getLongitude());
            refreshFeeds();
        }
    }

    public void handleLogin() {
        refreshFeeds();
    }

    public void handleLogout() {
        refreshFeeds();
    }

    boolean hasFeedData() {
        return (currentFeeds != null) && !currentFeeds.isEmpty();
    }


    public void processFeedData(String feedId, int page, List<FeedItem> feedItems) {
        DiscoveryFeed feedData = getFeedData(feedId);
        if (feedData != null) {
            feedData.handleDataReceived(page,feedItems);
        }

    }

    public void processFeedDataError(String feedId, int page, MpNetworkError error) {
        DiscoveryFeed feedData = getFeedData(feedId);
        if (feedData != null) {
            feedData.handleDataError(page,error);
        }
    }


    public void processFeedsMetaDataError(MpNetworkError error) {
        // The same flag guards the empty-result events, so only one "EmptyStateDisplayed" event is
        // ever sent.
        if (!isEmptyHomeFeedGASent) {
            isEmptyHomeFeedGASent = true;
            MpAnalyticsTracker.trackEvent(GAEventCategory.HP, "EmptyStateDisplayed", "Error");
        }
    }

    public void processFeedsMetaDataResult(List<JsonDiscoveryMetadata.FeedData> feedsMetaData) {
        if (feedsMetaData != null) {

            Log.d("MpApp", "Feeds before filtering: " + TextUtils.join(", ", feedsMetaData));

            List<DiscoveryFeed> newFeeds = new ArrayList<DiscoveryFeed>(SUPPORTED_FEEDS);

            for (JsonDiscoveryMetadata.FeedData feedData : feedsMetaData) {

                String newFeedId = feedData.feedId;

                // Reusing the existing object keeps its loaded items and paging state, and only
                // its location is updated.
                DiscoveryFeed newFeedData = getFeedData(newFeedId);

                if (newFeedData == null) {
                    // It is a new feed tab
                    newFeedData = new DiscoveryFeed(newFeedId, feedData.displayTitle, feedData.analyticsLabel, feedData.pageLocation, feedData.targetingConfigurations, currentLocation, feedData.loginRequired, feedData.locationRequired, this);
                } else {
                    // We already have that tab
                    newFeedData.setLocation(currentLocation);
                }
                newFeeds.add(newFeedData);

            }

            // Fires only for the very first result, while currentFeeds is still null, when that
            // result has no feeds.
            if(!isEmptyHomeFeedGASent && currentFeeds == null && newFeeds.isEmpty()) {
                isEmptyHomeFeedGASent = true;
                MpAnalyticsTracker.trackEvent(GAEventCategory.HP, "EmptyStateDisplayed", "Empty");
            }

            // Always continue with the new feeds we loaded; old tabs not in the result are dropped.
            // If the result is empty we end up with an empty list
            currentFeeds = newFeeds;
            Log.d("MpApp", "Current feeds: " + TextUtils.join(", ", newFeeds));

        } else {
            // Null metadata counts as empty only before any feeds were ever set.
            if (!isEmptyHomeFeedGASent && currentFeeds == null) {
                isEmptyHomeFeedGASent = true;
                MpAnalyticsTracker.trackEvent(GAEventCategory.HP, "EmptyStateDisplayed", "Empty");
            }
        }

        // Set even for null metadata, so the 30-minute timer restarts. The error path does not
        // touch it.
        this.lastRefreshTimestamp = System.currentTimeMillis();
        // Sticky, so a subscriber that registers later still receives the latest notification.
        EventBus.getDefault().postSticky(new DiscoveryFeedsReceivedEvent());
    }


    /**
     * After reset the list is empty but not null, which still triggers a refresh here.
     */
    void refreshOnStaleFeeds(boolean forcedRefresh) {
        // Content can be stale for several reasons.
        // 1. We do not have any discovery contents yet.
        // 2. We last refreshed more than 30 minutes ago
        // 3. Something forces us to refresh

        if ((currentFeeds == null) || currentFeeds.isEmpty() || needsTimeBasedRefresh() || forcedRefresh) {

            refreshFeeds();
        }
    }

    public void reset() {
        if (currentFeeds != null) {
            // The list is cleared, not nulled, so a later empty result no longer counts as the
            // first one for the empty-state event.
            currentFeeds.clear();
        }
    }
}
