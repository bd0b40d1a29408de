package nl.brisabex.android.apis;

import unnamed.ClusterSearchRequest;
import nl.brisabex.android.event.MapSearchResultsReceivedEvent;
import nl.brisabex.android.event.SavedSearchConfigReceivedEvent;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.evtetec.android.base.Mapper;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.evtetec.android.core.datamodel.Coordinates;
import com.evtetec.android.core.datamodel.app.Config;
import com.evtetec.android.core.datamodel.FeedItem;
import com.evtetec.android.core.datamodel.RecommendedItem;
import com.evtetec.android.core.labs.LabsController;
import com.evtetec.android.core.datamodel.feeds.FeedData;
import com.evtetec.android.core.datamodel.resource.Resource;
import com.evtetec.android.core.datamodel.twofactor.ResendCodeBody;
import com.evtetec.android.core.datamodel.twofactor.VerificationCodeBody;
import com.evtetec.android.core.datamodel.twofactor.VerificationParameters;
import com.evtetec.android.core.eventbus.LabsConfigReceivedEvent;
import com.evtetec.android.core.eventbus.MpAdUpdatedEvent;
import com.evtetec.android.core.eventbus.MpBidPlacedEvent;
import com.evtetec.android.core.eventbus.OneClickOptInResultEvent;
import com.evtetec.android.core.eventbus.OneClickOptOutResultEvent;
import com.evtetec.android.core.eventbus.SavedSearchDeletedEvent;
import com.evtetec.android.core.eventbus.SavedSearchesReceivedEvent;
import com.evtetec.android.core.eventbus.SearchSavedEvent;
import com.evtetec.android.core.eventbus.SendMessageCompletedEvent;
import com.evtetec.android.core.eventbus.UserInfoReceivedEvent;
import com.evtetec.android.core.eventbus.UserInfoUpdatedReceivedEvent;
import com.evtetec.android.core.eventbus.category.CategoriesReceivedEvent;
import com.evtetec.android.core.networking.CurrentApiConfig;
import com.evtetec.android.networking.MpNetworkError;
import com.evtetec.android.networking.MpCallback;
import com.evtetec.android.networking.capi.PostReply;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import de.greenrobot.event.EventBus;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import nl.brisabex.android.MpApplication;
import org.koin.java.KoinJavaComponent;
import nl.brisabex.android.activity.search.SearchController;
import nl.brisabex.android.activity.search.SearchParams;
import nl.brisabex.android.activity.search.SearchSession;
import nl.brisabex.android.activity.seller.SellerProfileModel;
import nl.brisabex.android.bffapi.BffApi;
import nl.brisabex.android.bffapi.BffApiServiceBuilder;
import nl.brisabex.android.bffapi.LiveDataCallAdapterFactory;
import nl.brisabex.android.bffapi.generic.GenericApiCallCallback;
import nl.brisabex.android.bffapi.myads.DeleteMyAdsCallback;
import nl.brisabex.android.bffapi.consent.UserConsentBffApiImpl;
import nl.brisabex.android.bffapi.userprofile.callbacks.GetUserSettingsInfoCallback;
import nl.brisabex.android.datamodel.chat.payment.UpdateMerchantAccountStateRequest;
import nl.brisabex.android.event.chat.payment.ResubscribeToPaymentsEvent;
import com.evtetec.android.core.datamodel.MerchantAccountState;
import com.evtetec.android.core.datamodel.MyPaymentOverview;
import com.evtetec.android.core.eventbus.chat.payment.MyPaymentOverviewEvent;
import nl.brisabex.android.bffapi.myads.MyAdsBffApiImplKt;
import nl.brisabex.android.capi.CapiException;
import nl.brisabex.android.capi.CapiService;
import nl.brisabex.android.chat.payment.PaymentDataSource;
import nl.brisabex.android.datamodel.chat.payment.PaymentRequest;
import nl.brisabex.android.capi.CapiUrls;
import nl.brisabex.android.capi.MpApi;
import nl.brisabex.android.capi.json.ActivateUserAccountBody;
import nl.brisabex.android.capi.json.AdWrapper;
import nl.brisabex.android.capi.json.BuyFeaturesResponse;
import com.evtetec.android.feature.admoderation.api.models.FlagAdConfiguration;
import nl.brisabex.android.capi.json.FavoritesAndBidsWrapper;
import com.evtetec.android.feature.admoderation.api.models.FlagAdConfigurations;
import nl.brisabex.android.capi.json.JsonBidWrapper;
import nl.brisabex.android.capi.json.KeywordSuggestions;
import nl.brisabex.android.capi.json.OrderStatus;
import nl.brisabex.android.capi.json.PlaceBidData;
import nl.brisabex.android.capi.json.RefreshTokenResponse;
import nl.brisabex.android.capi.json.TokenRefreshData;
import nl.brisabex.android.capi.json.UpdateAdData;
import nl.brisabex.android.capi.json.UserUpdateJson;
import nl.brisabex.android.capi.json.TargetingResult;
import nl.brisabex.android.datamodel.ApiUserInfo;
import nl.brisabex.android.datamodel.BuyFeatures;
import nl.brisabex.android.datamodel.MpAd;
import nl.brisabex.android.datamodel.MpCategory;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.datamodel.MpSettings;
import nl.brisabex.android.datamodel.SellerInformation;
import nl.brisabex.android.datamodel.SendMessageData;
import nl.brisabex.android.datamodel.UserInfo;
import nl.brisabex.android.datamodel.abbatesting.LabsConfig;
import nl.brisabex.android.datamodel.newapi.EmailNotifications;
import nl.brisabex.android.event.BuyFeaturesResultEvent;
import nl.brisabex.android.event.FavoritesAddedEvent;
import nl.brisabex.android.event.FavoritesDeletedEvent;
import nl.brisabex.android.event.EmailNotificationUpdatedEvent;
import nl.brisabex.android.event.FlaggingConfigurationsReceivedEvent;
import nl.brisabex.android.event.FlagAdResultEvent;
import com.evtetec.android.feature.admoderation.api.models.FlagAdData;
import nl.brisabex.android.event.LicensePlateDataReceivedEvent;
import nl.brisabex.android.event.OneClickStatusReceivedEvent;
import nl.brisabex.android.event.ProfilePictureChangedEvent;
import nl.brisabex.android.event.ProfilePictureDeletedEvent;
import nl.brisabex.android.event.MpAdExtendedEvent;
import nl.brisabex.android.event.MpAdReceivedEvent;
import nl.brisabex.android.event.TargetingResultEvent;
import nl.brisabex.android.event.chat.payment.kyc.ResendVerificationCodeEvent;
import nl.brisabex.android.event.chat.payment.kyc.VerifyTwoFactorCodeEvent;
import nl.brisabex.android.features.feeds.FeedApi;
import nl.brisabex.android.intentdata.AccountActivationData;
import nl.brisabex.android.intentservice.MyAdsIntentService;
import nl.brisabex.android.login.LoginResponse;
import nl.brisabex.android.mpapi.BffApiService;
import nl.brisabex.android.mpapi.IdentityApiService;
import nl.brisabex.android.mpapi.NewApi;
import nl.brisabex.android.mpapi.SavedSearchResult;
import nl.brisabex.android.service.ControllerContainer;
import nl.brisabex.android.utils.BannerTargetingPosition;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;

/**
 * One front for the app's APIs: the calls that screens start and whose results arrive as events,
 * and the feeds and notification registrations that answer with LiveData. Each call goes to the
 * API that serves it: the classifieds API (MpApi and the CapiUrls endpoints), the newer REST API
 * (NewApi) or the backend-for-frontend API (BffApiService).
 */
