/*
 * Implements the whole MpAd contract as an empty placeholder that marks itself as a banner
 * placeholder and carries no ad data. isBannerPlaceholder is the only member that answers with
 * something; every other getter returns null, false or 0, and every setter drops its argument, so
 * nothing set here is ever read back. Boxed getters return null rather than a default value, so
 * callers must null-check before unboxing or iterating.
 */
package nl.brisabex.android.datamodel;

import com.evtetec.android.core.datamodel.MpPicture;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nl.brisabex.android.capi.json.ReviewsData;
import nl.brisabex.android.capi.json.ScoredReviews;
import nl.brisabex.android.datamodel.buynow.BuyItNowInfo;
import nl.brisabex.android.datamodel.buynow.PurchaseType;

public class MpAdsenseAd implements MpAd {

	/**
	 * The object's only state; it is not exposed through getAdUrn or getUrn, which both return
	 * null.
	 */
	public int id = 0;
	/**
	 * The one flag that answers true; isNormalAd, isAdmarktAd and isSumaAd all answer false, so
	 * code branching on the kind of ad matches none of them here.
	 */
	@Override
	public boolean isBannerPlaceholder() {
		return true;
	}


	@Override
	public String getShortUrl() {
		return null;
	}


	@Override
	public void setShortUrl(final String shortUrl) {
	}


	/**
	 * null rather than any SourceType constant, so a switch on the result or a call such as
	 * result.equals(...) throws NullPointerException.
	 */
	@Override
	public SourceType getSourceType() {
		return null;
	}


	@Override
	public String getThumbUrl() {
		return null;
	}


	/**
	 * The title is discarded and getTitle still returns null; the same holds for every setter and
	 * getter pair in this class.
	 */
	@Override
	public void setTitle(final String title) {
	}


	@Override
	public String getTitle() {
		return null;
	}


	@Override
	public void setDescription(final String description) {
	}


	@Override
	public String getDescription() {
		return null;
	}


	@Override
	public void setCategoryId(final int categoryId) {
	}


	/**
	 * 0 here is just the int default; getViews and getCurrentMinimumBid likewise return 0 because
	 * their types are primitive.
	 */
	@Override
	public int getCategoryId() {
		return 0;
	}


	@Override
	public void setAdAddress(final AdAddress adAddress) {	
	}


	@Override
	public AdAddress getAdAddress() {
		return null;
	}


	@Override
	public void setSortDate(final Date startdate) {	
	}


	@Override
	public Date getSortDate() {
		return null;
	}

	@Override
	public void setAdCategory(final MpCategory category) {
	}


	@Override
	public MpCategory getAdCategory() {
		return null;
	}


	@Override
	public void setViews(final long views) {
	}


	@Override
	public long getViews() {
		return 0;
	}


	/**
	 * A boxed Double that is null, so unboxing it into a double throws NullPointerException; the
	 * same applies to getPriceInCents, getInitialMinBid, getDistance, getUpcallPrice and the other
	 * boxed getters.
	 */
	@Override
	public Double getMinimumBid() {
		return null;
	}


	@Override
	public void setUser(SellerInformation user) {
	}


	@Override
	public MpUser getUser() {
		return null;
	}


	@Override
	public void setAdUrn(String id) {
	}


	@Override
	public String getAdUrn() {
		return null;
	}

    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public void setUrl(String url) {

    }

    @Override
	public void setPictures(final List<MpPicture> photos) {
		
	}


	/**
	 * null rather than an empty list, so callers that iterate need a null check first; getBids,
	 * getAttributes, getListingAttributes, getExtraImages and getRelevantItems behave the same
	 * way.
	 */
	@Override
	public List<MpPicture> getPictures() {
		return null;
	}


	@Override
	public boolean isForSale() {
		return false;
	}


	@Override
	public void setForSale(final boolean forSale) {
		
	}

    @Override
    public void setBids(List<CapiMpBid> bids) {

    }


    @Override
	public List<CapiMpBid> getBids() {
		return null;
	}

    @Override
    public void setAttributes(final List<CapiMpAttribute> attributes) {

    }

	@Override
	public List<CapiMpAttribute> getAttributes() {
		return null;
	}


	@Override
	public List<AttributeMetadata> getAdAttributesMetadata() {
		return null;
	}


	@Override
	public CapiMpBid getMaxBidData() {
		return null;
	}


	/**
	 * hashedUserId is ignored and the result is null for any user, matching getMaxBidData for the
	 * ad as a whole.
	 */
	@Override
	public CapiMpBid getUserMaxBidData(final String hashedUserId) {
		return null;
	}


