/*
 * Drives a tabbed feeds screen. When a view attaches, it asks the repository for the list of feeds
 * and adds one tab per feed. It then restores the remembered tab and, for the selected tab, shows
 * a login or location message or else starts loading ads. The repository answers through the
 * FeedsCallback methods implemented here. isAwaitingBackendResponse is set before each request and
 * cleared when its answer is handled, which keeps scrolling from starting overlapping page
 * requests. Switching tabs clears currentFeed, and ad responses for a feed other than the selected
 * tab are not shown.
 */
package nl.brisabex.android.themepage.feeds;

import android.location.Location;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.capi.json.JsonDiscoveryMetadata;
import nl.brisabex.android.datamodel.FeedItem;
import nl.brisabex.android.datamodel.MpDataModel;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

class FeedsPresenter
        implements
            FeedsContract.Presenter,
            FeedsRepository.FeedsCallback {

    /**
     * The distance in meters that a location has to change before we deem it as "The location has changed".
     */
    static final float LOCATION_CHANGE_THRESHOLD = 1500;

    private FeedsContract.View view;

    private FeedsRepository repository;

    private MpDataModel mpDataModel;
    private MpApplication mpApplication;

    /**
     * Kept as a string because every repository call takes the category id in that form.
     */
    private String categoryId;

    /**
     * True from the moment a request is issued until its answer is handled.
     * onNearlyScrolledToBottom checks it so that only one page request runs at a time.
     */
    private boolean isAwaitingBackendResponse;

    /**
     * Null until onFeedsReceived runs. Several methods index into it with selectedTabPosition, so
     * they rely on the list being loaded and the position being within its range.
     */
    private List<JsonDiscoveryMetadata.FeedData> feeds;
    /**
     * The tab index handed in by the constructor. It is applied only once the feeds have arrived.
     */
    private int previouslySelectedTab;
    private int selectedTabPosition = 0;

    /**
     * The latest feed received for the selected tab. It is null after a tab switch until ads
     * arrive, and onAdsReceived uses that null to track the first impression only.
     */
    private Feed currentFeed;

    /**
     * Sent with every ad request. They stay 0.0 if no location was known at construction and none
     * has since been accepted.
     */
    private double latitude;
    private double longitude;

    private int maxAmountOfFeeds;

    FeedsPresenter(final int categoryId, int maxAmountOfFeeds, FeedsRepository repository, MpDataModel mpDataModel, MpApplication mpApplication, int previouslySelectedTab) {
        this.categoryId = Integer.toString(categoryId);
        this.maxAmountOfFeeds = maxAmountOfFeeds;
        this.repository = repository;
        this.mpDataModel = mpDataModel;
        this.mpApplication = mpApplication;
        this.previouslySelectedTab = previouslySelectedTab;

        // Storing the location here lets the very first ad request already carry it when a
        // location is available.
        checkAndStoreLocation();
    }

    @Override
    public void attachView(FeedsContract.View view) {
        this.view = view;
        // The view is set before requesting because the repository may answer straight away from
        // its cache. onFeedsReceived then uses the view within this same call.
        requestFeeds();
    }

    @Override
    public void detachView() {
        // Cancelled calls are not reported to the callback by the repository, so nothing is routed
        // to the view after it is nulled below.
        repository.cancelAndRemoveRequests();
        isAwaitingBackendResponse = false;
        view = null;
    }

    @Override
    public void onClickActionUpFab() {
    }

    @Override
    public void onLocationButtonClicked() {
    }

    @Override
    public void onLoginButtonClicked() {
    }

    /**
     * Returns true if the new location is more than LOCATION_CHANGE_THRESHOLD meters away from the
     * stored location, or if no current location is available.
     *
     * @param newLatitude the new latitude
     * @param newLongitude the new longitude
     * @return true if location is different enough
     */
    private boolean changedLocationIsDifferentEnough(double newLatitude, double newLongitude) {
        if (mpDataModel.getLocationProvider() != null
                && mpDataModel.getLocationProvider().getLocation() != null )
        {
            // Location.distanceBetween writes the distance in meters into distance[0]. For
            // example, stored 52.00,4.00 against new 52.02,4.00 is about 2224 m, which is above
            // 1500, so the method returns true.
            float[] distance = { 0.0F };
            Location.distanceBetween(
                    latitude,
                    longitude,
                    newLatitude,
                    newLongitude,
                    distance
            );

            float relativeDifferenceInMeters = Math.abs(distance[0]);
            return relativeDifferenceInMeters > LOCATION_CHANGE_THRESHOLD;
        }

        return true;
    }

    private void checkAndStoreLocation() {
        if ( mpDataModel.getLocationProvider() != null &&
                mpDataModel.getLocationProvider().getLocation() != null){
            latitude = mpDataModel.getLocationProvider().getLocation().getLatitude();
            longitude = mpDataModel.getLocationProvider().getLocation().getLongitude();
        }
    }

    /**
     * Assumes the feeds are loaded and selectedTabPosition is within range.
     */
    private String getCurrentFeedId() {
        return feeds.get(selectedTabPosition).feedId;
    }

    @Nullable
    private JsonDiscoveryMetadata.FeedData getFeed(String feedId) {
        // A linear search by id that returns null when no feed matches.
        for (JsonDiscoveryMetadata.FeedData feed : feeds) {
            if (feed.feedId.equals(feedId))
                return feed;
        }
        return null;
    }

    private boolean hasDifferentFeedIdThanSelectedTab() {
        // Callers must make sure currentFeed is not null before calling this.
        return !currentFeed.getFeedId().equals(feeds.get(selectedTabPosition).feedId);
    }

    private boolean hasNoMoreAdsToLoadForCurrentFeed() {
        return currentFeed != null && currentFeed.hasNoMoreAdsToLoad();
    }

    /**
     * presentSelectedTab checks the login rule first, so the login message wins when a tab
     * requires both login and location.
     */
    private boolean isLocationRequiredAndLocationUnkown() {
        return !feeds.isEmpty()
                && feeds.get(selectedTabPosition).locationRequired
                && (mpDataModel.getLocationProvider() == null
                        || mpDataModel.getLocationProvider().getLocation() == null);
    }

    private boolean isLoginRequiredAndUserNotLoggedIn() {
        return !feeds.isEmpty()
                && feeds.get(selectedTabPosition).loginRequired
                && !isUserLoggedIn();
    }

    boolean isUserLoggedIn() {
        return MpDataModel.isUserLoggedIn();
    }

    @Override
    public void onAdClicked(int positionInFeed) {
        // The bounds check ignores clicks at positions that no longer exist in the current feed.
        if (currentFeed != null
                && positionInFeed >= 0
                && positionInFeed < currentFeed.getAds().size()) {
            FeedItem clickedFeedItem = currentFeed.getAds().get(positionInFeed);
            JsonDiscoveryMetadata.FeedData feedData = feeds.get(selectedTabPosition);
            String pageLocation = feedData.pageLocation;
            // A fixed page location is used when the feed metadata gives none.
            if (TextUtils.isEmpty(pageLocation)) {
                pageLocation = "L1_CATEGORY_FEED";
            }
            view.showVip(clickedFeedItem, feedData.analyticsLabel, pageLocation);
        }
    }

    @Override
    public void onAdsReceived(Feed feed) {

        // Track the impression only for the first ads received for a feed
        if (currentFeed == null) {
            trackEvent("Displayed", getFeed(feed.getFeedId()).analyticsLabel);
        }

        // The feed is stored even when the user has since switched tabs. The check that follows
        // then only stops it from being displayed.
        currentFeed = feed;

        if (hasDifferentFeedIdThanSelectedTab()) {
            return;
        }

        // An empty first result shows the no-ads message and never adds the scroll listener, so
        // paging cannot start.
        if (currentFeed.getAds().isEmpty()) {
            view.showNoAdsFoundMessage();
            isAwaitingBackendResponse = false;
            return;
        }

        presentUpdatedFeed();
    }

    @Override
    public void onFailedToGetAds(@Nullable Throwable throwable) {
        // Failures for a tab no longer selected change nothing.
        if (currentFeed != null && hasDifferentFeedIdThanSelectedTab()) {
            return;
        }

        // The no-ads message appears only when nothing is on screen. A failure while loading a
        // further page keeps the ads already shown.
        if (currentFeed == null || currentFeed.getAds().isEmpty()) {
            view.showNoAdsFoundMessage();
        }
        isAwaitingBackendResponse = false;
    }

    @Override
    public void onFailedToGetFeeds(@Nullable Throwable throwable) {
        view.onFailedToGetFeeds();
        // The no-connection message is shown in addition to the general failure handling whenever
        // no connection is available.
        if (!MpApplication.hasAConnection()) {
            view.showNoConnectionMessage();
        }
        isAwaitingBackendResponse = false;
    }

    @Override
    public void onFeedsReceived(List<JsonDiscoveryMetadata.FeedData> feeds) {
        this.feeds = feeds;

        // Tabs must exist before the view can select the remembered one.
        setupTabs();

        // Ensure that the remembered tab is selected first
        view.selectPreviousTabIfScreenWasRecreated();

        // The remembered index becomes the current tab, so presentSelectedTab loads that tab
        // rather than the first.
        selectedTabPosition = previouslySelectedTab;

        presentSelectedTab();

        isAwaitingBackendResponse = false;
    }

    @Override
    public void onLoadMoreEvent(Feed feed) {
        try {
            // The label is the feed label followed by the page number; for example, label "shoes"
            // on page 2 gives "shoes2". An exception, such as an unknown feed id, only skips the
            // tracking.
            trackEvent("LoadMore", getFeed(feed.getFeedId()).analyticsLabel + feed.getPage());
        } catch (Exception e) {
           // Tracking is skipped when the feed data is missing
        }
    }


    @Override
    public void onLocationReceived(double newLatitude, double newLongitude) {

        // Only a tab that requires location reloads, and only when the move exceeds the threshold.
        // Smaller moves keep the stored coordinates unchanged.
        if (feeds != null
                && (feeds.get(selectedTabPosition).locationRequired)
                && changedLocationIsDifferentEnough(newLatitude, newLongitude)){
            latitude = newLatitude;
            longitude = newLongitude;

            presentSelectedTab();
        }

    }

    @Override
    public void onNearlyScrolledToBottom() {
        // Paging is blocked while a request is pending or when the current feed reports it has no
        // more ads to load.
        if (isAwaitingBackendResponse || hasNoMoreAdsToLoadForCurrentFeed()) {
            return;
        }
        requestMoreAds();
    }

    @Override
    public void onTabSelected(int position) {
        // Only react when the selected tab has changed
        if(selectedTabPosition != position){
            view.removeOnScrollListener();
            currentFeed = null;
            selectedTabPosition = position;

            presentSelectedTab();

        }
    }

    private void trackEventForCurrentFeed(String eventName) {
        // The size check keeps tracking from throwing before the feeds load or when the index is
        // out of range.
        if (feeds != null && feeds.size() > selectedTabPosition) {
            trackEvent(eventName, feeds.get(selectedTabPosition).analyticsLabel);
        }
    }

    void trackEvent(String eventName, String label) {
        MpAnalyticsTracker.trackEvent(GAEventCategory.L1_PAGE_FEED, eventName, label);
    }

    @Override
    public void onUserLoggedIn() {
        // Only a tab that was blocked by the login requirement needs to be presented again.
        if (feeds != null && feeds.get(selectedTabPosition).loginRequired) {
            presentSelectedTab();
        }
    }

    private void presentFeed() {
        if (feeds != null && !feeds.isEmpty()) {
            requestAds();
        }
    }

    /**
     * Checks run in order: login, then location, and only then loading. Each message replaces
     * loading for the selected tab.
     */
    private void presentSelectedTab() {
        if (isLoginRequiredAndUserNotLoggedIn()) {
            view.showLoginRequiredMessage();
        } else if (isLocationRequiredAndLocationUnkown()) {
            view.showLocationRequiredMessage();
        } else {
            view.showLoadingIndicator();
            presentFeed();
        }
    }

    private void presentUpdatedFeed() {
        // The items are copied into a fresh list before being handed to the view.
        List<FeedItem> feedItemList = new ArrayList<>();

        for (FeedItem advert : currentFeed.getAds()) {
            feedItemList.add(advert);
        }
        view.showAds(feedItemList, currentFeed.getTargetingConfigurations());

        // The scroll listener is added again here because a tab change removes it.
        view.addScrollListener();

        isAwaitingBackendResponse = false;
    }

    private void requestAds() {
        isAwaitingBackendResponse = true;

        // This asks for the first page. The repository may answer at once from its cache instead
        // of over the network.
        repository.getAds(feeds.get(selectedTabPosition).feedId, categoryId, latitude, longitude, this);
    }

    private void requestFeeds() {
        isAwaitingBackendResponse = true;
        repository.getFeeds(categoryId, maxAmountOfFeeds, this);
    }

    private void requestMoreAds() {
        isAwaitingBackendResponse = true;

        // The repository works out the offset of the next page from the cached feed's page count.
        repository.getMoreAds(getCurrentFeedId(), categoryId, latitude, longitude, this);
    }

    private void setupTabs() {
        for (JsonDiscoveryMetadata.FeedData feedData : feeds) {
            view.addTab(feedData.displayTitle);
        }
    }

}