public class MergedApi implements FeedApi, BffApi {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final MpApi capiEndpoint;
    private final NewApi newApi;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private CapiService capiService;
    private final List<okhttp3.Call> openRequests = Collections.synchronizedList(new ArrayList<>());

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

    public BffApiService getBffApiService() {
        return BffApiServiceBuilder.INSTANCE.getBffService();
    }

    /**
     * The Retrofit calls of the classic API, on the API endpoint of the current configuration.
     */
    public synchronized CapiService getCapiService() {
        if (capiService == null) {
            capiService = new retrofit2.Retrofit.Builder()
                    .baseUrl(CurrentApiConfig.INSTANCE.getApiConfig().getApiEndPoint() + "/")
                    .addConverterFactory(retrofit2.converter.jackson.JacksonConverterFactory.create(Mapper.getSnakeCased()))
                    .addCallAdapterFactory(new LiveDataCallAdapterFactory())
                    .callFactory(BffApiServiceBuilder.INSTANCE.getOkHttpCallFactory())
                    .build()
                    .create(CapiService.class);
        }
        return capiService;
    }

    /**
     * The access token the requests carry, empty when no user is logged in.
     */
    public String getCurrentToken() {
        String token = MpSettings.getCurrentAT();
        return token == null ? "" : token;
    }

    /**
     * Loads the user's own ads in the background; the result is broadcast by MyAdsIntentService.
     */
    public void getMyAds() {
        MyAdsIntentService.getMyAdsInBackground(null);
    }

    /**
     * Deletes one of the user's ads with the reason the user gave; a MyAdsDeletedEvent carries the
     * result.
     */
    public void deleteMyAd(@NonNull String adUrn, int reason) {
        getBffApiService().deleteMyAd(new BffApiService.DeleteAdBody(Collections.singletonList(adUrn), reason))
                .enqueue(new DeleteMyAdsCallback(adUrn));
    }

    /**
     * The PostNL shipping products; a PostNLCatalogReceivedEvent follows.
     */
    public void getPostNLCatalog() {
        newApi.getPostNLCatalog();
    }

    /**
     * The public profile of a seller, read on the calling thread.
     */
    public retrofit2.Response<SellerProfileModel> getSellerProfile(@NonNull String sellerId) throws IOException {
        return getBffApiService().getSellerProfile(sellerId).execute();
    }

    /**
     * Checks the code the user entered at login; a VerifyTwoFactorCodeEvent carries the login
     * response or the error.
     */
    public void verifyTwoFactorCodeForLogin(@NonNull String requestId, @NonNull VerificationCodeBody body) {
        getBffApiService().verifyTwoFactorCodeForLogin(requestId, body).enqueue(new MpCallback<LoginResponse>() {
            @Override
            public void onSuccess(@NonNull Call<LoginResponse> call, @Nullable LoginResponse responseData, boolean wasModified, @Nullable String etag) {
                EventBus.getDefault().postSticky(new VerifyTwoFactorCodeEvent().setLoginResponse(responseData));
            }

            @Override
            public void onError(@NonNull Call<LoginResponse> call, @NonNull MpNetworkError error) {
                EventBus.getDefault().postSticky(new VerifyTwoFactorCodeEvent().setNewApiError(error));
            }
        });
    }

    /**
     * Checks the code the user entered while setting up two-factor verification; a
     * VerifyTwoFactorCodeEvent follows.
     */
    public void verifyCodeForTwoFactorSetup(@NonNull VerificationCodeBody body) {
        getBffApiService().verifyCodeForTwoFactorSetup(body).enqueue(new MpCallback<ResponseBody>() {
            @Override
            public void onSuccess(@NonNull Call<ResponseBody> call, @Nullable ResponseBody responseData, boolean wasModified, @Nullable String etag) {
                EventBus.getDefault().postSticky(new VerifyTwoFactorCodeEvent());
            }

            @Override
            public void onError(@NonNull Call<ResponseBody> call, @NonNull MpNetworkError error) {
                EventBus.getDefault().postSticky(new VerifyTwoFactorCodeEvent().setNewApiError(error));
            }
        });
    }

    /**
     * Sends the login code again; a ResendVerificationCodeEvent follows.
     */
    public void resendCodeForTwoFactorLogin(@NonNull String requestId, @Nullable VerificationParameters parameters) {
        getBffApiService().resendCodeForTwoFactorLogin(requestId, parameters).enqueue(resendCodeCallback());
    }

    /**
     * Sends the setup code again; a ResendVerificationCodeEvent follows.
     */
    public void requestResendCodeForTwoFactorSetup(@NonNull ResendCodeBody body) {
        getBffApiService().resendCodeForTwoFactorSetup(body).enqueue(resendCodeCallback());
    }

    private static MpCallback<ResponseBody> resendCodeCallback() {
        return new MpCallback<ResponseBody>() {
            @Override
            public void onSuccess(@NonNull Call<ResponseBody> call, @Nullable ResponseBody responseData, boolean wasModified, @Nullable String etag) {
                EventBus.getDefault().postSticky(new ResendVerificationCodeEvent());
            }

            @Override
            public void onError(@NonNull Call<ResponseBody> call, @NonNull MpNetworkError error) {
                EventBus.getDefault().postSticky(new ResendVerificationCodeEvent().setNewApiError(error));
            }
        };
    }

