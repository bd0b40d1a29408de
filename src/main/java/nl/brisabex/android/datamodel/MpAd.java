/*
 * Declares what a listing object must offer to the screens that show it: paired getters and
 * setters for content, price, location, bids, pictures, reviews and buy-now data, plus flags that
 * decide what a screen shows. Implementations must supply every abstract method, and because the
 * interface extends Serializable, the objects they hold must be serializable too. The default
 * methods from getFeatures onward let an implementation opt in: a default getter yields null or
 * false and a default setter drops its value. An implementation that overrides neither half of
 * such a pair reports the feature as absent, so callers must handle those nulls.
 */
package nl.brisabex.android.datamodel;

import com.evtetec.android.core.datamodel.MpPicture;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.evtetec.android.core.datamodel.AdPrice;
import com.evtetec.android.core.datamodel.CapiMpAttribute;
import com.evtetec.android.core.datamodel.PriceType;
import com.evtetec.android.feature.ndfc.domain.SellerType;

import nl.brisabex.android.capi.json.ReviewsData;
import nl.brisabex.android.capi.json.ScoredReviews;
import nl.brisabex.android.datamodel.buynow.BuyItNowInfo;
import nl.brisabex.android.datamodel.buynow.PurchaseType;

/**
 * A listing as the lists, the VIP and the seller screens show it. CapiAd is the listing read from the
 * API; MpAdsenseAd stands for a banner slot between listings.
 */
public interface MpAd extends Serializable {

    boolean isBannerPlaceholder();

    String getShortUrl();

    void setShortUrl(String shortUrl);

    SourceType getSourceType();

    String getThumbUrl();

    void setTitle(String title);

    String getTitle();

    void setDescription(String description);

    String getDescription();

    void setCategoryId(int categoryId);

    int getCategoryId();

    void setAdAddress(AdAddress adAddress);

    AdAddress getAdAddress();

    void setSortDate(Date startdate);

    Date getSortDate();

    void setAdCategory(MpCategory category);

    MpCategory getAdCategory();

    void setViews(long views);

    long getViews();

    Double getMinimumBid();

    /**
     * The setter takes a SellerInformation and the getter returns an MpUser; the interface does
     * not tie the two types together, so what is read back depends on the implementation.
     */
    void setUser(SellerInformation user);

    MpUser getUser();

    void setAdUrn(String id);

    /**
     * Separate from getUrn/setUrn further down; nothing in the interface links the two, so an
     * implementation may hold different values in each.
     */
    String getAdUrn();

    String getUrl();

    void setUrl(String url);

    void setPictures(List<MpPicture> photos);

    List<MpPicture> getPictures();

    /**
     * The picture shown last on the ad page, so a result list can show the same one; null until
     * the ad page was opened.
     */
    default MpPicture getLastSeenPicture() {
        return null;
    }

    /**
     * Does nothing by default, so on an implementation that keeps both defaults getLastSeenPicture
     * stays null even after this is called.
     */
    default void setLastSeenPicture(MpPicture lastSeenPicture) {
    }

    boolean isForSale();

    void setForSale(boolean forSale);

    void setBids(List<CapiMpBid> bids);

    List<CapiMpBid> getBids();

    void setAttributes(List<CapiMpAttribute> attributes);

    List<CapiMpAttribute> getAttributes();

    List<AttributeMetadata> getAdAttributesMetadata();

    CapiMpBid getMaxBidData();

    CapiMpBid getUserMaxBidData(String hashedUserId);

    Date getStartDate();

    void setStartDate(Date date);

    boolean isComplete();

    boolean isNormalAd();

    boolean isAdmarktAd();

    boolean shouldShowLocation();

    boolean shouldShowOnMap();

    /**
     * The only setter among the three location flags; whether it also changes shouldShowOnMap is
     * left to the implementation.
     */
    void setShowLocation(boolean showLocation);

    String getUrn();

    void setUrn(String urn);

    AdType getAdType();

    void setAdType(AdType adType);

    AdPrice getPrice();

    void setPrice(AdPrice price);

    String getVanityUrl();

    void setVanityUrl(String vanityUrl);

    String getLink();

    void setLink(String link);

    boolean isAllowBids();

    void setAllowBids(boolean allowBids);

    String getPageLocation();

    void setPageLocation(String location);

    boolean isSavingEnabled();

    void setSavingEnabled(boolean savingEnabled);

    boolean isDeletable();

    void setDeletable(boolean deletable);

    boolean isSavedAdForUser();

    void setSavedAdForUser(boolean savedAdForUser);

    void setComplete(boolean complete);

    boolean isSuspended();

    void setSuspended(boolean suspended);

    boolean isAllowUpcall();

    void setAllowUpcall(boolean isAllowUpcall);

    String getPhone();

    void setPhone(String phone);

    boolean isReserved();

    /**
     * The boxed return types of these price accessors can be null, so callers must check before
     * unboxing into long or int.
     */
    Long getPriceInCents();

    PriceType getPriceType();

    Integer getPriceTypeOrdinal();

    String getPriceString();

    Long getInitialMinBid();

    String getCity();

    void setLocationDescription(String placeholderMessage);

    String getLocationDescription();

    Integer getDistance();

    void setDistance(Integer distance);

    String getPostcode();

    Double getLongitude();

    Double getLatitude();

    /**
     * Boxed Boolean, so a null result must be checked before using it as a condition.
     */
    Boolean canBuyFeatures();

    FeatureFlags getFeaturesForSale();

    Integer getUpcallPrice();

    boolean isEditable();

    void setListingAttributes(List<CapiMpAttribute> listingAttributes);

