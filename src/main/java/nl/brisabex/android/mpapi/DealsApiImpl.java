/*
 * Talks to the deals backend through a Retrofit service that is built on first use and cached. The
 * asynchronous calls enqueue a request and turn its outcome into events on the default EventBus.
 * The live list goes out as a sticky MpLiveDealsReceivedEvent and a single deal as a plain
 * MpDealReceivedEvent, each carrying either the data or an MpNetworkError.
 * getLiveDealsSynchronously runs the same list request on the calling thread and returns null when
 * it fails.
 */
package nl.brisabex.android.mpapi;

import com.evtetec.android.core.networking.CurrentApiConfig;
import android.content.pm.PackageManager;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import nl.brisabex.android.MpApplication;
import com.evtetec.android.networking.ErrorListener;
import com.evtetec.android.networking.Listener;
import com.evtetec.android.networking.MpNetworkError;
import com.evtetec.android.base.Mapper;
import nl.brisabex.android.capi.MpVolleyErrorListener;
import nl.brisabex.android.capi.json.Deal;
import nl.brisabex.android.capi.json.DealsItemsJsonHalWrapper;
import nl.brisabex.android.event.MpDealReceivedEvent;
import nl.brisabex.android.event.MpLiveDealsReceivedEvent;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class DealsApiImpl implements DealsApi {

    /**
     * Null until the first getApiService call, then reused for every later request.
     */
    private DealsApiService dealsApiService;

    @Override
    public DealsApiService getApiService() {
        if (dealsApiService == null) {

            // Read and connect timeouts are both 30 seconds.
            OkHttpClient client = new OkHttpClient.Builder()
                    .readTimeout(30, TimeUnit.SECONDS)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();
                            HttpUrl url = request.url();
                            // add the source and the app version to every request
                            HttpUrl.Builder builder = url.newBuilder();
                            // Every request gets source=android and the app's versionCode
                            // appended, e.g.
                            // deals/live?exclude_channels=app,android&source=android&version=123.
                            builder.addQueryParameter("source", "android");
                            try {
                                builder.addQueryParameter(
                                        "version",
                                        "" + MpApplication.getInstance().getPackageManager().getPackageInfo(MpApplication.getInstance().getPackageName(), 0).versionCode);
                            } catch (PackageManager.NameNotFoundException e) {
                                // Fall back to version 0 if the package info can't be found
                                builder.addQueryParameter(
                                        "version",
                                        "0");
                            }
                            // newBuilder keeps the original method, headers and body and swaps in
                            // only the extended URL.
                            Request newRequest = request.newBuilder()
                                    .url(builder.build())
                                    .build();
                            return chain.proceed(newRequest);
                        }
                    })
                    .build();

            // Retrofit requires a base URL ending in "/", hence the appended slash; the relative
            // paths in DealsApiService resolve against it, and response bodies are decoded by
            // Jackson with the camel-case mapper.
            dealsApiService = new retrofit2.Retrofit.Builder()
                    .baseUrl(CurrentApiConfig.INSTANCE.getApiConfig().getDealsEndPoint() + "/")
                    .addConverterFactory(JacksonConverterFactory.create(Mapper.getCamelCase()))
                    .callFactory(client)
                    .build().create(DealsApiService.class);
        }
        return dealsApiService;
    }

    /**
     * Funnels every call into one of two outcomes: a 2xx response passes its body to listener, any
     * other status becomes a generic "Unknown error", and a transport failure becomes an error
     * wrapping the throwable.
     */
    private <T> void enqueueRequest(Call<T> call, final Listener<T> listener, final ErrorListener errorListener) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, retrofit2.Response<T> response) {
                if (response.isSuccessful()) {
                    listener.onResponse(response.body());
                } else {
                    errorListener.onErrorResponse(new MpNetworkError("Unknown error"));
                }
            }
            @Override
            public void onFailure(Call<T> call, Throwable t) {
                errorListener.onErrorResponse(new MpNetworkError(t));
            }
        });
    }

    @Override
    public void getLiveDeals() {
        MpVolleyErrorListener errorListener = new MpVolleyErrorListener() {
            @Override
            public void customErrorHandler(MpNetworkError error) {
                // Sticky, so a screen that subscribes later still sees the latest failure or list.
                EventBus.getDefault().postSticky(new MpLiveDealsReceivedEvent().setError(error));
            }
        };

        Listener<DealsItemsJsonHalWrapper> listener = new Listener<DealsItemsJsonHalWrapper>() {
            @Override
            public void onResponse(DealsItemsJsonHalWrapper response) {
                // The deals sit inside the HAL wrapper's embedded section and are unwrapped before
                // posting.
                EventBus.getDefault().postSticky(new MpLiveDealsReceivedEvent().setDeals(response.embedded.deals));
            }
        };

        enqueueRequest(getApiService().getDeals(), listener, errorListener);
    }

    @Override
    public List<Deal> getLiveDealsSynchronously() {
        List<Deal> deals = null;
        try {
            retrofit2.Response<DealsItemsJsonHalWrapper> response = getApiService().getDeals().execute();
            // Both a non-2xx status and a swallowed IOException give null, so callers must handle
            // null. The call blocks, so it cannot run on Android's main thread.
            deals = response.isSuccessful() ? response.body().embedded.deals : null;
        } catch (IOException e) {
        }
        return deals;
    }

    @Override
    public void getDeal(int dealId) {
        MpVolleyErrorListener errorListener = new MpVolleyErrorListener() {
            @Override
            public void customErrorHandler(MpNetworkError error) {
                // Unlike the live list, single-deal events are not sticky, so only subscribers
                // registered at that moment receive them.
                EventBus.getDefault().post(new MpDealReceivedEvent().setError(error));
            }
        };

        Listener<Deal> listener = new Listener<Deal>() {
            @Override
            public void onResponse(Deal response) {
                EventBus.getDefault().post(new MpDealReceivedEvent().setDeal(response));
            }
        };

        enqueueRequest(getApiService().getDeal(dealId), listener, errorListener);
    }

    @Override
    public void resetForDebug() {
        // does nothing
    }
}