    public void deleteMyAds(@NonNull List<String> adUrns) {
        getBffApiService().deleteMyAd(new BffApiService.DeleteAdBody(adUrns, MyAdsBffApiImplKt.DELETE_AD_REASON_BULK_DELETION))
                .enqueue(new DeleteMyAdsCallback(adUrns));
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

    /**
     * Loads one ad; a sticky MpAdReceivedEvent for the urn carries it or the error.
     */
    /**
     * Loads the map clusters of the search into its session (clusterData); a sticky
     * MapSearchResultsReceivedEvent with the session id follows, carrying the error on failure.
     */
    public void getMapResultsFor(final SearchParams searchParams, final int searchSessionId) {
        executor.execute(() -> {
            final MapSearchResultsReceivedEvent event = new MapSearchResultsReceivedEvent().setSessionId(searchSessionId);
            try {
                final ClusterSearchRequest clusters = capiEndpoint.getMapResults(searchParams);
                final SearchSession session = SearchController.getInstance().getSearchSession(searchSessionId);
                if (session != null) {
                    session.clusterData = clusters;
                }
            } catch (CapiException e) {
                event.setError(e.getApiMessage());
            }
            EventBus.getDefault().postSticky(event);
        });
    }

    public void getSingleAd(final String adUrn, final String pageLocation, final String correlationId, final String casTrackingData) {
        executor.execute(() -> {
            MpAdReceivedEvent event = new MpAdReceivedEvent().setUrn(adUrn);
            try {
                event.setMpAd(capiEndpoint.getSingleAd(adUrn, pageLocation));
            } catch (CapiException e) {
                event.setError(e.getApiMessage());
            }
            EventBus.getDefault().postSticky(event);
        });
    }

    /**
     * Tells the backend that the ad was really looked at (the view intent); nothing is reported.
     */
    public void registerViewIntentForAd(final String adUrn, final String pageLocation, final String correlationId, final String casTrackingData) {
        Map<String, Object> body = new HashMap<>();
        body.put("ad_urn", adUrn);
        body.put("action", "VIEW_INTENT");
        body.put("page_location", pageLocation);
        body.put("correlation_id", correlationId);
        body.put("cas_tracking_data", casTrackingData);
        postInBackground(CapiUrls.getActionRegistrationUrl(), body);
    }

    /**
     * Extends the user's ad; a sticky MpAdExtendedEvent carries the updated ad (with an order when
     * the extension has to be paid) or the error.
     */
    public void extendMyAd(final String adUrn) {
        executor.execute(() -> {
            MpAdExtendedEvent event = new MpAdExtendedEvent().setUrn(adUrn);
            try {
                AdWrapper result = capiEndpoint.extendAd(adUrn);
                event.setAd(result).setSuccess(true);
            } catch (CapiException e) {
                event.setError(e.getApiMessage());
            }
            EventBus.getDefault().postSticky(event);
        });
    }

    /**
     * Saves the ad for the user; a sticky FavoritesAddedEvent reports it.
     */
    public void addFavorite(final String adUrn) {
        executor.execute(() -> {
            FavoritesAddedEvent event = new FavoritesAddedEvent().setAdUrn(adUrn);
            try {
                List<String> urns = new ArrayList<>();
                urns.add(adUrn);
                capiEndpoint.addFavorites(urns);
                MpApplication.getInstance().getControllerContainer().getMyFavoritesController().refresh();
            } catch (CapiException e) {
                event.setError(e.getApiMessage());
            }
            EventBus.getDefault().postSticky(event);
        });
    }

    /**
     * Saves the ads for the user on the calling thread.
     */
    public Resource<Void> addAdsFavorite(List<String> adUrns) {
        try {
            capiEndpoint.addFavorites(adUrns);
            return Resource.success(null);
        } catch (CapiException e) {
            return Resource.error(e.getApiMessage());
        }
    }

    public void removeFavorite(final String adUrn) {
        List<String> urns = new ArrayList<>();
        urns.add(adUrn);
        removeFavorites(urns);
    }

    /**
     * Removes the ads from the user's saved ads and bids; a sticky FavoritesDeletedEvent reports
     * it.
     */
    public void removeFavorites(final List<String> adUrns) {
        executor.execute(() -> {
            FavoritesDeletedEvent event = new FavoritesDeletedEvent().setDeletedAdIds(adUrns);
            try {
                if (!capiEndpoint.deleteMyBidsAndFavorites(adUrns)) {
                    event.setError((String) null);
                }
            } catch (CapiException e) {
                event.setError(e.getApiMessage());
            }
            EventBus.getDefault().postSticky(event);
        });
    }

    /**
     * Sends the message about an ad; a SendMessageCompletedEvent for the ad reports it.
     */
    public void sendAdMessage(final SendMessageData sendMessageData) {
        executor.execute(() -> {
            SendMessageCompletedEvent event = new SendMessageCompletedEvent(sendMessageData.getAdUrn());
            try {
                capiEndpoint.sendMessage(sendMessageData);
            } catch (CapiException e) {
                event.setError(e.getApiMessage());
            }
            EventBus.getDefault().post(event);
        });
    }

    /**
     * Places the bid; a sticky MpBidPlacedEvent carries the ad's bids after it.
     */
    public void placeBid(final PlaceBidData placeBidData) {
        executor.execute(() -> {
            MpBidPlacedEvent event;
            try {
                JsonBidWrapper result = capiEndpoint.placeBid(placeBidData.adUrn, placeBidData.valueInEuros, placeBidData.phoneNumber);
                event = result == null ? new MpBidPlacedEvent(null, null, placeBidData.adUrn) : new MpBidPlacedEvent(result.bids, result.currentMinimumBid, placeBidData.adUrn);
            } catch (CapiException e) {
                event = new MpBidPlacedEvent(null, null, placeBidData.adUrn);
                event.setError(e.getApiMessage());
            }
            EventBus.getDefault().postSticky(event);
        });
    }

    /**
     * Buys the features for the ad; a sticky BuyFeaturesResultEvent carries the order to pay.
     */
    public void buyFeatures(final BuyFeatures buyFeatures) {
        executor.execute(() -> {
            BuyFeaturesResultEvent event;
            try {
                BuyFeaturesResponse response = capiEndpoint.buyFeatures(buyFeatures);
                List<com.adyen.checkout.components.model.paymentmethods.PaymentMethod> offered = new ArrayList<>();
                if (response.paymentMethods != null) {
                    for (String method : response.paymentMethods) {
                        com.adyen.checkout.components.model.paymentmethods.PaymentMethod paymentMethod =
                                new com.adyen.checkout.components.model.paymentmethods.PaymentMethod();
                        paymentMethod.setType(method);
                        paymentMethod.setName(method);
                        offered.add(paymentMethod);
                    }
                }
                event = new BuyFeaturesResultEvent(buyFeatures, response.order, offered, response.oneClickAvailable, response.oneClickBlocked)
                        .setPaymentMethodNames(response.paymentMethods);
            } catch (CapiException e) {
                event = new BuyFeaturesResultEvent(new MpNetworkError(e));
            }
            EventBus.getDefault().postSticky(event);
        });
    }

    /**
     * Loads the category tree; a sticky CategoriesReceivedEvent carries it to the CategoryCache.
     * An unchanged tree (same ETag) gives an event without categories. With reset the cache drops
     * what it held first.
     */
    public void getCategories(@Nullable final String etag, final boolean reset) {
        executor.execute(() -> {
            MpCategory root = capiEndpoint.getCategories(etag);
            List<MpCategory> categories = root == null ? null : root.children;
            EventBus.getDefault().postSticky(new CategoriesReceivedEvent(categories, MpSettings.getCategoryCacheEtag(), reset));
        });
    }

    /**
     * Loads the flagging reasons into the FlaggingConfigurationsCache and the database; a sticky
     * FlaggingConfigurationsReceivedEvent follows. An unchanged answer (same ETag) keeps the cache.
     */
    public void getFlagAdConfigurations(@Nullable final String etag) {
        executor.execute(() -> {
            FlaggingConfigurationsReceivedEvent event = new FlaggingConfigurationsReceivedEvent();
            try {
                FlagAdConfigurations configurations = capiEndpoint.getFlagAdConfigurations(etag);
                if (configurations != null) {
                    SparseArray<FlagAdConfiguration> byId = new SparseArray<>();
                    for (FlagAdConfiguration configuration : configurations.tippingReasons) {
                        byId.put(configuration.id, configuration);
                    }
                    MpApplication.flaggingConfigurationsCache.setConfigurations(byId);
                    MpDataModel.getInstance().getDbAdapter().storeAdFlaggingConfiguration(byId);
                    MpSettings.setFlaggingConfigurationsCacheEtag(configurations.etag);
                }
            } catch (CapiException e) {
                event.setError(e.getApiMessage());
            }
            MpApplication.flaggingConfigurationsCache.finishedLoading();
            EventBus.getDefault().postSticky(event);
        });
    }

    /**
     * Sends the flag (tip) for the given ad; a sticky FlagAdResultEvent follows.
     */
    public void flagAd(final String adId, final FlagAdData flagData) {
        executor.execute(() -> {
            FlagAdResultEvent event = new FlagAdResultEvent();
            try {
                capiEndpoint.flagAd(adId, flagData);
            } catch (CapiException e) {
                event.setError(e.getApiMessage());
            }
            EventBus.getDefault().postSticky(event);
        });
    }

    /**
     * Loads the logged-in user's details into the data model; a sticky UserInfoReceivedEvent
     * follows.
     */
    public void getUserInfoInBackground() {
        getCurrentUserInfoInBackground();
    }

    public void getCurrentUserInfoInBackground() {
        if (!MpDataModel.isUserLoggedIn()) {
            return;
        }
        executor.execute(() -> {
            UserInfoReceivedEvent event = new UserInfoReceivedEvent();
            try {
                UserInfo userInfo = capiEndpoint.getCurrentUserInfo();
                if (userInfo != null) {
                    MpDataModel.getInstance().setUserInfo(userInfo);
                }
            } catch (CapiException e) {
                event.setError(e.getApiMessage());
            }
            EventBus.getDefault().postSticky(event);
        });
    }

    /**
     * Loads the app's configuration file (config.json) and keeps it as the app config.
     */
    public void getAppConfigFile() {
        executor.execute(() -> {
            try {
                JsonNode config = getJson(CapiUrls.getAppConfig());
                if (config != null) {
                    MpApplication.getInstance().onAppConfigReceived(Mapper.getSnakeCased().treeToValue(config, Config.class));
                }
            } catch (IOException e) {
                // the config of the last start stays in use
            }
        });
    }

    /**
     * Loads the experiments the user takes part in; a sticky LabsConfigReceivedEvent follows.
     */
    @SuppressWarnings("unchecked")
    public void getLabsConfig() {
        executor.execute(() -> {
            LabsConfigReceivedEvent event = new LabsConfigReceivedEvent();
            try {
                JsonNode config = getJson(CapiUrls.getResourceAbbaConfig());
                if (config != null) {
                    LabsConfig labsConfig = Mapper.getCamelCase().treeToValue(config, LabsConfig.class);
                    MpSettings.storeLabsConfig(labsConfig);
                    // The holders that the app reads its experiments and switches from.
                    ((nl.brisabex.android.service.AbbaTestController) KoinJavaComponent.get(nl.brisabex.android.service.AbbaTestController.class)).setLabsConfig(labsConfig);
                    ((MutableStateFlow<LabsConfig>) KoinJavaComponent.get(StateFlow.class)).setValue(labsConfig);
                    // Announces the new config with a sticky LabsConfigReceivedEvent.
                    ((LabsController) KoinJavaComponent.get(LabsController.class)).setLabsConfig(labsConfig);
                    return;
                }
            } catch (IOException e) {
                event.setError(e.getMessage());
            }
            EventBus.getDefault().postSticky(event);
        });
    }

    /**
     * Loads the app configuration and the experiments again.
     */
    public void getConfigs() {
        getAppConfigFile();
        getLabsConfig();
    }

    /**
     * Loads the e-mail notification registrations of the user into the preferences.
     */
    public void getEmailSubscriptionNotifications() {
        if (!MpDataModel.isUserLoggedIn()) {
            return;
        }
        getBffApiService().getEmailNotifications().enqueue(new Callback<EmailNotifications>() {
            @Override
            public void onResponse(@NonNull Call<EmailNotifications> call, @NonNull retrofit2.Response<EmailNotifications> response) {
                EmailNotifications body = response.body();
                EmailNotificationUpdatedEvent event = new EmailNotificationUpdatedEvent();
                if (!response.isSuccessful() || body == null) {
                    event.setError((String) null);
                }
                EventBus.getDefault().postSticky(event);
            }

            @Override
            public void onFailure(@NonNull Call<EmailNotifications> call, @NonNull Throwable t) {
                // the stored registrations stay
            }
        });
    }

    /**
     * Stores the user's answer to the consent question.
     */
    public void storeGdprUserConsent(final boolean isExplicitConsent) {
        new UserConsentBffApiImpl(getBffApiService()).storeGdprUserConsent(isExplicitConsent);
    }

    /**
     * Sends the request that an action (a link with its method and body) asks for; a
     * GenericApiCallResultEvent reports it.
     */
    public void doGenericApiCall(final String url, final String method, @Nullable final String bodyAsString) {
        RequestBody body = RequestBody.create(bodyAsString == null ? "" : bodyAsString, JSON);
        BffApiService service = getBffApiService();
        if ("GET".equals(method)) {
            service.doGetRequest(url).enqueue(new GenericApiCallCallback());
        } else if ("PUT".equals(method)) {
            service.doPutRequest(url, body).enqueue(new GenericApiCallCallback());
        } else if ("POST".equals(method)) {
            service.doPostRequest(url, body).enqueue(new GenericApiCallCallback());
        } else if ("PATCH".equals(method)) {
            service.doPatchRequest(url, body).enqueue(new GenericApiCallCallback());
        } else if ("DELETE".equals(method)) {
            service.doDeleteRequest(url).enqueue(new GenericApiCallCallback());
        }
    }

    /**
     * Loads the sellers the user follows into the SavedSellersController.
     */
    public void getSavedSellers() {
        executor.execute(() -> {
            try {
                retrofit2.Response<List<SellerInformation>> response = getBffApiService().getSavedSellers().execute();
                if (response.isSuccessful() && response.body() != null) {
                    MpApplication.getInstance().getControllerContainer().getSavedSellersController().setData(new ArrayList<>(response.body()));
                }
            } catch (IOException e) {
                // the controller keeps what it has
            }
        });
    }

    public void addSavedSeller(final SellerInformation seller) {
        Map<String, Object> body = new HashMap<>();
        body.put("sellerId", seller.id);
        body.put("sellerName", seller.name);
        getBffApiService().addSavedSeller(body).enqueue(ignoringCallback());
    }

    public void deleteSavedSellers(final ArrayList<String> sellerIds) {
        Map<String, Object> body = new HashMap<>();
        body.put("sellerIds", sellerIds);
        getBffApiService().deleteSavedSellers(body).enqueue(ignoringCallback());
    }

    /**
     * A search as JSON by its fields (its getters also answer copies of itself).
     */
    private static final ObjectMapper SEARCH_PARAMS_MAPPER = new ObjectMapper()
            .setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE)
            .setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    /**
     * Loads the user's saved searches into the SearchHistoryController; a sticky
     * SavedSearchesReceivedEvent follows.
     */
    public void getSavedSearches() {
        executor.execute(() -> {
            SavedSearchesReceivedEvent event = new SavedSearchesReceivedEvent();
            try {
                JsonNode answer = getJson(CapiUrls.getSaveSearchUrl());
                if (answer != null) {
                    JsonNode searches = answer.has("searches") ? answer.get("searches") : answer;
                    List<SearchParams> items = new ArrayList<>();
                    for (JsonNode search : searches) {
                        items.add(SEARCH_PARAMS_MAPPER.treeToValue(search, SearchParams.class));
                    }
                    MpApplication.getInstance().getControllerContainer().getSearchHistoryController().setData(items);
                }
            } catch (IOException e) {
                event.setError(e.getMessage());
            }
            EventBus.getDefault().postSticky(event);
        });
    }

