/*
 * Lazily builds one Retrofit service over an OkHttp client that rewrites each request and
 * re-authenticates on rejection, then wraps its endpoints in fire-and-forget calls. Results never
 * come back directly: listeners write into the data model and settings and post EventBus events.
 * Every call goes through enqueueRequest, which can keep at most one pending call per tag in a
 * concurrent map, cancelling the older call when a new one arrives. Calls without a tag are never
 * tracked or cancelled.
 */
package nl.brisabex.android.mpapi;

import com.evtetec.android.core.networking.CurrentApiConfig;
import androidx.annotation.NonNull;

import com.evtetec.android.base.Mapper;
import com.evtetec.android.core.utils.AppInfoProvider;
import com.evtetec.android.networking.ErrorListener;
import com.evtetec.android.networking.Listener;
import com.evtetec.android.networking.MpNetworkError;
import nl.brisabex.android.CurlInterceptorUtil;
import com.evtetec.android.core.tracking.analytics.AnalyticsTracker;
import org.koin.java.KoinJavaComponent;
import com.evtetec.android.tracking.analytics.GAEventCategory;

import de.greenrobot.event.EventBus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.capi.CompleteAdDataListener;
import nl.brisabex.android.capi.MpVolleyErrorListener;
import nl.brisabex.android.capi.json.BannerMetricsData;
import nl.brisabex.android.capi.json.ScoredReviews;
import nl.brisabex.android.datamodel.MpAd;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.datamodel.MpSettings;
import nl.brisabex.android.datamodel.newapi.PostNlPrepareShipmentResponse;
import nl.brisabex.android.event.PostNLCatalogReceivedEvent;
import nl.brisabex.android.event.PostNlPrepareShipmentResponseEvent;
import nl.brisabex.android.event.ScoredReviewsDataEvent;
import nl.brisabex.android.mpapi.postnl.PostNLCatalog;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class NewApiImpl implements NewApi {
    public static final String MEDIA_TYPE_JSON = "application/json; charset=utf-8";

    /**
     * Passing this null tag makes a request untracked and uncancellable.
     */
    private static final String NO_CANCEL_TAG = null;

    private static final String POSTNL_TAG = "postNLTag";
    private static final String SCORED_REVIEWS_TAG = "scoredReviews";

    /**
     * Maps each tag to its pending call; a concurrent map because Retrofit callbacks remove
     * entries while callers add them.
     */
    final private Map<String, Call<?>> cancellableRequests = new ConcurrentHashMap<>();

    private NewApiService newApiService;

    private void createServices() {
        OkHttpClient.Builder httpClientBaseBuilder = getOkHttpClientBuilder();
        Retrofit.Builder retrofitBaseBuilder = getRetrofitBuilder(httpClientBaseBuilder);

        newApiService = getNewApiServiceFromBuilder(retrofitBaseBuilder);
    }

    /**
     * The service is built on first use, and later calls return the same instance.
     */
    @Override
    public NewApiService getApiService() {
        if (newApiService == null) {
            createServices();
        }

        return newApiService;
    }


    /**
     * Retrofit needs a base URL ending in a slash; relative endpoint paths are resolved beneath
     * it.
     */
    private NewApiService getNewApiServiceFromBuilder(Retrofit.Builder baseBuilder) {
        Retrofit newApiRetrofit = baseBuilder
                .baseUrl(CurrentApiConfig.INSTANCE.getApiConfig().getNewApiEndPoint() + "/")
                .build();
        return newApiRetrofit.create(NewApiService.class);
    }

    /**
     * The interceptor adds query parameters and headers to every request, the authenticator
     * handles rejected responses, and both timeouts are 30 seconds.
     */
    private OkHttpClient.Builder getOkHttpClientBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.readTimeout(30L, TimeUnit.SECONDS);
        builder.connectTimeout(30L, TimeUnit.SECONDS);
        builder.addInterceptor(new NewApiInterceptor());
        builder.authenticator(new NewApiAuthenticator(KoinJavaComponent.get(AnalyticsTracker.class)));
        CurlInterceptorUtil.addInterceptorTo(builder);
        return builder;
    }

    /**
     * JSON bodies are read and written by Jackson through the shared camel-case mapper.
     */
    private Retrofit.Builder getRetrofitBuilder(OkHttpClient.Builder httpClientBuilder) {
        return new Retrofit.Builder()
                .addConverterFactory(JacksonConverterFactory.create(Mapper.getCamelCase()))
                .callFactory(httpClientBuilder.build());
    }

    @Override
    public void resetForDebug() {
    }

    /**
     * Publishes any cached catalog to the data model at once; a later network result overwrites
     * both the model and the cache and posts an event, and an error posts the same event carrying
     * the error.
     */
    @Override
    public void getPostNLCatalog() {
        PostNLCatalog cache = MpSettings.getPostNlCatalog();

        if (cache != null) {
            MpDataModel.getInstance().setPostNLCatalog(cache);
        }

        Listener<PostNLCatalog> listener = success -> {
            MpDataModel.getInstance().setPostNLCatalog(success);
            MpSettings.setPostNlCatalog(success);
            EventBus.getDefault().post(new PostNLCatalogReceivedEvent());

        };

        MpVolleyErrorListener errorListener = new MpVolleyErrorListener() {
            @Override
            public void customErrorHandler(MpNetworkError error) {
                EventBus.getDefault().post(new PostNLCatalogReceivedEvent().setError(error));
            }
        };

        // While a catalog request is pending, further calls skip the network, so a repeat call
        // does not cancel the one already running.
        if (!cancellableRequests.containsKey(POSTNL_TAG)) {
            enqueueRequest(getApiService().getPostNLCatalogEndpoint(), listener, errorListener, POSTNL_TAG);
        }
    }

    /**
     * Both outcomes are posted as sticky events tagged with the item id, so subscribers that
     * register later still receive the last result.
     */
    @Override
    public void getScoredReviews(final String itemId, final String userId) {
        ErrorListener errorListener = volleyError -> EventBus.getDefault().postSticky(new ScoredReviewsDataEvent().setAdUrn(itemId).setError(volleyError));

        Listener<ScoredReviews> listener = new CompleteAdDataListener<ScoredReviews>(itemId) {
            @Override
            public void onResponse(MpAd ad, ScoredReviews response) {
                ad.setScoredReviews(response);
            }

            @Override
            public void onResponseProcessed(ScoredReviews scoredReviews) {
                EventBus.getDefault().postSticky(new ScoredReviewsDataEvent().setScoredReviews(scoredReviews).setAdUrn(itemId));
            }
        };

        // Sharing one tag means a new reviews request cancels any still pending one, even for a
        // different item.
        enqueueRequest(getApiService().getScoredReviews(userId), listener, errorListener, SCORED_REVIEWS_TAG);
    }

    @Override
    public void postNlPrepareShipment(String adId, boolean userData) {
        MpVolleyErrorListener errorListener = new MpVolleyErrorListener() {
            @Override
            public void customErrorHandler(MpNetworkError error) {
                EventBus.getDefault().post(new PostNlPrepareShipmentResponseEvent().setError(error));
            }
        };

        Listener<PostNlPrepareShipmentResponse> listener = response -> EventBus.getDefault().post(new PostNlPrepareShipmentResponseEvent().setUrl(response.url));

        // No tag, so overlapping shipment requests all run and each posts its own event.
        enqueueRequest(getApiService().getPostNlPrepareShipment(adId, userData), listener, errorListener);
    }

    /**
     * The full metrics URL is passed through the service's URL parameter and so replaces the base
     * URL; with no listeners the response is ignored.
     */
    @Override
    public void trackBannerMetric(BannerMetricsData data) {
        String endpoint = CurrentApiConfig.INSTANCE.getApiConfig().getMetricsEndPoint() + "/";
        String displayMetricsEndpoint = endpoint + "display?platform=Android";

        Call<Void> displayMetricsCall = getApiService().postBannerMetric(displayMetricsEndpoint, data, AppInfoProvider.INSTANCE.getPureAppVersionString());

        enqueueRequest(displayMetricsCall, null, null);
    }

    /**
     * With a tag, any call already stored under it is cancelled and the event is tracked before
     * the new call is stored; the callbacks then send 2xx bodies to the listener and other
     * responses or failures to the error listener, skipping whichever is null.
     */
    private <T> void enqueueRequest(final Call<T> call, final Listener<T> listener, final ErrorListener errorListener, final String tag) {
        if (tag != null) {
            if (cancellableRequests.containsKey(tag)) {
                Call<?> requestToCancel = cancellableRequests.remove(tag);
                if (requestToCancel != null) {
                    requestToCancel.cancel();
                }
                MpAnalyticsTracker.trackEvent(GAEventCategory.CAPI, "RequestsCancelled", "NewApi:" + tag);
            }
            cancellableRequests.put(tag, call);
        }

        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(@NonNull Call<T> call, @NonNull Response<T> response) {
                // A response can still arrive for a cancelled call; it is tracked but processed as
                // normal.
                if (call.isCanceled()) {
                    MpAnalyticsTracker.trackEvent(GAEventCategory.CAPI, "CancelledRequestReceived", "NewApi:" + tag);
                }

                // The entry is removed only if it is still this call, so finishing an older call
                // does not drop a newer call stored under the same tag.
                if (tag != null && cancellableRequests.get(tag) == call) {
                    cancellableRequests.remove(tag);
                }

                if (response.isSuccessful()) {
                    if (listener != null) listener.onResponse(response.body());
                } else {
                    if (errorListener != null) errorListener.onErrorResponse(new MpNetworkError(response.errorBody(), response.code()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<T> call, @NonNull Throwable t) {
                // A cancelled call ends quietly: its map entry was already replaced when it was
                // cancelled.
                if (call.isCanceled()) return;
                if (tag != null) {
                    cancellableRequests.remove(tag);
                }

                ErrorListener errorHandler = errorListener;
                if (errorHandler != null) {
                    errorHandler.onErrorResponse(new MpNetworkError(t));
                }
            }
        });
    }

    private <T> void enqueueRequest(Call<T> call, final Listener<T> listener, final ErrorListener errorListener) {
        enqueueRequest(call, listener, errorListener, NO_CANCEL_TAG);
    }
}
