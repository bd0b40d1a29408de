/*
 * Wraps one MpAd and implements each MpAd method it overrides by forwarding the call, with its
 * arguments unchanged, to the wrapped instance and returning that result as is. setAd can swap the
 * wrapped ad at any time, so every reference holding the proxy sees the new ad on its next call
 * without being updated itself. The proxy keeps no ad data of its own: each value read or written
 * lives in whichever ad is wrapped at the moment of the call, and any validation, defaults or null
 * handling come from that ad.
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
 * An ad that stands in for another one: a search result first, then, once it is loaded, the complete
 * ad (setAd). Every call goes to the ad it holds.
 */
public class AdProxy implements MpAd {

    /**
     * The proxy's only state. It is not final because setAd replaces it. If it is null, every
     * forwarding method throws NullPointerException. The field is neither volatile nor guarded, so
     * callers that swap on one thread and call on another must synchronize themselves.
     */
    private MpAd ad;

    /**
     * No null check: a null ad is accepted here and only fails on the first forwarded call.
     * Wrapping another AdProxy chains each call through both proxies.
     */
    public AdProxy(MpAd ad) {
        this.ad = ad;
    }

    /**
     * Returns the current delegate itself, so calls made on it skip the proxy. After a later
     * setAd, that reference no longer matches what the proxy forwards to.
     */
    public MpAd getAd() {
        return ad;
    }

    /**
     * Replaces the target of all later calls. Values written through the proxy before the swap
     * stay on the old ad and are not copied across, so flags such as saved-for-user or complete
     * read from the new ad afterwards. Passing the proxy itself makes each forwarded call call
     * itself until a StackOverflowError.
     */
    public void setAd(MpAd ad) {
        this.ad = ad;
    }

    @Override
    public boolean isBannerPlaceholder() {
        return ad.isBannerPlaceholder();
    }

    @Override
    public String getShortUrl() {
        return ad.getShortUrl();
    }

    /**
     * Every setter writes into the ad wrapped right now. After a later setAd the value is only
     * seen again if the new ad carries it too.
     */
    @Override
    public void setShortUrl(String shortUrl) {
        ad.setShortUrl(shortUrl);
    }

    @Override
    public SourceType getSourceType() {
        return ad.getSourceType();
    }

    @Override
    public String getThumbUrl() {
        return ad.getThumbUrl();
    }

    @Override
    public void setTitle(String title) {
        ad.setTitle(title);
    }

    @Override
    public String getTitle() {
        return ad.getTitle();
    }

    @Override
    public void setDescription(String description) {
        ad.setDescription(description);
    }

    @Override
    public String getDescription() {
        return ad.getDescription();
    }

    @Override
    public void setCategoryId(int categoryId) {
        ad.setCategoryId(categoryId);
    }

    @Override
    public int getCategoryId() {
        return ad.getCategoryId();
    }

    @Override
    public void setAdAddress(AdAddress adAddress) {
        ad.setAdAddress(adAddress);
    }

    @Override
    public AdAddress getAdAddress() {
        return ad.getAdAddress();
    }

    @Override
    public void setSortDate(Date startdate) {
        ad.setSortDate(startdate);
    }

    @Override
    public Date getSortDate() {
        return ad.getSortDate();
    }

    @Override
    public void setAdCategory(MpCategory category) {
        ad.setAdCategory(category);
    }

    @Override
    public MpCategory getAdCategory() {
        return ad.getAdCategory();
    }

    @Override
    public void setViews(long views) {
        ad.setViews(views);
    }

    @Override
    public long getViews() {
        return ad.getViews();
    }

    /**
     * Boxed results such as this Double come back as the same reference, and the proxy never
     * unboxes them. A null from the delegate therefore reaches the caller, who must check it
     * before unboxing.
     */
    @Override
    public Double getMinimumBid() {
        return ad.getMinimumBid();
    }

    /**
     * Takes a SellerInformation while getUser returns an MpUser. The proxy forwards both as
     * declared and does no conversion between them.
     */
    @Override
    public void setUser(SellerInformation user) {
        ad.setUser(user);
    }

    @Override
    public MpUser getUser() {
        return ad.getUser();
    }

    @Override
    public void setAdUrn(String id) {
        ad.setAdUrn(id);
    }

    @Override
    public String getAdUrn() {
        return ad.getAdUrn();
    }

