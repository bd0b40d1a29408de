package nl.brisabex.android.activity.discovery;

import android.location.Location;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.apis.MpNetworkError;
import nl.brisabex.android.capi.json.TargetingConfiguration;
import nl.brisabex.android.datamodel.FeedItem;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.event.DiscoveryFeedDataReceivedEvent;
import nl.brisabex.android.utils.BannerTargetingPosition;
import nl.brisabex.android.utils.LocationProvider;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

/**
 * Represents a single discovery feed in the home page section (tab).
 */
public class DiscoveryFeed {

    private static final int CONTENTS_TOO_OLD = 30 * 60 * 1000; // we consider our contents too old after 30 minutes

    // the distance between two discovery locations that asks for a discovery refresh if the feed is locationRequired.
    private static final int LOCATION_CHANGE_THRESHOLD = 1500;

    /**
     * An empty id marks a placeholder feed, and fetchPage never requests data for it.
     */
    public static final String INVALID_ID = "";

    /**
     * The items for your view to display.
     */
    private List<FeedItem> items;

    private boolean loadInProgress = false;

    /**
     * The page of the most recent request sent by fetchPage.
     */
    private int requestedPage = 0;

    /**
     * The current pages currently shown.
     */
    private int page = 0;

    /**
     * Whether more results are available.
     */
    private boolean hasMoreResults = false;

    /**
     * The time stamp of the last refresh being done.
     */
    private long lastRefreshTimestamp = -1;

    /**
     * This holds whether the discovery feed requires location before loading the feed.
     */
    private final boolean locationRequired;

    /**
     * This holds whether the discovery feed requires the user to be logged in before it can be used.
     */
    private final boolean loginRequired;

    private final String title;

    private final String pageLocation;

    private final String analyticsLabel;


    private final String id;


    private LatLng location;

    private final LocationProvider locationProvider;

    /**
     * Reused output buffer for Location.distanceBetween, which writes the distance in meters into
     * index 0.
     */
    private float distance[] = new float[1];

    private final Map<BannerTargetingPosition, TargetingConfiguration> targetingConfigurations;

    private DiscoveryController controller;

    /**
     * Placeholder feed with no targeting and no location. It still needs a controller, because the
     * main constructor reads its location provider.
     */
    public DiscoveryFeed(DiscoveryController controller) {
        this(INVALID_ID,"","","", null,null,false,false,controller);
    }

    public DiscoveryFeed(String id, String title, String analyticsLabel, String pageLocation, List<TargetingConfiguration> targetingConfigurations, LatLng location, boolean loginRequired, boolean locationRequired, DiscoveryController controller) {
        this.id = id;
        this.title = title;
        this.analyticsLabel = analyticsLabel;
        this.pageLocation = pageLocation;
        this.location = location;
        this.loginRequired = loginRequired;
        this.locationRequired = locationRequired;
        this.targetingConfigurations = TargetingConfiguration.processTargetingConfigurations(targetingConfigurations);
        this.controller = controller;
        this.locationProvider = controller.getLocationProvider();
    }

    private void fetchPage(int page) {
        // Only one request runs at a time, and further calls return without fetching. The flag is
        // cleared by handleDataReceived, handleDataError or refresh.
        if (!this.loadInProgress && !INVALID_ID.equals(this.id)) {
            this.loadInProgress = true;
            this.requestedPage = page;

            ApiProvider.getInstance().getMergedApi().getAdsForDiscoveryFeed(getId(), this.location,
                    page, "HOMEPAGE_DISCOVERY", controller);
        }
    }

    private int getAdsCount() {
        return (this.items == null) ? 0 : this.items.size();
    }

    private boolean needsTimeBasedRefreshing() {
        // There are currently two reasons to refresh the discovery feed:
        // 1. We always refresh if the last refresh date is not set. This can happen if a user did not get feed data.
        // 2. We refresh the discovery contents after 30 minutes to keep it up to date.
        long currentTime = System.currentTimeMillis();
        return (this.lastRefreshTimestamp == -1)
                || (currentTime - this.lastRefreshTimestamp) > CONTENTS_TOO_OLD;
    }

    /**
     * A null list changes nothing, and an empty list ends paging. Page 0 replaces the items and
     * later pages append. For example, label "x" at page 2 tracks "LoadMore" with "x2".
     */
    private void processItems(List<FeedItem> feedItems) {
        if(feedItems != null) {
            if(feedItems.isEmpty()) {
                hasMoreResults = false;
            } else {
                hasMoreResults = true;
                if (page == 0) {
                    items = feedItems;
                } else {
                    if (items == null) {
                        items = new ArrayList<>();
                    }
                    items.addAll(feedItems);
                }
                MpAnalyticsTracker.trackEvent(controller.getPageTypeForGA(), (page==0) ? "Displayed" : "LoadMore", getLabelForGA() + page);
            }
        }
    }

    /**
     * Clears state and posts the empty feed before fetching. Resetting loadInProgress lets the
     * page 0 request start even while an older request is still pending.
     */
    private void refresh() {
        page = 0;
        hasMoreResults = false;
        loadInProgress = false;
        if (items != null) {
            items.clear();
        }
        EventBus.getDefault().postSticky(new DiscoveryFeedDataReceivedEvent(id));
        fetchPage(page);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || DiscoveryFeed.class != o.getClass()) return false;

        DiscoveryFeed feedData = (DiscoveryFeed) o;