	@Override
	public Date getStartDate() {
		return null;
	}


	@Override
	public void setStartDate(final Date date) {
		
	}


	/**
	 * Reports the placeholder as incomplete, and setComplete cannot change that because it keeps
	 * nothing.
	 */
	@Override
	public boolean isComplete() {
		return false;
	}


	@Override
	public boolean isNormalAd() {
		return false;
	}


    @Override
    public boolean isAdmarktAd() {
        return false;
    }

	/**
	 * shouldShowLocation and shouldShowOnMap both answer false, and setShowLocation cannot turn
	 * either on.
	 */
	@Override
	public boolean shouldShowLocation() {
		return false;
	}


	@Override
	public boolean shouldShowOnMap() {
		return false;
	}


	@Override
	public void setShowLocation(final boolean showLocation) {
		
	}


    @Override
    public String getUrn() {
        return null;
    }

    @Override
    public void setUrn(String urn) {

    }

    @Override
	public AdType getAdType() {
		return null;
	}


	@Override
	public void setAdType(final AdType adType) {
		
	}


	@Override
	public AdPrice getPrice() {
		return null;
	}


	@Override
	public void setPrice(final AdPrice price) {
		
	}


	@Override
	public String getVanityUrl() {
		return null;
	}


	@Override
	public void setVanityUrl(final String vanityUrl) {
	}


	@Override
	public String getLink() {
		return null;
	}


	@Override
	public void setLink(final String link) {
	}


	@Override
	public boolean isAllowBids() {
		return false;
	}


	@Override
	public void setAllowBids(final boolean allowBids) {	
	}


	@Override
	public String getPageLocation() {
		return null;
	}


	@Override
	public void setPageLocation(final String location) {	
	}


	@Override
	public boolean isSavingEnabled() {
		return false;
	}


	@Override
	public void setSavingEnabled(final boolean savingEnabled) {
	}


	@Override
	public boolean isDeletable() {
		return false;
	}


	@Override
	public void setDeletable(final boolean deletable) {
	}


	@Override
	public boolean isSavedAdForUser() {
		return false;
	}


	@Override
	public void setSavedAdForUser(final boolean savedAdForUser) {
	}


	@Override
	public void setComplete(final boolean complete) {	
	}


	@Override
	public boolean isSuspended() {
		return false;
	}


	@Override
	public void setSuspended(final boolean suspended) {	
	}


	@Override
	public boolean isAllowUpcall() {
		return false;
	}


	@Override
	public void setAllowUpcall(final boolean isAllowUpcall) {
	}

    @Override
    public String getPhone() {
        return null;
    }

    @Override
    public void setPhone(final String phone) {

    }

    @Override
	public boolean isReserved() {
		return false;
	}


	@Override
	public Long getPriceInCents() {
		return null;
	}


	@Override
	public PriceType getPriceType() {
		return null;
	}


	@Override
	public Integer getPriceTypeOrdinal() {
		return null;
	}


	@Override
	public String getPriceString() {
		return null;
	}


	@Override
	public Long getInitialMinBid() {
			return null;
	}


	@Override
	public String getCity() {
		return null;
	}


	@Override
	public void setLocationDescription(final String placeholderMessage) {	
	}


	@Override
	public String getLocationDescription() {
		return null;
	}


	@Override
	public Integer getDistance() {
		return null;
	}


	@Override
	public void setDistance(final Integer distance) {
		
	}


	@Override
	public String getPostcode() {
		return null;
	}


	@Override
	public Double getLongitude() {
		return null;
	}


	@Override
	public Double getLatitude() {
		return null;
	}


	/**
	 * A Boolean that is null rather than false, so testing it directly in an if statement unboxes
	 * it and throws.
	 */
	@Override
	public Boolean canBuyFeatures() {
		return null;
	}


	@Override
	public FeatureFlags getFeaturesForSale() {
		return null;
	}


	@Override
	public Integer getUpcallPrice() {
		return null;
	}


	@Override
	public boolean isEditable() {
		return false;
	}


	@Override
	public void setListingAttributes(final List<CapiMpAttribute> listingAttributes) {
    }


	@Override
	public List<CapiMpAttribute> getListingAttributes() {
		return null;
	}


	@Override
	public boolean hasCarWarranty() {
		return false;
	}


	@Override
	public boolean hasMileageVerifiedByNap() {
		return false;
	}