    @Override
    public String getUrl() {
        return ad.getUrl();
    }

    @Override
    public void setUrl(String url) {
        ad.setUrl(url);
    }

    /**
     * The list reference is handed over as is. The proxy adds no copy, so whether later changes to
     * the list show up depends only on the delegate.
     */
    @Override
    public void setPictures(List<MpPicture> photos) {
        ad.setPictures(photos);
    }

    @Override
    public List<MpPicture> getPictures() {
        return ad.getPictures();
    }

    @Override
    public boolean isForSale() {
        return ad.isForSale();
    }

    @Override
    public void setForSale(boolean forSale) {
        ad.setForSale(forSale);
    }

    @Override
    public void setBids(List<CapiMpBid> bids) {
        ad.setBids(bids);
    }

    @Override
    public List<CapiMpBid> getBids() {
        return ad.getBids();
    }

    @Override
    public void setAttributes(List<CapiMpAttribute> attributes) {
        ad.setAttributes(attributes);
    }

    @Override
    public List<CapiMpAttribute> getAttributes() {
        return ad.getAttributes();
    }

    @Override
    public List<AttributeMetadata> getAdAttributesMetadata() {
        return ad.getAdAttributesMetadata();
    }

    @Override
    public CapiMpBid getMaxBidData() {
        return ad.getMaxBidData();
    }

    /**
     * The hashed id is passed through untouched. Any matching against bids is done by the
     * delegate.
     */
    @Override
    public CapiMpBid getUserMaxBidData(String hashedUserId) {
        return ad.getUserMaxBidData(hashedUserId);
    }

    @Override
    public Date getStartDate() {
        return ad.getStartDate();
    }

    @Override
    public void setStartDate(Date date) {
        ad.setStartDate(date);
    }

    /**
     * Answers for the current delegate, so the result can change after setAd without any call to
     * setComplete.
     */
    @Override
    public boolean isComplete() {
        return ad.isComplete();
    }

    @Override
    public boolean isNormalAd() {
        return ad.isNormalAd();
    }

    @Override
    public boolean isAdmarktAd() {
        return ad.isAdmarktAd();
    }

    @Override
    public boolean shouldShowLocation() {
        return ad.shouldShowLocation();
    }

    @Override
    public boolean shouldShowOnMap() {
        return ad.shouldShowOnMap();
    }

    @Override
    public void setShowLocation(boolean showLocation) {
        ad.setShowLocation(showLocation);
    }

    @Override
    public String getUrn() {
        return ad.getUrn();
    }

    @Override
    public void setUrn(String urn) {
        ad.setUrn(urn);
    }

    @Override
    public AdType getAdType() {
        return ad.getAdType();
    }

    @Override
    public void setAdType(AdType adType) {
        ad.setAdType(adType);
    }

    @Override
    public AdPrice getPrice() {
        return ad.getPrice();
    }

    @Override
    public void setPrice(AdPrice price) {
        ad.setPrice(price);
    }

    @Override
    public String getVanityUrl() {
        return ad.getVanityUrl();
    }

    @Override
    public void setVanityUrl(String vanityUrl) {
        ad.setVanityUrl(vanityUrl);
    }

    @Override
    public String getLink() {
        return ad.getLink();
    }

    @Override
    public void setLink(String link) {
        ad.setLink(link);
    }

    @Override
    public boolean isAllowBids() {
        return ad.isAllowBids();
    }

    @Override
    public void setAllowBids(boolean allowBids) {
        ad.setAllowBids(allowBids);
    }

    @Override
    public String getPageLocation() {
        return ad.getPageLocation();
    }

    @Override
    public void setPageLocation(String location) {
        ad.setPageLocation(location);
    }

    @Override
    public boolean isSavingEnabled() {
        return ad.isSavingEnabled();
    }

    @Override
    public void setSavingEnabled(boolean savingEnabled) {
        ad.setSavingEnabled(savingEnabled);
    }

    @Override
    public boolean isDeletable() {
        return ad.isDeletable();
    }

    @Override
    public void setDeletable(boolean deletable) {
        ad.setDeletable(deletable);
    }

    @Override
    public boolean isSavedAdForUser() {
        return ad.isSavedAdForUser();
    }

    @Override
    public void setSavedAdForUser(boolean savedAdForUser) {
        ad.setSavedAdForUser(savedAdForUser);
    }

