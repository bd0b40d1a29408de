package nl.brisabex.android.mpapi;

import nl.brisabex.android.capi.json.BannerMetricsData;

/**
 * The marketplace's newer REST API (Retrofit, NewApiService). Results arrive as EventBus events;
 * NewApiImpl is the implementation.
 */
public interface NewApi {

    NewApiService getApiService();

    /**
     * Drops the built service, so that the next call builds it again for the current endpoint.
     */
    void resetForDebug();

    void getPostNLCatalog();

    void getScoredReviews(String itemId, String userId);

    void postNlPrepareShipment(String adId, boolean userData);

    void trackBannerMetric(BannerMetricsData data);
}
