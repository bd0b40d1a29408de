package nl.brisabex.android.apis;

import com.evtetec.android.networking.MpNetworkError;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.capi.CapiException;
import nl.brisabex.android.capi.MpApi;
import nl.brisabex.android.capi.json.FavoritesAndBidsWrapper;
import nl.brisabex.android.capi.json.OrderStatus;
import nl.brisabex.android.intentservice.MyAdsIntentService;
import nl.brisabex.android.mpapi.NewApi;
import nl.brisabex.android.service.ControllerContainer;

/**
 * One front for the app's APIs: the calls that screens start and whose results arrive as events.
 * Each call goes to the API that serves it: the classifieds API (MpApi) or the newer REST API
 * (NewApi).
 */
public class MergedApi {

    private final MpApi capiEndpoint;
    private final NewApi newApi;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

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

    /**
     * Loads the user's saved ads and bids in the background into their controllers, which then
     * report it. An unchanged answer (same ETag) keeps what the controllers hold.
     */
    public void getFavoritesAndBids(final String etag) {
        executor.execute(() -> {
            ControllerContainer controllers = MpApplication.getInstance().getControllerContainer();
            try {
                FavoritesAndBidsWrapper wrapper = capiEndpoint.getMyBidsAndFavorites(etag);
                if (wrapper != null) {
                    controllers.getMyFavoritesController().setData(wrapper.favorites, wrapper.etag);
                    controllers.getMyBidsController().setData(wrapper.bids, wrapper.etag);
                }
                controllers.getMyFavoritesController().notifyDataLoadFinished();
                controllers.getMyBidsController().notifyDataLoadFinished();
            } catch (CapiException e) {
                MpNetworkError error = new MpNetworkError(e);
                controllers.getMyFavoritesController().notifyDataLoadFinishedWithError(error);
                controllers.getMyBidsController().notifyDataLoadFinishedWithError(error);
            }
        });
    }

    /**
     * The order's state, asked on the calling thread. A failed request gives a state without a
     * status, so a caller that waits for "PAID" asks again.
     */
    public OrderStatus getOrderStatus(String orderId) {
        try {
            OrderStatus orderStatus = capiEndpoint.getOrderStatus(orderId);
            return orderStatus == null ? new OrderStatus() : orderStatus;
        } catch (CapiException e) {
            return new OrderStatus();
        }
    }
}