    /**
     * Loads one saved search (the link of a saved-search e-mail); a sticky
     * SavedSearchConfigReceivedEvent with it, or with the error, follows.
     */
    public void getSavedSearch(final String id, @Nullable final Long timestamp) {
        executor.execute(() -> {
            SavedSearchResult result = new SavedSearchResult();
            result.id = id;
            SavedSearchConfigReceivedEvent event = new SavedSearchConfigReceivedEvent(result);
            try {
                JsonNode answer = getJson(CapiUrls.getRetrieveSavedSearchUrl(id));
                if (answer == null) {
                    event.setError((String) null);
                } else {
                    result.searchParams = SEARCH_PARAMS_MAPPER.treeToValue(answer, SearchParams.class);
                }
            } catch (IOException e) {
                event.setError(e.getMessage());
            }
            EventBus.getDefault().postSticky(event);
        });
    }

    /**
     * Saves the search for the user; a sticky SearchSavedEvent with the new id follows.
     */
    public void saveSearch(final SearchParams searchParams) {
        executor.execute(() -> {
            SearchSavedEvent event;
            try {
                String answer = send("POST", CapiUrls.getSaveSearchUrl(), SEARCH_PARAMS_MAPPER.writeValueAsString(searchParams));
                SavedSearchResult result = answer == null ? null : Mapper.getCamelCase().readValue(answer, SavedSearchResult.class);
                event = new SearchSavedEvent(result == null ? null : result.id);
                if (result == null) {
                    event.setError((String) null);
                } else {
                    searchParams.setSavedSearchId(result.id);
                    MpApplication.getInstance().getControllerContainer().getSearchHistoryController().refresh();
                }
            } catch (IOException e) {
                event = new SearchSavedEvent();
                event.setError(e.getMessage());
            }
            EventBus.getDefault().postSticky(event);
        });
    }