    List<CapiMpAttribute> getListingAttributes();

    boolean hasCarWarranty();

    boolean hasMileageVerifiedByNap();

    /**
     * Stores the list together with its type, so the type describes the list just set;
     * setRelevantItemsType changes the type on its own.
     */
    void setRelevantItems(List<RelevantItem> relevantItems, CapiAd.RelevantItemsType relevantItemsType);

    List<RelevantItem> getRelevantItems();

    /**
     * Typed as ArrayList rather than List, so callers must pass and expect that concrete class.
     */
    void setFlaggingReasons(ArrayList<Integer> flaggingReasons);

    ArrayList<Integer> getFlaggingReasons();

    void setBuyItNowInfo(List<BuyItNowInfo> buyItNowInfo);

    /**
     * Takes a boxed Boolean while isBuyNowEnabled returns a primitive; how a null argument is read
     * back is up to the implementation.
     */
    void setBuyNowEnabled(Boolean enabled);

    boolean needsQueryRelevantItems();

    void setRelevantItemsType(CapiAd.RelevantItemsType type);

    CapiAd.RelevantItemsType getRelevantItemsType();

    String getDescriptionForWebView();

    void removeBid(CapiMpBid mpBid);

    CharSequence getSlogan();

    List<CapiAd.LabelValuePair> getUniqueSellingPoints();

    CapiAd.ReviewInfo getReviewInfo();

    CapiAd.AnalyticsData getAnalyticsData();

    boolean isSumaAd();

    void setManualLoading(boolean manualLoading);

    boolean getManualLoading();

    void setMileageVerifiedByNap(boolean mileageVerifiedByNap);

    void setHasCarWarranty(boolean hasCarWarranty);

    void setHasAdVideoAvailable(boolean hasAdvideoVailable);

    boolean isBuyNowEnabled();

    BuyItNowInfo getBuyNowInfo(PurchaseType type);

    boolean isExtensionAllowed();

    String getMicroTip();

    boolean isMultiLister();

    CapiAd.SellerMatchingItems getSellerMatchingItems();

    void setSellerMatchingItems(CapiAd.SellerMatchingItems sellerMatchingItems);

    /**
     * Returns a primitive long while the setter below accepts a Long, so a null passed in cannot
     * come back as null.
     */
    long getCurrentMinimumBid();

    void setCurrentMinimumBid(Long minimumBid);

    List<MpPicture> getExtraImages();

    void setExtraImages(List<MpPicture> extraImages);

    String getVideoUrl();

    void setVideoUrl(String url);

    boolean hasAdVideoAvailable();

    void setReviewsData(ReviewsData reviewsData);

    ReviewsData getReviewsData();

    Integer getAdFavoritedCount();

    boolean isAdFavoritedCountEnabled();

    CapiAd.ReviewSummary getReviewSummary();

    void setReviewSummary(CapiAd.ReviewSummary reviewSummary);

    boolean hasReviewSummary();

    ScoredReviews getScoredReviews();

    void setScoredReviews(ScoredReviews scoredReviews);

    /**
     * From here on each method has a default: reference getters yield null, boolean getters false
     * and setters ignore their argument.
     */
    default Features getFeatures() {
        return null;
    }

    default ShippingDetails getShippingDetails() {
        return null;
    }

    default CapiMpAttribute getShipping() {
        return null;
    }

    default String getLicensePlate() {
        return null;
    }

    default boolean isExpired() {
        return false;
    }

    default boolean isClosed() {
        return false;
    }

    default boolean isViewIntentRegistered() {
        return false;
    }

    /**
     * Ignores its argument by default; a caller that sets true and reads back through
     * isViewIntentRegistered will get false on an implementation that keeps both defaults.
     */
    default void setViewIntentRegistered(boolean viewIntentRegistered) {
    }

    default String getCorrelationId() {
        return null;
    }

    default String getCasTrackingData() {
        return null;
    }

    default LegalDisclaimer getLegalDisclaimer() {
        return null;
    }

    /**
     * Returns null rather than an empty list, so callers must check before iterating.
     */
    default List<TrustIndicator> getHighlights() {
        return null;
    }

    default CarsFinanceData getCarFinance() {
        return null;
    }

    default PaidExtensionInFreeCategory getPaidExtensionInFreeCategory() {
        return null;
    }

    /**
     * All shipping and pickup flags start false, so an ad shows no shipping option unless its
     * implementation overrides them.
     */
    default boolean isShippingEnabled() {
        return false;
    }

    default boolean isShippable() {
        return false;
    }

    default boolean isPickupEnabled() {
        return false;
    }

    default boolean isBin() {
        return false;
    }

    default boolean isBoosted() {
        return false;
    }

    default boolean hasCallTracking() {
        return false;
    }

    default boolean allowSmsContact() {
        return false;
    }

    default boolean isBuyersProtectionAllowed() {
        return false;
    }

    default boolean isVerifiedRefurbished() {
        return false;
    }

    /**
     * isExtensionAllowed is abstract but this setter defaults to a no-op, so an implementation can
     * report the flag without letting callers change it.
     */
    default void setExtensionAllowed(boolean extensionAllowed) {
    }

    default SellerType getSellerType() {
        return null;
    }

    default boolean isSellerSavedForUser() {
        return false;
    }

    default void setSellerSavedForUser(boolean sellerSavedForUser) {
    }

    /**
     * Whether the seller takes trade-in offers with messages about this ad; an ad that says
     * nothing about it does not.
     */
    default boolean isTradeInRequestAllowed() {
        return false;
    }
}