    /**
     * Sets the flag on the ad wrapped now. A later swap leaves it behind on the old ad.
     */
    @Override
    public void setComplete(boolean complete) {
        ad.setComplete(complete);
    }

    @Override
    public boolean isSuspended() {
        return ad.isSuspended();
    }

    @Override
    public void setSuspended(boolean suspended) {
        ad.setSuspended(suspended);
    }

    @Override
    public boolean isAllowUpcall() {
        return ad.isAllowUpcall();
    }

    @Override
    public void setAllowUpcall(boolean isAllowUpcall) {
        ad.setAllowUpcall(isAllowUpcall);
    }

    @Override
    public String getPhone() {
        return ad.getPhone();
    }

    @Override
    public void setPhone(String phone) {
        ad.setPhone(phone);
    }

    @Override
    public boolean isReserved() {
        return ad.isReserved();
    }

    @Override
    public Long getPriceInCents() {
        return ad.getPriceInCents();
    }

    @Override
    public PriceType getPriceType() {
        return ad.getPriceType();
    }

    @Override
    public Integer getPriceTypeOrdinal() {
        return ad.getPriceTypeOrdinal();
    }

    @Override
    public String getPriceString() {
        return ad.getPriceString();
    }

    @Override
    public Long getInitialMinBid() {
        return ad.getInitialMinBid();
    }

    @Override
    public String getCity() {
        return ad.getCity();
    }

    @Override
    public void setLocationDescription(String placeholderMessage) {
        ad.setLocationDescription(placeholderMessage);
    }

    @Override
    public String getLocationDescription() {
        return ad.getLocationDescription();
    }

    @Override
    public Integer getDistance() {
        return ad.getDistance();
    }

    /**
     * The Integer is passed boxed, so a null distance reaches the delegate unchanged.
     */
    @Override
    public void setDistance(Integer distance) {
        ad.setDistance(distance);
    }

    @Override
    public String getPostcode() {
        return ad.getPostcode();
    }

    /**
     * Like the latitude below, this may be null whenever the delegate returns null. Unboxing it as
     * a double must happen only after a check.
     */
    @Override
    public Double getLongitude() {
        return ad.getLongitude();
    }

    @Override
    public Double getLatitude() {
        return ad.getLatitude();
    }

    /**
     * Returns Boolean, not boolean, so an if on the result unboxes in the caller and throws when
     * the delegate gives null.
     */
    @Override
    public Boolean canBuyFeatures() {
        return ad.canBuyFeatures();
    }

    @Override
    public FeatureFlags getFeaturesForSale() {
        return ad.getFeaturesForSale();
    }

    @Override
    public Integer getUpcallPrice() {
        return ad.getUpcallPrice();
    }

    @Override
    public boolean isEditable() {
        return ad.isEditable();
    }

    @Override
    public void setListingAttributes(List<CapiMpAttribute> listingAttributes) {
        ad.setListingAttributes(listingAttributes);
    }

    @Override
    public List<CapiMpAttribute> getListingAttributes() {
        return ad.getListingAttributes();
    }

    @Override
    public boolean hasCarWarranty() {
        return ad.hasCarWarranty();
    }

    @Override
    public boolean hasMileageVerifiedByNap() {
        return ad.hasMileageVerifiedByNap();
    }

    /**
     * Both arguments go to a single delegate call, so the list and its type are stored on the same
     * ad together.
     */
    @Override
    public void setRelevantItems(List<RelevantItem> relevantItems, CapiAd.RelevantItemsType relevantItemsType) {
        ad.setRelevantItems(relevantItems, relevantItemsType);
    }

    @Override
    public List<RelevantItem> getRelevantItems() {
        return ad.getRelevantItems();
    }

    /**
     * Takes and returns ArrayList rather than List because the override must match the MpAd
     * signature exactly. The proxy only mirrors it.
     */
    @Override
    public void setFlaggingReasons(ArrayList<Integer> flaggingReasons) {
        ad.setFlaggingReasons(flaggingReasons);
    }

    @Override
    public ArrayList<Integer> getFlaggingReasons() {
        return ad.getFlaggingReasons();
    }

    @Override
    public void setBuyItNowInfo(List<BuyItNowInfo> buyItNowInfo) {
        ad.setBuyItNowInfo(buyItNowInfo);
    }

