package nl.brisabex.android.apis;

import nl.brisabex.android.capi.MpApi;
import nl.brisabex.android.intentservice.MyAdsIntentService;
import nl.brisabex.android.mpapi.NewApi;

/**
 * One front for the app's APIs: the calls that screens start and whose results arrive as events.
 * Each call goes to the API that serves it: the classifieds API (MpApi) or the newer REST API
 * (NewApi).
 */
public class MergedApi {

    private final MpApi capiEndpoint;
    private final NewApi newApi;

    public MergedApi(MpApi capiEndpoint, NewApi newApi) {
        this.capiEndpoint = capiEndpoint;
        this.newApi = newApi;
    }

    public MpApi getCapiEndpoint() {
        return capiEndpoint;
    }

    public NewApi getNewApi() {
        return newApi;
    }

    /**
     * Loads the user's own ads in the background; the result is broadcast by MyAdsIntentService.
     */
    public void getMyAds() {
        MyAdsIntentService.getMyAdsInBackground(null);
    }

    /**
     * The seller's scored reviews for the ad; a ScoredReviewsDataEvent carries the result.
     */
    public void getScoredReviews(String adUrn, String userId) {
        newApi.getScoredReviews(adUrn, userId);
    }

    /**
     * Prepares a PostNL shipment for the ad; a PostNlPrepareShipmentResponseEvent carries the
     * result.
     */
    public void postNlPrepareShipment(String adId, boolean userData) {
        newApi.postNlPrepareShipment(adId, userData);
    }
}