    /**
     * Deletes the saved search; a sticky SavedSearchDeletedEvent follows.
     */
    public void deleteSavedSearchInBackground(final SearchParams searchParams) {
        executor.execute(() -> {
            SavedSearchDeletedEvent event = new SavedSearchDeletedEvent(searchParams.getSavedSearchId(), searchParams);
            if (!deleteSavedSearch(searchParams)) {
                event.setError((String) null);
            }
            EventBus.getDefault().postSticky(event);
        });
    }

    /**
     * Deletes the saved searches on the calling thread; true when all of them were deleted.
     */
    public boolean deleteSavedSearchesSynchronously(final List<SearchParams> searches) {
        boolean result = true;
        for (SearchParams searchParams : searches) {
            result &= deleteSavedSearch(searchParams);
        }
        return result;
    }

    private boolean deleteSavedSearch(final SearchParams searchParams) {
        try {
            if (send("DELETE", CapiUrls.getDeleteSavedSearchUrl(searchParams.getSavedSearchId()), null) == null) {
                return false;
            }
            MpApplication.getInstance().getControllerContainer().getSearchHistoryController().refresh();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Makes sure the search of the session runs: SearchController.buildSearch only builds it, so a
     * session that is unknown, idle and empty is started (as a new session).
     */
    public void doSearch(final int searchSessionId, final SearchParams searchParams) {
        SearchController searchController = SearchController.getInstance();
        SearchSession session = searchController.getSearchSession(searchSessionId);
        if (session == null || (!session.isInProgress() && !session.hasAnyItem() && session.numFound == null)) {
            searchController.startNewSearch(searchParams);
        }
    }

    /**
     * Drops the answers of the searches that are still running.
     */
    public void cancelOpenSearches() {
        synchronized (openRequests) {
            for (okhttp3.Call call : openRequests) {
                if ("GET".equals(call.request().method())) {
                    call.cancel();
                }
            }
            openRequests.clear();
        }
    }

    /**
     * The display targeting of the banner positions of a result list; a sticky
     * TargetingResultEvent carries it.
     */
    public void getDisplayTargetingForListing(final List<BannerTargetingPosition> positions, final String postcode, final String searchTerm,
                                              final int categoryId, final Map<String, ArrayList<String>> attributes, final String sellerId) {
        requestTargeting(positions, null, postcode, searchTerm, categoryId, attributes, sellerId);
    }

    /**
     * The display targeting of the banner positions of an ad's page; a sticky TargetingResultEvent
     * for the ad carries it.
     */
    public void getDisplayTargetingForAd(final List<BannerTargetingPosition> positions, final String adUrn, final String postcode, final String sellerId) {
        requestTargeting(positions, adUrn, postcode, null, null, null, sellerId);
    }

    private void requestTargeting(final List<BannerTargetingPosition> positions, final String adUrn, final String postcode, final String searchTerm,
                                  final Integer categoryId, final Map<String, ArrayList<String>> attributes, final String sellerId) {
        executor.execute(() -> {
            TargetingResultEvent event = new TargetingResultEvent().setAdUrn(adUrn);
            List<String> names = new ArrayList<>();
            for (BannerTargetingPosition position : positions) {
                names.add(position.name());
            }
            try {
                JsonNode answer = getJson(CapiUrls.getDisplayTargetingUrl(names, adUrn, postcode, searchTerm, categoryId, attributes, sellerId));
                if (answer != null) {
                    event.setTargetingResult(Mapper.getSnakeCased().treeToValue(answer, TargetingResult.class));
                }
            } catch (IOException e) {
                event.setError(e.getMessage());
            }
            EventBus.getDefault().postSticky(event);
        });
    }

    /**
     * Activates the account from the link in the activation mail; a sticky
     * UserAccountActivatedEvent reports it.
     */
    public void activateAccount(final AccountActivationData activationData) {
        executor.execute(() -> {
            com.evtetec.android.core.eventbus.UserAccountActivatedEvent event = new com.evtetec.android.core.eventbus.UserAccountActivatedEvent();
            try {
                retrofit2.Response<nl.brisabex.android.datamodel.UserIdentityResponse> response = BffApiServiceBuilder.getRetrofit()
                        .create(IdentityApiService.class)
                        .activateUserAccount(new ActivateUserAccountBody(activationData.getUserId(), activationData.getActivationCode()))
                        .execute();
                if (response.isSuccessful() && response.body() != null) {
                    event.setUserIdentityResponse(response.body());
                } else {
                    event.setError((String) null);
                }
            } catch (IOException e) {
                event.setError(e.getMessage());
            }
            EventBus.getDefault().postSticky(event);
        });
    }

    /**
     * Whether the user pays with one click; a sticky OneClickStatusReceivedEvent carries it.
     */
    public void requestOneClickStatus() {
        executor.execute(() -> {
            OneClickStatusReceivedEvent event = new OneClickStatusReceivedEvent();
            try {
                event.setOptedIn(capiEndpoint.getOneClickStatus());
            } catch (CapiException e) {
                event.setError(e.getApiMessage());
            }
            EventBus.getDefault().postSticky(event);
        });
    }

    /**
     * Turns one-click payment on with the order that was just paid; a sticky
     * OneClickOptInResultEvent reports it.
     */
    public void oneClickOptIn(final String orderId) {
        executor.execute(() -> {
            OneClickOptInResultEvent event = new OneClickOptInResultEvent();
            try {
                capiEndpoint.oneClickOptIn(orderId);
            } catch (CapiException e) {
                event.setError(e.getApiMessage());
            }
            EventBus.getDefault().postSticky(event);
        });
    }

    /**
     * Turns one-click payment off; a sticky OneClickOptOutResultEvent reports it.
     */
    public void oneClickOptOut() {
        executor.execute(() -> {
            OneClickOptOutResultEvent event = new OneClickOptOutResultEvent();
            try {
                capiEndpoint.oneClickOptOut();
            } catch (CapiException e) {
                event.setError(e.getApiMessage());
            }
            EventBus.getDefault().postSticky(event);
        });
    }

    /**
     * The car data of a licence plate; a sticky LicensePlateDataReceivedEvent carries it.
     */
    public void getLicensePlateData(final String licensePlate, @Nullable final String mileage) {
        executor.execute(() -> {
            LicensePlateDataReceivedEvent event = new LicensePlateDataReceivedEvent();
            try {
                event.setData(capiEndpoint.getLicensePlateInfo(licensePlate));
            } catch (CapiException e) {
                event.setError(e.getApiMessage());
            }
            EventBus.getDefault().postSticky(event);
        });
    }

    /**
     * Changes the user's ad; a sticky MpAdUpdatedEvent carries the ad as the server keeps it.
     */
    public void updateAd(final String adUrn, final UpdateAdData updateAdData) {
        executor.execute(() -> {
            MpAdUpdatedEvent event;
            try {
                event = new MpAdUpdatedEvent(capiEndpoint.updateAd(adUrn, updateAdData), adUrn);
            } catch (CapiException e) {
                event = new MpAdUpdatedEvent(null, adUrn);
                event.setError(e.getApiMessage());
            }
            EventBus.getDefault().postSticky(event);
        });
    }

    /**
     * Swaps the refresh token for new tokens on the calling thread, unless another request did so
     * since usedToken was sent.
     */
    public synchronized void synchronousRefreshAccessToken(final String usedToken) {
        if (usedToken != null && !usedToken.equals(getCurrentToken())) {
            return;
        }
        try {
            retrofit2.Response<RefreshTokenResponse> response = BffApiServiceBuilder.getRetrofit().create(IdentityApiService.class)
                    .refreshToken(new TokenRefreshData(null, null, MpSettings.getCurrentRT()))
                    .execute();
            RefreshTokenResponse body = response.body();
            if (response.isSuccessful() && body != null && body.getAuth() != null) {
                MpSettings.setCurrentSsoUserAT(body.getAuth().getAccessToken(), body.getAuth().getRefreshToken());
            }
        } catch (IOException e) {
            // the old token stays; the request that needed the new one fails
        }
    }

    /**
     * Tells the backend what the user did with an ad (a phone number click, ...).
     */
    public void registerActionFor(final Object action, final String adUrn) {
        Map<String, Object> body = new HashMap<>();
        body.put("ad_urn", adUrn);
        body.put("action", String.valueOf(action));
        postInBackground(CapiUrls.getActionRegistrationUrl(), body);
    }

    /**
     * Whether the user's ads show their location on a map; the user's details are kept with the
     * new choice and a UserInfoUpdatedReceivedEvent reports it.
     */
    public void updateUserLocationSetting(final boolean showMapOnVip) {
        executor.execute(() -> {
            UserInfoUpdatedReceivedEvent event = new UserInfoUpdatedReceivedEvent();
            UserUpdateJson update = new UserUpdateJson();
            update.setShowMapOnVipEnabled(showMapOnVip);
            try {
                String answer = send("PUT", new CapiUrls().getUpdateUserUrl(), Mapper.getSnakeCased().writeValueAsString(update));
                if (answer == null) {
                    event.setError((String) null);
                } else if (MpDataModel.getInstance().currentUser != null) {
                    MpDataModel.getInstance().currentUser.showMapOnVipEnabled = showMapOnVip;
                }
            } catch (IOException e) {
                event.setError(e.getMessage());
            }
            EventBus.getDefault().post(event);
        });
    }

    /**
     * Loads the user's settings (account, payment onboarding, one-click payments, business details); a sticky
     * UserSettingsInfoReceivedEvent reports them.
     */
    public void getUserSettingsInfo() {
        getBffApiService().getUserSettingsInfo().enqueue(new GetUserSettingsInfoCallback());
    }

    /**
     * Sets the state of the user's payment account (e.g. back to CREATED to subscribe again); a sticky
     * ResubscribeToPaymentsEvent reports the outcome.
     */
    public void updateMerchantAccountState(final MerchantAccountState state) {
        executor.execute(() -> {
            ResubscribeToPaymentsEvent event;
            try {
                String answer = send("PATCH", CurrentApiConfig.INSTANCE.getApiConfig().getBffEndPoint() + "/p2p-payments/v1/my-payment-account",
                        Mapper.getCamelCase().writeValueAsString(new UpdateMerchantAccountStateRequest(state)));
                event = answer == null ? ResubscribeToPaymentsEvent.error() : ResubscribeToPaymentsEvent.success();
            } catch (IOException e) {
                event = ResubscribeToPaymentsEvent.error();
            }
            EventBus.getDefault().postSticky(event);
        });
    }

    /**
     * Loads the user's payments overview (his onboarding state, the provider's page of his payments, how many he has);
     * a sticky MyPaymentOverviewEvent reports it.
     */
    public void getMyPaymentOverview() {
        executor.execute(() -> {
            MyPaymentOverviewEvent event = new MyPaymentOverviewEvent();
            try {
                JsonNode answer = getJson(CurrentApiConfig.INSTANCE.getApiConfig().getBffEndPoint() + "/p2p-payments/v1/my-payment-overview");
                if (answer == null) {
                    event.setError((String) null);
                } else {
                    event = new MyPaymentOverviewEvent(Mapper.getCamelCase().treeToValue(answer, MyPaymentOverview.class));
                }
            } catch (IOException e) {
                event.setError(e.getMessage());
            }
            EventBus.getDefault().postSticky(event);
        });
    }

    /**
     * The page where the buyer opens a dispute about the payment request; the callback gets its
     * address on the main thread.
     */
    public void getInitiateDisputeUrlForPaymentRequest(final String paymentRequestId, final PaymentDataSource.InitiateDisputeUrlCallback callback) {
        executor.execute(() -> {
            try {
                JsonNode answer = getJson(p2pPaymentUrl(paymentRequestId, "/dispute/initiate"));
                String url = answer == null ? null : answer.path("url").asText(null);
                onMainThread(() -> {
                    if (url == null) {
                        callback.onErrorCallback();
                    } else {
                        callback.onInitiateDisputeUrlLoaded(url);
                    }
                });
            } catch (IOException e) {
                onMainThread(callback::onErrorCallback);
            }
        });
    }

    /**
     * Loads the payment request as it stands now; the callback gets it on the main thread.
     */
    public void getPaymentRequest(final String paymentRequestId, final PaymentDataSource.PaymentRequestCallback callback) {
        executor.execute(() -> {
            try {
                JsonNode answer = getJson(p2pPaymentUrl(paymentRequestId, ""));
                PaymentRequest paymentRequest = answer == null ? null : Mapper.getCamelCase().treeToValue(answer, PaymentRequest.class);
                onMainThread(() -> {
                    if (paymentRequest == null) {
                        callback.onErrorCallback();
                    } else {
                        callback.onPaymentRequestLoaded(paymentRequest);
                    }
                });
            } catch (IOException e) {
                onMainThread(callback::onErrorCallback);
            }
        });
    }

    /**
     * The seller tells that the item of the escrow payment was sent.
     */
    public void markAsShippedForEscrowPaymentRequest(final String paymentRequestId, final PaymentDataSource.MarkAsShippedCallback callback) {
        postPaymentAction(paymentRequestId, "/shipped", null, callback::onMarkAsShippedComplete, callback);
    }

    /**
     * The buyer releases the money of the escrow payment to the seller.
     */
    public void releaseMoneyForEscrowPaymentRequest(final String paymentRequestId, final PaymentDataSource.ReleaseMoneyCallback callback) {
        postPaymentAction(paymentRequestId, "/release", null, callback::onMoneyReleased, callback);
    }

    /**
     * The seller's side of a dispute about the payment request, with what the seller filled in.
     */
    public void submitDisputeBySeller(final String paymentRequestId, final Object details, final PaymentDataSource.SubmitDisputeCallback callback) {
        postPaymentAction(paymentRequestId, "/dispute", details, callback::onDisputeSubmitted, callback);
    }

    private void postPaymentAction(final String paymentRequestId, final String action, @Nullable final Object body,
                                   final Runnable onSuccess, final PaymentDataSource.ErrorCallback callback) {
        executor.execute(() -> {
            try {
                String answer = send("POST", p2pPaymentUrl(paymentRequestId, action),
                        body == null ? "{}" : Mapper.getCamelCase().writeValueAsString(body));
                if (answer == null) {
                    onMainThread(callback::onErrorCallback);
                } else {
                    onMainThread(onSuccess);
                }
            } catch (IOException e) {
                onMainThread(callback::onErrorCallback);
            }
        });
    }

    private static String p2pPaymentUrl(String paymentRequestId, String action) {
        return CurrentApiConfig.INSTANCE.getApiConfig().getBffEndPoint() + "/p2p-payments/v1/payment-requests/" + paymentRequestId + action;
    }

    private static void onMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Asks for the mail with the link to choose a new password; the callback gets the answer.
     */
    public void resetPassword(final String email, final Callback<PostReply> callback) {
        BffApiServiceBuilder.getRetrofit().create(IdentityApiService.class)
                .resetPasswordForAccount(new IdentityApiService.ForgotPasswordData(email))
                .enqueue(callback);
    }

    /**
     * Changes the user's details (name, phone, ...); a UserInfoUpdatedReceivedEvent reports it and
     * the user's details are loaded again.
     */
    public void updateUserInfo(final ApiUserInfo userInfo) {
        executor.execute(() -> {
            UserInfoUpdatedReceivedEvent event = new UserInfoUpdatedReceivedEvent();
            try {
                if (send("PUT", new CapiUrls().getUpdateUserUrl(), Mapper.getSnakeCased().writeValueAsString(userInfo)) == null) {
                    event.setError((String) null);
                }
            } catch (IOException e) {
                event.setError(e.getMessage());
            }
            EventBus.getDefault().post(event);
            getCurrentUserInfoInBackground();
        });
    }

    /**
     * Replaces the user's profile picture with the given picture (Base64); a
     * ProfilePictureChangedEvent reports it and the user's details are loaded again.
     */
    public void updateProfileImage(final String base64EncodedImage) {
        executor.execute(() -> {
            ProfilePictureChangedEvent event = new ProfilePictureChangedEvent();
            Map<String, Object> body = new HashMap<>();
            body.put("image", base64EncodedImage);
            try {
                if (send("POST", profilePictureUrl(), Mapper.getCamelCase().writeValueAsString(body)) == null) {
                    event.setError((String) null);
                }
            } catch (IOException e) {
                event.setError(e.getMessage());
            }
            EventBus.getDefault().post(event);
            getCurrentUserInfoInBackground();
        });
    }

    /**
     * Removes the user's profile picture; a ProfilePictureDeletedEvent reports it.
     */
    public void deleteProfileImage() {
        executor.execute(() -> {
            ProfilePictureDeletedEvent event = new ProfilePictureDeletedEvent();
            try {
                if (send("DELETE", profilePictureUrl(), null) == null) {
                    event.setError((String) null);
                }
            } catch (IOException e) {
                event.setError(e.getMessage());
            }
            EventBus.getDefault().post(event);
            getCurrentUserInfoInBackground();
        });
    }

    private static String profilePictureUrl() {
        return CurrentApiConfig.INSTANCE.getApiConfig().getBffEndPoint() + "/my-account/profile/v2/picture";
    }

    /** The shipping services the seller can choose from. */
    public LiveData<Resource<nl.brisabex.android.shipping.model.ShippingServiceOptions>> getShippingServices() {
        return asResource(getBffApiService().getShippingServices());
    }

    // FeedApi

    @Override
    public LiveData<Resource<List<FeedData>>> getAvailableDiscoveryFeeds(int maxFeedType) {
        return asResource(getBffApiService().getAvailableDiscoveryFeeds(maxFeedType));
    }

    @Override
    public LiveData<Resource<List<FeedData>>> getAvailableCategoryFeeds(int maxFeedType, @NonNull String categoryId) {
        return asResource(getBffApiService().getAvailableCategoryFeeds(categoryId, maxFeedType));
    }

    @Override
    public LiveData<Resource<List<FeedItem>>> getItemsForHomePageFeed(@NonNull String feedId, @Nullable Coordinates location, int page, @NonNull String pageLocation) {
        return asResource(getBffApiService().getItemsForHomePageFeed(feedId, page, latitude(location), longitude(location), pageLocation));
    }

    @Override
    public LiveData<Resource<List<FeedItem>>> getItemsForCategoryFeed(@NonNull String feedId, @NonNull String categoryId, @Nullable Coordinates location, int page, @NonNull String pageLocation) {
        return asResource(getBffApiService().getItemsForCategoryFeed(categoryId, feedId, page, latitude(location), longitude(location), pageLocation));
    }

    @Override
    public LiveData<Resource<List<RecommendedItem>>> getRecommendedItemsForL1(int categoryId, int limit) {
        return asResource(getBffApiService().getRecommendedItemsForL1(categoryId, limit));
    }

    // BffApi

    @NonNull
    @Override
    public LiveData<Resource<EmailNotifications>> getEmailNotificationPreferences() {
        return asResource(getBffApiService().getEmailNotifications());
    }

    @Override
    public void registerForPushNotification(@NonNull String fcmToken, @Nullable ArrayList<String> notificationTypes) {
        if (notificationTypes == null) {
            getBffApiService().unregisterForPushNotifications(fcmToken).enqueue(ignoringCallback());
        } else {
            Map<String, Object> body = new HashMap<>();
            body.put("token", fcmToken);
            body.put("types", notificationTypes);
            getBffApiService().registerForPushNotifications(body).enqueue(ignoringCallback());
        }
    }

    @Override
    public void registerForEmailNotification(@NonNull String fcmToken, @Nullable ArrayList<String> notificationTypes) {
        Map<String, Object> body = new HashMap<>();
        body.put("token", fcmToken);
        body.put("types", notificationTypes == null ? new ArrayList<String>() : notificationTypes);
        getBffApiService().registerForEmailNotifications(body).enqueue(ignoringCallback());
    }

    // helpers

    private static Double latitude(@Nullable Coordinates location) {
        return location == null ? null : location.getLatitude();
    }

    private static Double longitude(@Nullable Coordinates location) {
        return location == null ? null : location.getLongitude();
    }

    private static <T> LiveData<Resource<T>> asResource(Call<T> call) {
        final MutableLiveData<Resource<T>> result = new MutableLiveData<>(Resource.loading(null));
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(@NonNull Call<T> call, @NonNull retrofit2.Response<T> response) {
                result.postValue(Resource.fromResponse(response, true));
            }

            @Override
            public void onFailure(@NonNull Call<T> call, @NonNull Throwable t) {
                result.postValue(Resource.error(t.getMessage(), null, null, null));
            }
        });
        return result;
    }

