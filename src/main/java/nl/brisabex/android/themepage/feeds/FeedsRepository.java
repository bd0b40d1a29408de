/*
 * Fetches the feed list and pages of ads for each feed through CapiService's Retrofit calls, keeps
 * them in memory, and reports the results to a FeedsCallback. Once feedsData is filled, getFeeds
 * answers from it without a request. Ads are cached per feed id in feeds: getAds returns the
 * cached feed, while getMoreAds requests the next page by offset. A cached location-based feed is
 * dropped once the location moves past the presenter's threshold. Every enqueued call is added to
 * cancellableRequests so that cancelAndRemoveRequests can abort it, and cancelled calls report
 * nothing.
 */
package nl.brisabex.android.themepage.feeds;

import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import nl.brisabex.android.capi.CapiService;
import nl.brisabex.android.capi.json.JsonDiscoveryMetadata;
import nl.brisabex.android.capi.json.JsonDiscoveryResult;
import nl.brisabex.android.capi.json.TargetingConfiguration;
import nl.brisabex.android.datamodel.FeedItem;
import nl.brisabex.android.utils.BannerTargetingPosition;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedsRepository {

    /**
     * The page size. Offsets for further pages are multiples of it.
     */
    private static final int ADS_REQUEST_SIZE = 40;
    private CapiService capiService;

    /**
     * Wrapped as a synchronized list because entries are added and removed from request callbacks.
     * Iteration in cancelAndRemoveRequests holds the list's lock, as a synchronized list requires.
     */
    private final List<Call<?>> cancellableRequests;

    /**
     * At most one cached Feed per feed id is expected, since feeds are added only when no stored
     * one is found.
     */
    private final List<Feed> feeds;
    private final List<JsonDiscoveryMetadata.FeedData> feedsData;

    /**
     * The location that cached feeds were fetched with, compared against new locations to detect
     * staleness. It is 0.0 until a first-page response records one.
     */
    private double latitude;
    private double longitude;

    public FeedsRepository(CapiService capiService) {
        this.capiService = capiService;
        feeds = new ArrayList<>();
        feedsData = new ArrayList<>();

        cancellableRequests = Collections.synchronizedList(new ArrayList<Call<?>>());
    }

    private boolean changedLocationIsDifferentEnough(double newLatitude, double newLongitude) {
        float[] distance = { 0.0F };
        Location.distanceBetween(
                latitude,
                longitude,
                newLatitude,
                newLongitude,
                distance
        );

        float relativeDifferenceInMeters = Math.abs(distance[0]);
        return relativeDifferenceInMeters > FeedsPresenter.LOCATION_CHANGE_THRESHOLD;
    }

    /**
     * @param feedId The feedId identifying the feed for which ads will be fetched.
     * @param categoryId The id to do a search request for.
     * @param offset The offset of the first ad to fetch.
     * @param latitude The user's latitude.
     * @param longitude The user's longitude.
     * @param callback The callback to inform on the success/failure of the fetching procedure.
     * @param isCategoryFeed True if the content is fetched for a Category page, else false.
     */
    private void doRequestForAds(String feedId, String categoryId, int offset, double latitude, double longitude,
                                FeedsCallback callback, boolean isCategoryFeed) {
        // The category flag selects which endpoint serves the same paging parameters.
        Call<JsonDiscoveryResult> call = isCategoryFeed?
                capiService.getAdsForCategoryFeed(feedId, categoryId, offset, ADS_REQUEST_SIZE, latitude, longitude, null):
                capiService.getAdsForThemeFeed(feedId, categoryId, offset, ADS_REQUEST_SIZE, latitude, longitude, null);
        cancellableRequests.add(call);

        call.enqueue(
            new Callback<JsonDiscoveryResult>() {
                @Override
                public void onResponse(Call<JsonDiscoveryResult> call, Response<JsonDiscoveryResult> response) {

                    if (response.isSuccessful() && response.body() != null) {

                        // Only a first-page response records its location, so the stored location
                        // reflects where a feed's first page was loaded.
                        if (offset == 0) {
                            FeedsRepository.this.latitude = latitude;
                            FeedsRepository.this.longitude = longitude;
                        }
                        Feed feed = updateAndGetFeed(feedId, response.body().listings, callback);
                        callback.onAdsReceived(feed);
                    } else {
                        callback.onFailedToGetAds(null);
                    }

                    // The call is removed once it has been handled, whether it succeeded or
                    // failed.
                    cancellableRequests.remove(call);
                }

                @Override
                public void onFailure(Call<JsonDiscoveryResult> call, Throwable t) {
                    // Canceled requests are not reported to the callback
                    if (call.isCanceled()) {
                        return;
                    }

                    callback.onFailedToGetAds(t);
                    cancellableRequests.remove(call);
                }
            }
        );
    }

    /**
     * @param categoryId The id to do a search request for.
     * @param maxAmountOfFeeds The maximum number of feeds to fetch.
     * @param callback The callback to inform on the success/failure of the fetching procedure.
     * @param isCategoryFeed True if the content is fetched for a Category page, else false.
     */
    private void doRequestForFeeds(String categoryId, int maxAmountOfFeeds, FeedsCallback callback, boolean isCategoryFeed) {

        Call<JsonDiscoveryMetadata> call = isCategoryFeed?
                capiService.getAvailableCategoryFeeds(maxAmountOfFeeds, categoryId):
                capiService.getAvailableThemeFeeds(maxAmountOfFeeds, categoryId);
        cancellableRequests.add(call);

        call.enqueue(
            new Callback<JsonDiscoveryMetadata>() {
                @Override
                public void onFailure(Call<JsonDiscoveryMetadata> call, Throwable t) {
                    // Canceled requests are not reported to the callback
                    if (call.isCanceled()) {
                        return;
                    }

                    callback.onFailedToGetFeeds(t);
                    cancellableRequests.remove(call);
                }

                @Override
                public void onResponse(Call<JsonDiscoveryMetadata> call, Response<JsonDiscoveryMetadata> response) {
                    // A missing body or feed list counts as a failure. A valid list replaces the
                    // cached metadata entirely.
                    if (response.isSuccessful() && response.body() != null && response.body().feeds != null) {
                        feedsData.clear();
                        feedsData.addAll(response.body().feeds);
                        callback.onFeedsReceived(response.body().feeds);
                    } else {
                        callback.onFailedToGetFeeds(null);
                    }

                    cancellableRequests.remove(call);
                }
            }
        );
    }

    /**
     * Returns null both when the feed is absent and when it is stale. In the stale case, the new
     * location is recorded and the feed is removed, so the caller fetches it again from offset 0.
     */
    private Feed getFeedIfStored(@NonNull String feedId, double latitude, double longitude) {
        for (Feed feed : feeds) {
            if (feedId.equals(feed.getFeedId())) {
                if (isLocationBased(feed)
                    && changedLocationIsDifferentEnough(latitude, longitude)){
                    this.latitude = latitude;
                    this.longitude = longitude;
                    feeds.remove(feed);
                    return null;
                } else {
                    return feed;
                }
            }
        }
        return null;
    }

    /**
     * Returns an empty list when no metadata matches the id.
     */
    private List<TargetingConfiguration> getTargetingConfigurationForFeed(@NonNull String feedId) {
        for (JsonDiscoveryMetadata.FeedData feedData : feedsData) {
            if (feedData.feedId.equals(feedId)) {
                return feedData.targetingConfigurations;
            }
        }
        return new ArrayList<>();
    }

    /**
     * An id with no metadata is treated as not location-based, so its cached feed is never dropped
     * for moving.
     */
    private boolean isLocationBased(Feed feed) {
        for (JsonDiscoveryMetadata.FeedData feedData : feedsData) {
            if(feedData.feedId.equals(feed.getFeedId()))
                return feedData.locationRequired;
        }
        return false;
    }


    private Feed updateAndGetFeed(String feedId, List<FeedItem> newAds, FeedsCallback callback) {
        // Passes the stored coordinates themselves, so the distance is zero and the location check
        // never drops a feed at this point.
        Feed feed = getFeedIfStored(feedId, latitude, longitude);

        if (feed != null) {
            // Existing feeds are extended with the new page, and onLoadMoreEvent lets the callback
            // track that page.
            feed.update(newAds);
            callback.onLoadMoreEvent(feed);
        } else {
            // A new feed gets its targeting configurations parsed from the cached metadata for its
            // id.
            Map<BannerTargetingPosition,TargetingConfiguration> configurationMap =  TargetingConfiguration.processTargetingConfigurations(getTargetingConfigurationForFeed(feedId));
            feed = new Feed(feedId, newAds, configurationMap);
            feeds.add(feed);
        }

        return feed;
    }

    public void cancelAndRemoveRequests() {
        synchronized (cancellableRequests) {
            for (Call<?> call : cancellableRequests) {
                // Only calls not yet cancelled are cancelled; the list is then emptied in full.
                if (!call.isCanceled()) {
                    call.cancel();
                }
            }
            cancellableRequests.clear();
        }
    }

    /**
     * After this, the next getFeeds call goes to the network again and every feed starts from its
     * first page.
     */
    public void clear() {
        cancelAndRemoveRequests();
        feedsData.clear();
        feeds.clear();
    }

    /**
     * These overloads default to the category-feed endpoints.
     */
    public void getAds(@NonNull String feedId, String categoryId, double latitude, double longitude, FeedsCallback callback) {
        getAds(feedId, categoryId, latitude, longitude, callback, true);
    }

    void getFeeds(String categoryId, int maxAmountOfFeeds, FeedsCallback callback) {
        getFeeds(categoryId, maxAmountOfFeeds, callback, true);
    }

    public void getMoreAds(@NonNull String feedId, String categoryId, double latitude, double longitude, FeedsCallback callback) {
        getMoreAds(feedId, categoryId, latitude, longitude, callback, true);
    }

    public void getAds(@NonNull String feedId, String categoryId, double latitude, double longitude, FeedsCallback callback, boolean isCategoryFeed) {
        // A cached and still-current feed is reported synchronously, without any request.
        Feed feed = getFeedIfStored(feedId, latitude, longitude);

        if (feed == null) {
            doRequestForAds(feedId, categoryId, 0, latitude, longitude, callback, isCategoryFeed);
        } else {
            callback.onAdsReceived(feed);
        }
    }

    public void getFeeds(String categoryId, int maxAmountOfFeeds, FeedsCallback callback, boolean isCategoryFeed) {
        if (feedsData.isEmpty()) {
            doRequestForFeeds(categoryId, maxAmountOfFeeds, callback, isCategoryFeed);
        } else {
            callback.onFeedsReceived(feedsData);
        }
    }

    public void getMoreAds(@NonNull String feedId, String categoryId, double latitude, double longitude, FeedsCallback callback, boolean isCategoryFeed) {
        Feed feed = getFeedIfStored(feedId, latitude, longitude);

        if (feed == null) {
            // When no usable cached feed exists, for example one dropped after a move, loading
            // restarts from the first page.
            doRequestForAds(feedId, categoryId, 0, latitude, longitude, callback, isCategoryFeed);
        } else {
            // The offset is one page past the current page count. For example, page 0 gives 40 and
            // page 2 gives 120.
            int offset = (feed.getPage() * ADS_REQUEST_SIZE) + ADS_REQUEST_SIZE;
            doRequestForAds(feedId, categoryId, offset, latitude, longitude, callback, isCategoryFeed);
        }
    }

    /**
     * The presenter implements this interface. Every method may be called from inside a request
     * callback or synchronously from a cache hit.
     */
    public interface FeedsCallback {
        void onAdsReceived(Feed feed);
        void onFailedToGetAds(@Nullable Throwable throwable);
        void onFailedToGetFeeds(@Nullable Throwable throwable);
        void onFeedsReceived(List<JsonDiscoveryMetadata.FeedData> feeds);
        void onLoadMoreEvent(Feed feed);
    }

}