        // Equality and hashCode use only the id, so a feed compares equal across metadata
        // refreshes.
        return id != null ? id.equals(feedData.id) : feedData.id == null;

    }


    /**
     * Triggered when the user has reached the end of the list and wants to fetch more results.
     */
    public void fetchMoreResults() {
        // fetchPage ignores calls while a load is running, so repeated end-of-list triggers send
        // one request.
        if (hasMoreResults()) {
            fetchPage(page + 1);
        }
    }

    public List<FeedItem> getAds() {
        // Returns a fresh empty list when there are no items, so changes to that list are not
        // kept.
        return (items == null) ? new ArrayList<FeedItem>() : items;
    }


    public String getId() {
        return id;
    }

    public String getLabelForGA() {
        return analyticsLabel;
    }


    public LatLng getLocation() {
        return location;
    }

    public boolean getLocationRequired() {
        return locationRequired;
    }

    public boolean getLoginRequired() {
        return loginRequired;
    }

    public int getPage() {
        return page;
    }

    public String getPageLocation() {
        return pageLocation;

    }

    public Map<BannerTargetingPosition, TargetingConfiguration> getTargetingConfigurations() {
        return targetingConfigurations;
    }

    public String getTitle() {
        return title;
    }

    public void handleDataError(int page, MpNetworkError error) {
        Log.d("MpApp", "Failed to load discovery feed for page " + page);
        loadInProgress = false;

        EventBus.getDefault().postSticky(new DiscoveryFeedDataReceivedEvent(id).setError(error));
    }

    public void handleDataReceived(int page, List<FeedItem> feedItems) {

        Log.d("MpApp", "Processing discovery feed page " + page + ", this.page: " + this.page);

        if (page != requestedPage) {
            // A response for a page other than the latest requested one is outdated.
            Log.d("MpApp", "Skipping processing of rx page " + page + " because page " + requestedPage + " was requested");
            return;
        }

        loadInProgress = false;

        // A repeated non-first page, for example page 2 arriving while already at page 2, is
        // ignored. Page 0 is applied whenever it was requested, which refresh relies on.
        if (page != 0 && (this.page == page)) {
            // Skip a non-first page that has already been processed.
            Log.d("MpApp", "Skipping processing of rx page " + page + " because we are already at page " + this.page);
            return;
        }


        // Set before processItems, which uses it to choose between replacing and appending and to
        // build the analytics label.
        this.page = page;

        // Updated even when the page brings null or empty items, which postpones the 30-minute
        // refresh.
        this.lastRefreshTimestamp = System.currentTimeMillis();

        processItems(feedItems);

        EventBus.getDefault().postSticky(new DiscoveryFeedDataReceivedEvent(id));
    }

    public boolean hasMoreResults() {
        return hasMoreResults;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }


    /**
     * True only for location-required feeds, and only when the first location is taken or the
     * position moved more than 1500 m. Also true when both old and new locations are null, but
     * refreshOnStaleFeed then skips the refresh because getLocation() is null. The stored location
     * is updated for every feed.
     */
    protected boolean locationHasChanged() {
        boolean locationInfoComplete = false;
        LatLng oldLocation = location;
        LatLng newLocation = null;

        Location locationProviderLocation = locationProvider.getLocation();

        if (locationProviderLocation != null) {
            newLocation = new LatLng(locationProviderLocation.getLatitude(), locationProviderLocation.getLongitude());
        }

        if (oldLocation != null) {

            if (newLocation != null) {

                // distanceBetween reports meters, so the threshold is 1500 m.
                Location.distanceBetween(oldLocation.latitude, oldLocation.longitude, newLocation.latitude, newLocation.longitude, distance);

                if (Math.abs(distance[0]) > LOCATION_CHANGE_THRESHOLD) {

                    // Smaller moves keep the old location, so several small steps add up until
                    // they are 1500 m away from it.
                    location = newLocation; // It has changed, store the new value

                    locationInfoComplete = true;
                }
            }
        } else {
            // This can be the very first time we retrieve a location!
            location = newLocation;
            locationInfoComplete = true;
        }

        return locationInfoComplete && locationRequired;
    }

    public void refreshForced() {
        refresh();
    }

    public void refreshOnStaleFeed() {

        if (locationHasChanged() || needsTimeBasedRefreshing() || (getAdsCount() == 0)
                // if login is required for this tab and we have items, but we are logged out, we need to refresh
                || ((getAdsCount() > 0) && getLoginRequired() && !MpDataModel.isUserLoggedIn()))
        {

            // On the other hand, the refresh will only occur if either:
            // 1. No login is required to display these contents OR we are logged in OR
            //    We have no ads to display OR we are logged out while showing ads of a login-required tab.
            // 2. No location is required or it is available.
            if ((!getLoginRequired() || MpDataModel.isUserLoggedIn() || (getAdsCount() == 0)
                    || ((getAdsCount() > 0) && getLoginRequired() && !MpDataModel.isUserLoggedIn()))
                    && (!getLocationRequired() || getLocation() != null)) {
                refresh();
            }
        }
    }

    /**
     * Called by the controller on every metadata result. It does not refresh by itself.
     */
    public void setLocation(LatLng location) {
        this.location = location;
    }

    @Override
    public String toString() {
        // An empty title falls back to Object.toString, which the controller's feed logs then
        // show.
        if (!TextUtils.isEmpty(title)) {
            return title;
        } else {
            return super.toString();
        }
    }
}