    private static <T> Callback<T> ignoringCallback() {
        return new Callback<T>() {
            @Override
            public void onResponse(@NonNull Call<T> call, @NonNull retrofit2.Response<T> response) {
            }

            @Override
            public void onFailure(@NonNull Call<T> call, @NonNull Throwable t) {
            }
        };
    }

    private void postInBackground(final String url, final Map<String, Object> body) {
        executor.execute(() -> {
            try {
                send("POST", url, Mapper.getSnakeCased().writeValueAsString(body));
            } catch (IOException e) {
                // nothing to report
            }
        });
    }

    /**
     * The keywords proposed for the prefix in the category, fetched on the calling thread; no
     * suggestions when the call fails.
     */
    @NonNull
    public KeywordSuggestions getKeywordSuggestions(final int categoryId, @Nullable final String prefix) {
        HttpUrl.Builder url = HttpUrl.get(CurrentApiConfig.INSTANCE.getApiConfig().getBffEndPoint() + "/lrp/v1/keyword-suggestions")
                .newBuilder()
                .addQueryParameter("category", String.valueOf(categoryId));
        if (prefix != null) {
            url.addQueryParameter("prefix", prefix);
        }
        try {
            String answer = send("GET", url.build().toString(), null);
            if (answer != null) {
                KeywordSuggestions suggestions = Mapper.getCamelCase().readValue(answer, KeywordSuggestions.class);
                if (suggestions != null && suggestions.suggestions != null) {
                    return suggestions;
                }
            }
        } catch (IOException e) {
            // no suggestions then
        }
        return new KeywordSuggestions();
    }