    /**
     * The Boolean is forwarded boxed, so null reaches the delegate, while isBuyNowEnabled returns
     * a primitive read from that same delegate.
     */
    @Override
    public void setBuyNowEnabled(Boolean enabled) {
        ad.setBuyNowEnabled(enabled);
    }

    @Override
    public boolean needsQueryRelevantItems() {
        return ad.needsQueryRelevantItems();
    }

    @Override
    public void setRelevantItemsType(CapiAd.RelevantItemsType type) {
        ad.setRelevantItemsType(type);
    }

    @Override
    public CapiAd.RelevantItemsType getRelevantItemsType() {
        return ad.getRelevantItemsType();
    }

    @Override
    public String getDescriptionForWebView() {
        return ad.getDescriptionForWebView();
    }

    /**
     * Forwards a removal, so the bid leaves the delegate's data. The proxy itself holds no bid
     * list.
     */
    @Override
    public void removeBid(CapiMpBid mpBid) {
        ad.removeBid(mpBid);
    }

    @Override
    public CharSequence getSlogan() {
        return ad.getSlogan();
    }

    @Override
    public List<CapiAd.LabelValuePair> getUniqueSellingPoints() {
        return ad.getUniqueSellingPoints();
    }

    @Override
    public CapiAd.ReviewInfo getReviewInfo() {
        return ad.getReviewInfo();
    }

    @Override
    public CapiAd.AnalyticsData getAnalyticsData() {
        return ad.getAnalyticsData();
    }

    @Override
    public boolean isSumaAd() {
        return ad.isSumaAd();
    }

    /**
     * The manual-loading flag is stored on the current delegate and read back through
     * getManualLoading from whatever ad is wrapped at that time.
     */
    @Override
    public void setManualLoading(boolean manualLoading) {
        ad.setManualLoading(manualLoading);
    }

    @Override
    public boolean getManualLoading() {
        return ad.getManualLoading();
    }

    @Override
    public void setMileageVerifiedByNap(boolean mileageVerifiedByNap) {
        ad.setMileageVerifiedByNap(mileageVerifiedByNap);
    }

    @Override
    public void setHasCarWarranty(boolean hasCarWarranty) {
        ad.setHasCarWarranty(hasCarWarranty);
    }

    @Override
    public void setHasAdVideoAvailable(boolean hasAdvideoVailable) {
        ad.setHasAdVideoAvailable(hasAdvideoVailable);
    }

    @Override
    public boolean isBuyNowEnabled() {
        return ad.isBuyNowEnabled();
    }

    /**
     * The purchase type goes straight to the delegate, which does the lookup. The proxy adds no
     * fallback if the result is null.
     */
    @Override
    public BuyItNowInfo getBuyNowInfo(PurchaseType type) {
        return ad.getBuyNowInfo(type);
    }

    @Override
    public boolean isExtensionAllowed() {
        return ad.isExtensionAllowed();
    }

    @Override
    public String getMicroTip() {
        return ad.getMicroTip();
    }

    @Override
    public boolean isMultiLister() {
        return ad.isMultiLister();
    }

    @Override
    public CapiAd.SellerMatchingItems getSellerMatchingItems() {
        return ad.getSellerMatchingItems();
    }

    @Override
    public void setSellerMatchingItems(CapiAd.SellerMatchingItems sellerMatchingItems) {
        ad.setSellerMatchingItems(sellerMatchingItems);
    }

    /**
     * Returns a primitive long while setCurrentMinimumBid takes a Long. Any handling of a null
     * Long happens in the delegate, not here.
     */
    @Override
    public long getCurrentMinimumBid() {
        return ad.getCurrentMinimumBid();
    }

    @Override
    public void setCurrentMinimumBid(Long minimumBid) {
        ad.setCurrentMinimumBid(minimumBid);
    }

    @Override
    public List<MpPicture> getExtraImages() {
        return ad.getExtraImages();
    }

    @Override
    public void setExtraImages(List<MpPicture> extraImages) {
        ad.setExtraImages(extraImages);
    }

    @Override
    public String getVideoUrl() {
        return ad.getVideoUrl();
    }

    @Override
    public void setVideoUrl(String url) {
        ad.setVideoUrl(url);
    }

    @Override
    public boolean hasAdVideoAvailable() {
        return ad.hasAdVideoAvailable();
    }

    @Override
    public void setReviewsData(ReviewsData reviewsData) {
        ad.setReviewsData(reviewsData);
    }