	/**
	 * Both the items and their type are dropped; getRelevantItems and getRelevantItemsType keep
	 * returning null.
	 */
	@Override
	public void setRelevantItems(final List<RelevantItem> relevantItems, final CapiAd.RelevantItemsType relevantItemsType) {
	}


	@Override
	public List<RelevantItem> getRelevantItems() {
		return null;
	}


	@Override
	public void setFlaggingReasons(final ArrayList<Integer> flaggingReasons) {
	}


	@Override
	public ArrayList<Integer> getFlaggingReasons() {
		return null;
	}


	@Override
	public void setBuyItNowInfo(final List<BuyItNowInfo> buyItNowInfo) {
	}

    @Override
    public void setBuyNowEnabled(final Boolean enabled) {

    }

    /**
     * Reports that this object needs no relevant-items query.
     */
    @Override
    public boolean needsQueryRelevantItems() {
        return false;
    }

    @Override
	public void setRelevantItemsType(final CapiAd.RelevantItemsType type) {
	}


	@Override
	public CapiAd.RelevantItemsType getRelevantItemsType() {
		return null;
	}


	@Override
	public String getDescriptionForWebView() {
		return null;
	}


	/**
	 * Does nothing; getBids returns null, so there is no list to remove the bid from.
	 */
	@Override
	public void removeBid(final CapiMpBid mpBid) {
	}


	@Override
	public CharSequence getSlogan() {
		return null;
	}

    @Override
    public List<CapiAd.LabelValuePair> getUniqueSellingPoints() {
        return null;
    }


    @Override
	public CapiAd.ReviewInfo getReviewInfo() {
		return null;
	}

    @Override
    public CapiAd.AnalyticsData getAnalyticsData() {
        return null;
    }

    @Override
	public boolean isSumaAd() {
		return false;
	}


	@Override
	public void setManualLoading(final boolean manualLoading) {
	}

    @Override
    public boolean getManualLoading() {
        return false;
    }


    @Override
	public void setMileageVerifiedByNap(final boolean mileageVerifiedByNap) {
	}


	@Override
	public void setHasCarWarranty(final boolean hasCarWarranty) {
	}


	@Override
	public void setHasAdVideoAvailable(final boolean hasAdvideoVailable) {
	}


	@Override
	public boolean isBuyNowEnabled() {
		return false;
	}


	/**
	 * type is ignored and no purchase info is returned for any PurchaseType, in line with
	 * isBuyNowEnabled answering false.
	 */
	@Override
	public BuyItNowInfo getBuyNowInfo(final PurchaseType type) {
		return null;
	}


	@Override
	public boolean isExtensionAllowed() {
		return false;
	}


	@Override
	public String getMicroTip() {
		return null;
	}

    @Override
    public boolean isMultiLister() {
        return false;
    }


    @Override
	public CapiAd.SellerMatchingItems getSellerMatchingItems() {
		return null;
	}


	@Override
	public void setSellerMatchingItems(final CapiAd.SellerMatchingItems sellerMatchingItems) {
	}

	/**
	 * The result is a primitive long, so it is 0 rather than null; the setter takes a boxed Long
	 * and drops it, null included.
	 */
	@Override
	public long getCurrentMinimumBid() {
		return 0;
	}

	@Override
	public void setCurrentMinimumBid(final Long minimumBid) {
	}

    @Override
    public List<MpPicture> getExtraImages() {
        return null;
    }

    @Override
    public void setExtraImages(final List<MpPicture> extraImages) {

    }

    @Override
    public String getVideoUrl() {
        return null;
    }

    @Override
    public void setVideoUrl(String url) {
    	  
    }


	@Override
	public boolean hasAdVideoAvailable() {
		return false;
	}


	@Override
	public void setReviewsData(final ReviewsData reviewsData) {
	}


	@Override
	public ReviewsData getReviewsData() {
		return null;
	}

	@Override
	public Integer getAdFavoritedCount() {
		return null;
	}

	@Override
	public boolean isAdFavoritedCountEnabled() {
		return false;
	}


	@Override
	public CapiAd.ReviewSummary getReviewSummary() {
		return null;
	}

	@Override
	public void setReviewSummary(final CapiAd.ReviewSummary reviewSummary) {
	}

	/**
	 * Answers false, which matches getReviewSummary returning null.
	 */
	@Override
	public boolean hasReviewSummary() {
		return false;
	}
	
    @Override
    public ScoredReviews getScoredReviews() {
        return null;
    }
    @Override
    public void setScoredReviews(ScoredReviews scoredReviews) {
        
    }  
}