    /**
     * Attribute values the server reads from an ad's title and description; a sticky
     * AttributeValuesSuggestionEvent with them follows when they arrive.
     */
    public void getAttributeValuesSuggestion(final nl.brisabex.android.capi.json.AttributeValueSuggestion suggestion) {
        executor.execute(() -> {
            try {
                String answer = send("POST", CurrentApiConfig.INSTANCE.getApiConfig().getBffEndPoint() + "/syi/v2/attribute-suggestions",
                        Mapper.getCamelCase().writeValueAsString(suggestion));
                if (answer != null) {
                    EventBus.getDefault().postSticky(new nl.brisabex.android.event.AttributeValuesSuggestionEvent(
                            Mapper.getCamelCase().readValue(answer, nl.brisabex.android.capi.json.AttributeValuesSuggestionResponse.class)));
                }
            } catch (IOException e) {
                // no suggestions then
            }
        });
    }

    /**
     * Tells the server which attribute values were suggested and which the form held when an ad
     * was placed.
     */
    public void reportAttributeValuesSuggestionResult(final nl.brisabex.android.capi.json.ReportAttributeValuesSuggestionRequest report) {
        executor.execute(() -> {
            try {
                send("POST", CurrentApiConfig.INSTANCE.getApiConfig().getBffEndPoint() + "/syi/v2/attribute-suggestions/results",
                        Mapper.getCamelCase().writeValueAsString(report));
            } catch (IOException e) {
                // only a report
            }
        });
    }

