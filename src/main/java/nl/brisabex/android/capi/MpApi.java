/*
 * Declares the calls the app makes to the classifieds API: placing, extending and paying for ads,
 * bidding, account and one-click payment settings, favorites, categories, search and photos. An
 * order starts with startOrder, whose response carries the orderId that getOrderStatus and
 * oneClickOptIn take. placeAd and extendAd answer with an AdWrapper that may already hold an order
 * to pay for features.
 */
package nl.brisabex.android.capi;

import unnamed.ClusterSearchRequest;
import com.evtetec.android.core.datamodel.MpPicture;
import java.util.List;
import nl.brisabex.android.activity.search.SearchParams;
import nl.brisabex.android.capi.json.AdWrapper;
import nl.brisabex.android.capi.json.BuyFeaturesResponse;
import nl.brisabex.android.capi.json.CategoryBucket;
import nl.brisabex.android.capi.json.DeleteInfo;
import nl.brisabex.android.capi.json.FavoritesAndBidsWrapper;
import com.evtetec.android.feature.admoderation.api.models.FlagAdConfigurations;
import com.evtetec.android.feature.admoderation.api.models.FlagAdData;
import nl.brisabex.android.capi.json.JsonAds;
import nl.brisabex.android.capi.json.JsonBidWrapper;
import nl.brisabex.android.capi.json.JsonDeleteBidResponse;
import nl.brisabex.android.capi.json.MyAdsWrapper;
import nl.brisabex.android.capi.json.OrderStatus;
import nl.brisabex.android.capi.json.PaymentInitialization;
import nl.brisabex.android.capi.json.PaymentInitializationResponse;
import nl.brisabex.android.capi.json.PaymentResult;
import nl.brisabex.android.capi.json.RelevantItemsWrapper;
import nl.brisabex.android.capi.json.UpdateAdData;
import nl.brisabex.android.datamodel.BuyFeatures;
import nl.brisabex.android.datamodel.DisplayAttribute;
import nl.brisabex.android.datamodel.LicensePlateData;
import nl.brisabex.android.datamodel.MpAd;
import nl.brisabex.android.datamodel.MpCategory;
import nl.brisabex.android.datamodel.PartialSyiAd;
import nl.brisabex.android.datamodel.SendMessageData;
import nl.brisabex.android.datamodel.UserInfo;
import nl.brisabex.android.fragment.syi.FinalizedPayment;

/**
 * The classifieds API (CAPI) as the app calls it: each call runs on the calling thread and throws
 * CapiException when the request fails. CapiHelper is the HTTP implementation.
 */
public interface MpApi {

    void init();

    /**
     * The AdWrapper holds the placed ad, any order and payment methods for chosen features, and
     * the next action to suggest.
     */
    AdWrapper placeAd(PartialSyiAd partialAd) throws CapiException;

    void sendMessage(SendMessageData data) throws CapiException;

    /**
     * When starting fails, the response's message is the text to show; otherwise its orderId names
     * the order for later calls.
     */
    PaymentInitializationResponse startOrder(PaymentInitialization paymentInit) throws CapiException;

    OrderStatus getOrderStatus(String orderId) throws CapiException;

    PaymentResult finalizeOrder(FinalizedPayment finalizedPayment) throws CapiException;

    BuyFeaturesResponse buyFeatures(BuyFeatures buyFeatures) throws CapiException;

    /**
     * The phone number is optional, as it is in PlaceBidData.
     */
    JsonBidWrapper placeBid(String adId, Double bid, String phone) throws CapiException;

    void sendForgotPassword(String email) throws CapiException;

    UserInfo getCurrentUserInfo() throws CapiException;

    /**
     * Besides the ads and their total count, the wrapper carries the response's etag and whether
     * the bundle marketing dialog may be shown.
     */
    MyAdsWrapper getMyAds(String etag) throws CapiException;

    FavoritesAndBidsWrapper getMyBidsAndFavorites(String etag) throws CapiException;

    void addFavorites(List<String> adUrns) throws CapiException;

    /**
     * Takes ad URNs only; deleteMyAdsWithReason pairs each URN with the close reason the user
     * gave.
     */
    boolean deleteMyAds(List<String> adUrns) throws CapiException;

    boolean deleteMyAdsWithReason(List<DeleteInfo> deleteInfos) throws CapiException;

    /**
     * Takes ad ids, where the other delete and favorite calls take URNs.
     */
    boolean deleteMyBidsAndFavorites(List<String> adIds) throws CapiException;

    boolean getOneClickStatus() throws CapiException;

    void oneClickOptOut() throws CapiException;

    void oneClickOptIn(String orderId) throws CapiException;

    FlagAdConfigurations getFlagAdConfigurations(String etag) throws CapiException;

    LicensePlateData getLicensePlateInfo(String licensePlate) throws CapiException;

    void flagAd(String adId, FlagAdData flagData) throws CapiException;

    MpAd updateAd(String adId, UpdateAdData adData) throws CapiException;

    List<CategoryBucket> getBucketsForCategory(int categoryId, String etag) throws CapiException;

    List<DisplayAttribute> getSyiAttributesForCategory(int categoryId, String etag) throws CapiException;

    boolean loginUser(String email, String password) throws CapiException;

    /**
     * Declares no CapiException, unlike the search and ad calls around it.
     */
    MpCategory getCategories(String etag);

    /**
     * withHistograms decides whether the category counts and refine attributes in
     * JsonAds.histograms are requested as well.
     */
    JsonAds searchAds(SearchParams searchParams, boolean withHistograms, boolean ignoreGpsLocation) throws CapiException;

    /**
     * The clusters of the search's ads within its map bounds.
     */
    ClusterSearchRequest getMapResults(SearchParams searchParams) throws CapiException;

    MpAd getSingleAd(String adId, String pageLocation) throws CapiException;

    /**
     * The wrapper's resultType tells whether the items are similar ads or the seller's other ads.
     */
    RelevantItemsWrapper getRelevantItemsForAd(String adId, String sellerId, int categoryId) throws CapiException;

    MpPicture postPhoto(String imageUri) throws CapiException;

    AdWrapper extendAd(String adUrn) throws CapiException;

    /**
     * The answer holds the ad's lowest allowed bid after the withdrawal, as a Long.
     */
    JsonDeleteBidResponse deleteBid(String bidId) throws CapiException;

    void warmupParser();

}