    @Override
    public ReviewsData getReviewsData() {
        return ad.getReviewsData();
    }

    @Override
    public Integer getAdFavoritedCount() {
        return ad.getAdFavoritedCount();
    }

    @Override
    public boolean isAdFavoritedCountEnabled() {
        return ad.isAdFavoritedCountEnabled();
    }

    @Override
    public CapiAd.ReviewSummary getReviewSummary() {
        return ad.getReviewSummary();
    }

    @Override
    public void setReviewSummary(CapiAd.ReviewSummary reviewSummary) {
        ad.setReviewSummary(reviewSummary);
    }

    /**
     * Answers from the current delegate, so after setAd it can differ from a summary set before
     * the swap.
     */
    @Override
    public boolean hasReviewSummary() {
        return ad.hasReviewSummary();
    }

    @Override
    public ScoredReviews getScoredReviews() {
        return ad.getScoredReviews();
    }

    @Override
    public void setScoredReviews(ScoredReviews scoredReviews) {
        ad.setScoredReviews(scoredReviews);
    }

    @Override
    public Features getFeatures() {
        return ad.getFeatures();
    }

    @Override
    public ShippingDetails getShippingDetails() {
        return ad.getShippingDetails();
    }

    @Override
    public CapiMpAttribute getShipping() {
        return ad.getShipping();
    }

    @Override
    public String getLicensePlate() {
        return ad.getLicensePlate();
    }

    @Override
    public boolean isExpired() {
        return ad.isExpired();
    }

    @Override
    public boolean isClosed() {
        return ad.isClosed();
    }

    /**
     * The view-intent flag lives on the delegate, so after setAd it reads as whatever the new ad
     * holds, not as the value set earlier.
     */
    @Override
    public boolean isViewIntentRegistered() {
        return ad.isViewIntentRegistered();
    }

    @Override
    public void setViewIntentRegistered(boolean viewIntentRegistered) {
        ad.setViewIntentRegistered(viewIntentRegistered);
    }

    @Override
    public String getCorrelationId() {
        return ad.getCorrelationId();
    }

    @Override
    public String getCasTrackingData() {
        return ad.getCasTrackingData();
    }

    @Override
    public LegalDisclaimer getLegalDisclaimer() {
        return ad.getLegalDisclaimer();
    }

    @Override
    public List<TrustIndicator> getHighlights() {
        return ad.getHighlights();
    }

    @Override
    public CarsFinanceData getCarFinance() {
        return ad.getCarFinance();
    }

    @Override
    public PaidExtensionInFreeCategory getPaidExtensionInFreeCategory() {
        return ad.getPaidExtensionInFreeCategory();
    }

    @Override
    public boolean isShippingEnabled() {
        return ad.isShippingEnabled();
    }

    @Override
    public boolean isShippable() {
        return ad.isShippable();
    }

    @Override
    public boolean isPickupEnabled() {
        return ad.isPickupEnabled();
    }

    @Override
    public boolean isBin() {
        return ad.isBin();
    }

    @Override
    public boolean isBoosted() {
        return ad.isBoosted();
    }

    @Override
    public boolean hasCallTracking() {
        return ad.hasCallTracking();
    }

    @Override
    public boolean allowSmsContact() {
        return ad.allowSmsContact();
    }

    @Override
    public boolean isBuyersProtectionAllowed() {
        return ad.isBuyersProtectionAllowed();
    }

    @Override
    public boolean isVerifiedRefurbished() {
        return ad.isVerifiedRefurbished();
    }

    /**
     * Pairs with isExtensionAllowed. Both go to the ad wrapped at the time of each call, so a swap
     * between them can make them disagree.
     */
    @Override
    public void setExtensionAllowed(boolean extensionAllowed) {
        ad.setExtensionAllowed(extensionAllowed);
    }

    @Override
    public SellerType getSellerType() {
        return ad.getSellerType();
    }

    @Override
    public boolean isSellerSavedForUser() {
        return ad.isSellerSavedForUser();
    }

    /**
     * A method added to MpAd needs a matching forwarding override here. An abstract one breaks
     * compilation of this class, while a default one would run on the proxy instead of the wrapped
     * ad.
     */
    @Override
    public void setSellerSavedForUser(boolean sellerSavedForUser) {
        ad.setSellerSavedForUser(sellerSavedForUser);
    }
}