    /**
     * Categories suggested for the title on the sell form: a sticky CategorySuggestionEvent, or a
     * NoCategoriesSuggestionsEvent when the server knows none.
     */
    public void getTitleCategorySuggestionsNewSyi(final String title) {
        executor.execute(() -> {
            try {
                JsonNode answer = getJson(HttpUrl.get(CurrentApiConfig.INSTANCE.getApiConfig().getBffEndPoint() + "/syi/v2/category-suggestions")
                        .newBuilder().addQueryParameter("title", title).build().toString());
                List<Integer> suggested = ids(answer == null ? null : answer.get("categories"));
                if (suggested.isEmpty()) {
                    EventBus.getDefault().postSticky(new com.evtetec.android.core.eventbus.NoCategoriesSuggestionsEvent());
                } else {
                    EventBus.getDefault().postSticky(new nl.brisabex.android.event.CategorySuggestionEvent(suggested, ids(answer.get("recentCategories"))));
                }
            } catch (IOException e) {
                EventBus.getDefault().postSticky(new com.evtetec.android.core.eventbus.NoCategoriesSuggestionsEvent());
            }
        });
    }

    /**
     * Sends the texts read from a placed ad's pictures (licence plates) with the ad's urn; nothing
     * when no picture had any.
     */
    public void postPlacedAdDetectionData(final nl.brisabex.android.datamodel.PartialSyiAd ad, final String adUrn) {
        List<String> texts = new ArrayList<>();
        for (nl.brisabex.android.datamodel.PartialSyiAdPicture picture : ad.getLocalePictures()) {
            if (picture != null && picture.textItems != null) {
                texts.addAll(picture.textItems);
            }
        }
        if (texts.isEmpty()) {
            return;
        }
        executor.execute(() -> {
            try {
                java.util.Map<String, Object> body = new java.util.HashMap<>();
                body.put("adUrn", adUrn);
                body.put("texts", texts);
                send("POST", CurrentApiConfig.INSTANCE.getApiConfig().getBffEndPoint() + "/syi/v2/detections", Mapper.getCamelCase().writeValueAsString(body));
            } catch (IOException e) {
                // only a report
            }
        });
    }

    /**
     * Loads the sell form of a category (its attributes, shipping, whether placing costs money);
     * a sticky SyiCategoryDataReceivedEvent with it follows.
     */
    public void getSyiFormData(final Integer categoryId) {
        executor.execute(() -> {
            com.evtetec.android.core.eventbus.SyiCategoryDataReceivedEvent event = new com.evtetec.android.core.eventbus.SyiCategoryDataReceivedEvent();
            try {
                String answer = send("GET", CurrentApiConfig.INSTANCE.getApiConfig().getBffEndPoint() + "/syi/v2/forms/" + categoryId, null);
                if (answer == null) {
                    event.setError((String) null);
                } else {
                    event.setCategoryData(new nl.brisabex.android.datamodel.SyiCategoryData(categoryId, Mapper.getCamelCase()
                            .readValue(answer, nl.brisabex.android.features.placing.newsyi.bundles.SyiFormDataRepo.SyiFormDataResponse.class)));
                }
            } catch (IOException e) {
                event.setError(e.getMessage());
            }
            EventBus.getDefault().postSticky(event);
        });
    }

    /**
     * Categories suggested for an ad's title and the ones the user placed ads in lately; a sticky
     * CategorySuggestionEvent follows.
     */
    public void getCategorySuggestions(final String title) {
        executor.execute(() -> {
            nl.brisabex.android.event.CategorySuggestionEvent event;
            try {
                JsonNode answer = getJson(HttpUrl.get(CurrentApiConfig.INSTANCE.getApiConfig().getBffEndPoint() + "/syi/v2/category-suggestions")
                        .newBuilder().addQueryParameter("title", title).build().toString());
                if (answer == null) {
                    event = new nl.brisabex.android.event.CategorySuggestionEvent(nl.brisabex.android.datamodel.CategorySuggestion.Companion.getEMPTY());
                    event.setError((String) null);
                } else {
                    event = new nl.brisabex.android.event.CategorySuggestionEvent(ids(answer.get("categories")), ids(answer.get("recentCategories")));
                }
            } catch (IOException e) {
                event = new nl.brisabex.android.event.CategorySuggestionEvent(nl.brisabex.android.datamodel.CategorySuggestion.Companion.getEMPTY());
                event.setError(e.getMessage());
            }
            EventBus.getDefault().postSticky(event);
        });
    }

    private static List<Integer> ids(@Nullable JsonNode array) {
        List<Integer> ids = new ArrayList<>();
        if (array != null) {
            for (JsonNode id : array) {
                ids.add(id.asInt());
            }
        }
        return ids;
    }

    /**
     * GETs the URL; null when the answer is not 2xx.
     */
    @Nullable
    private JsonNode getJson(final String url) throws IOException {
        String answer = send("GET", url, null);
        return answer == null ? null : new ObjectMapper().readTree(answer);
    }

    /**
     * Sends the request on the calling thread with the bff client (its headers and token); the
     * body of a 2xx answer, else null.
     */
    @Nullable
    private String send(final String method, final String url, @Nullable final String json) throws IOException {
        RequestBody body = json == null ? ("GET".equals(method) || "DELETE".equals(method) ? null : RequestBody.create("", JSON)) : RequestBody.create(json, JSON);
        Request request = new Request.Builder().url(url).method(method, body).build();
        okhttp3.Call call = BffApiServiceBuilder.INSTANCE.getOkHttpCallFactory().newCall(request);
        openRequests.add(call);
        try (Response response = call.execute()) {
            ResponseBody responseBody = response.body();
            if (!response.isSuccessful() || responseBody == null) {
                return null;
            }
            return responseBody.string();
        } finally {
            openRequests.remove(call);
        }
    }
}
