/*
 * Holds one listing as Jackson reads it from the classifieds API and gives the app typed access to
 * it. Most data sits in nested groups: AdCore for identity and text, AdFlags for switches and
 * AdMetaData for dates and counters. Setters write through flags() and metaData(), which create a
 * missing group first. Getters either check for null themselves or go through flags(), which
 * creates an empty group on first read. Fields marked @JsonIgnore carry client-side state the app
 * sets after parsing. A few getters also read app-wide state: the current locale for translations
 * and the category cache.
 */
package nl.brisabex.android.datamodel;

import com.evtetec.android.core.datamodel.MpPicture;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import com.evtetec.android.core.datamodel.AdPrice;
import com.evtetec.android.core.datamodel.CapiMpAttribute;
import com.evtetec.android.core.datamodel.PriceType;
import com.evtetec.android.feature.ndfc.domain.SellerType;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import nl.brisabex.android.capi.json.ReviewsData;
import nl.brisabex.android.capi.json.ScoredReviews;
import nl.brisabex.android.datamodel.buynow.BuyItNowInfo;
import nl.brisabex.android.datamodel.buynow.PurchaseType;

/**
 * A listing as the classifieds API returns it (one element of a search result's "listings", or the
 * body of a single-ad request). Fields the API leaves out stay null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CapiAd implements MpAd {

    /**
     * Identity and text of the listing; ignoreUnknown lets new API keys pass without failing
     * parsing. categoryId is a primitive, so an ad without one reads 0, which getAdCategory treats
     * as having no category.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class AdCore implements Serializable {
        public String urn;
        public String title;
        public String description;
        public String url;
        public String shortUrl;
        public String vanityUrl;
        public String link;
        public int categoryId;
        public String videoUrl;
    }

    /**
     * Every flag starts false except forSale, showLocation and savingEnabled, which start true. A
     * flags object missing those keys therefore still reads true, matching what isForSale,
     * shouldShowLocation and isSavingEnabled return when no flags object came at all.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class AdFlags implements Serializable {
        public boolean allowBids;
        public boolean allowSmsContact;
        public boolean allowUpcall;
        public boolean forSale = true;
        public boolean showLocation = true;
        public boolean savingEnabled = true;
        public boolean deletable;
        public boolean editable;
        public boolean suspended;
        public boolean reserved;
        public boolean extensionAllowed;
        public boolean multiLister;
        public boolean buyNowEnabled;
        public boolean adFavoritedCountEnabled;
        public boolean hasCarWarranty;
        public boolean mileageVerifiedByNap;
        public boolean hasAdVideoAvailable;
        public boolean closed;
        public boolean expired;
        public boolean shippable;
        public boolean shippingEnabled;
        public boolean pickupEnabled;
        public boolean bin;
        public boolean boosted;
        public boolean callTracking;
        public boolean buyersProtectionAllowed;
        public boolean verifiedRefurbished;
    }

    /**
     * adFavoritedCount is boxed, so a count the API leaves out stays null instead of 0, while
     * views is primitive and reads 0 when absent.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class AdMetaData implements Serializable {
        public Date startDateTime;
        public Date sortDateTime;
        public long views;
        public Integer adFavoritedCount;
        public String microTip;
        public AdType adType;
    }

    /**
     * One entry of uniqueSellingPoints, a label paired with its value text.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class LabelValuePair implements Serializable {
        public String label;
        public String value;
    }

    /**
     * Both values are boxed so an ad without reviews keeps null rather than a score or count of 0.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ReviewInfo implements Serializable {
        public Double averageScore;
        public Integer numberOfReviews;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class AnalyticsData implements Serializable {
        public String sellerType;
        public String adType;
        public String priceType;
        public String l1CategoryName;
        public String l2CategoryName;
        /** Custom dimensions of the ad by index, set on the tracker when the ad is shown. */
        public Map<Integer, String> customVariables;
    }

    /**
     * items starts as an empty list, so a response that omits the key gives an empty list, not
     * null; totalCount is taken as sent and is not derived from items.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class SellerMatchingItems implements Serializable {
        public int totalCount;
        public List<RelevantItem> items = new ArrayList<>();
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ReviewSummary implements Serializable {
        /**
         * Boxed like ReviewInfo, so absent values stay null; label is the text shown with the
         * summary.
         */
        public Double averageScore;
        public Integer numberOfReviews;
        public String label;
    }

    /**
     * Links each kind of related-items list to the string the API uses for it.
     */
    public enum RelevantItemsType {
        SIMILAR_ITEMS("similar"),
        SELLER_OTHER_ITEMS("sellerOtherItems");

        private final String capiString;

        RelevantItemsType(String capiString) {
            this.capiString = capiString;
        }

        public String getCapiString() {
            return capiString;
        }

        /**
         * Scans the constants for an exact, case-sensitive match: "similar" gives SIMILAR_ITEMS,
         * while "Similar", an unknown string or null gives null, so callers must handle null.
         */
        public static RelevantItemsType fromCapiString(String value) {
            for (RelevantItemsType type : values()) {
                if (type.capiString.equals(value)) {
                    return type;
                }
            }
            return null;
        }
    }

    /**
     * Created up front so title, urn and URL accessors can read it without a null check, unlike
     * flags and metaData.
     */
    public AdCore adCore = new AdCore();
    public SellerInformation sellerInformation;
    /**
     * Both stay null when the API leaves them out; reads either test for null or go through
     * flags() and metaData(), which create them.
     */
    public AdFlags flags;
    public AdMetaData metaData;
    public List<CapiMpBid> bids;
    public Features features;
    public boolean complete;
    public AdPrice price;
    public AdAddress address;
    public List<MpPicture> pictures;
    /**
     * Excluded both from JSON and from Java serialization, so a deserialized or re-created ad
     * starts with no last-seen picture.
     */
    @JsonIgnore
    private transient MpPicture lastSeenPicture;
    public List<MpPicture> extraImages;
    public List<CapiMpAttribute> attributes;
    public List<CapiMpAttribute> listingAttributes;
    public List<AttributeMetadata> attributesMetadata;
    public ShippingDetails shippingDetails;
    /** How the ad can be sent and what that costs, shown under its price. */
    public com.evtetec.android.core.datamodel.vip.VipShippingLabel shippingLabel;
    public List<BuyItNowInfo> buyItNowInfo;
    public List<LabelValuePair> uniqueSellingPoints;
    public ReviewInfo reviewInfo;
    public AnalyticsData analyticsData;
    public ReviewSummary reviewSummary;
    public SellerMatchingItems sellerMatchingItems;
    public ArrayList<Integer> flaggingReasons;
    public String slogan;
    public Integer distance;
    public Integer upcallPrice;
    /**
     * Keys are a field prefix joined to a locale, such as "title_" plus the locale string; read by
     * translated.
     */
    public java.util.Map<String, String> translations;

    @JsonIgnore
    private MpCategory category;
    @JsonIgnore
    private String pageLocation;
    @JsonIgnore
    private String locationDescription;
    /** Sent by the backend for the user who asks: whether he saved the ad. */
    private boolean savedAdForUser;
    @JsonIgnore
    private boolean manualLoading;
    @JsonIgnore
    private List<RelevantItem> relevantItems;
    @JsonIgnore
    private RelevantItemsType relevantItemsType;
    /** The lowest next bid in euros, as the server sends it; until then the initial minimum bid stands. */
    private Long currentMinimumBid;
    @JsonIgnore
    private ReviewsData reviewsData;
    @JsonIgnore
    private ScoredReviews scoredReviews;

    /**
     * The no-argument constructor is what Jackson uses before it sets fields.
     */
    public CapiAd() {
    }

    /**
     * Builds an ad that carries only its urn, with every other field at its default.
     */
    public CapiAd(String urn) {
        adCore.urn = urn;
    }

    /**
     * False for null and for an ad that has no urn, as a list item without data has.
     */
    public static boolean isNotEmpty(MpAd ad) {
        return ad != null && !TextUtils.isEmpty(ad.getAdUrn());
    }

    /**
     * Creates the flags group on first use so a setter never hits null. Read paths such as
     * isExpired call it too, so after any such read flags is non-null and holds the class
     * defaults.
     */
    private AdFlags flags() {
        if (flags == null) {
            flags = new AdFlags();
        }
        return flags;
    }

    /**
     * Same lazy creation for metaData; here only setters use it, so getters still see null until
     * something is written.
     */
    private AdMetaData metaData() {
        if (metaData == null) {
            metaData = new AdMetaData();
        }
        return metaData;
    }

    public void setTranslations(java.util.Map<String, String> translations) {
        this.translations = translations;
    }

    public java.util.Map<String, String> getTranslations() {
        return translations;
    }

    /** The title in that language: its "title_<locale>" translation, or for the app's own language the ad's title. */
    public String getTitle(String locale) {
        return translated("title_", locale, getTitle());
    }

    /** The description in that language, read as {@link #getTitle(String)} reads the title. */
    public String getDescription(String locale) {
        return translated("description_", locale, getDescription());
    }

    /**
     * A translation found in the map always wins, even for the app's own language. Only when it is
     * missing and the locale equals the app's locale string does the ad's own text come back; any
     * other missing locale gives null. Example: translations {"title_en": "Bike"}, locale "en"
     * gives "Bike"; locale "fr" with no entry gives null unless "fr" is the app locale. locale
     * must not be null when no translation is found.
     */
    private String translated(String field, String locale, String own) {
        String text = translations == null ? null : translations.get(field + locale);
        return text == null && locale.equals(nl.brisabex.android.MpApplication.getInstance().getLocaleAsString()) ? own : text;
    }

    /**
     * Filled by Jackson from the API and returned as they are by the matching getters below.
     */
    public CapiMpAttribute shipping;
    public String licensePlate;
    public LegalDisclaimer legalDisclaimer;
    public List<TrustIndicator> highlights;
    public CarsFinanceData carFinance;
    public PaidExtensionInFreeCategory paidExtensionInFreeCategory;

    /**
     * Client-side markers kept on the instance and excluded from JSON.
     */
    @JsonIgnore
    private boolean viewIntentRegistered;
    @JsonIgnore
    private boolean sellerSavedForUser;
    @JsonIgnore
    private String correlationId;
    @JsonIgnore
    private String casTrackingData;

    @Override
    public Features getFeatures() {
        return features;
    }

    @Override
    public CapiMpAttribute getShipping() {
        return shipping;
    }

    @Override
    public String getLicensePlate() {
        return licensePlate;
    }

    /**
     * Reads through flags(), so an ad without flags gets an empty group created here and reports
     * false.
     */
    @Override
    public boolean isExpired() {
        return flags().expired;
    }

    @Override
    public boolean isClosed() {
        return flags().closed;
    }

    @Override
    @JsonIgnore
    public boolean isViewIntentRegistered() {
        return viewIntentRegistered;
    }

    @Override
    public void setViewIntentRegistered(boolean viewIntentRegistered) {
        this.viewIntentRegistered = viewIntentRegistered;
    }

    @Override
    @JsonIgnore
    public String getCorrelationId() {
        return correlationId;
    }

    public void setCorrelationId(String correlationId) {
        this.correlationId = correlationId;
    }

    @Override
    @JsonIgnore
    public String getCasTrackingData() {
        return casTrackingData;
    }

    public void setCasTrackingData(String casTrackingData) {
        this.casTrackingData = casTrackingData;
    }

    @Override
    public LegalDisclaimer getLegalDisclaimer() {
        return legalDisclaimer;
    }

    @Override
    public List<TrustIndicator> getHighlights() {
        return highlights;
    }

    @Override
    public CarsFinanceData getCarFinance() {
        return carFinance;
    }

    @Override
    public PaidExtensionInFreeCategory getPaidExtensionInFreeCategory() {
        return paidExtensionInFreeCategory;
    }

    /**
     * These flag getters also use flags(), so each returns false when the API sent no flags, and
     * creates the group as a side effect.
     */
    @Override
    public boolean isShippingEnabled() {
        return flags().shippingEnabled;
    }

    @Override
    public boolean isShippable() {
        return flags().shippable;
    }

    @Override
    public boolean isPickupEnabled() {
        return flags().pickupEnabled;
    }

    @Override
    public boolean isBin() {
        return flags().bin;
    }

    @Override
    public boolean isBoosted() {
        return flags().boosted;
    }

    @Override
    public boolean hasCallTracking() {
        return flags().callTracking;
    }

    @Override
    public boolean allowSmsContact() {
        return flags().allowSmsContact;
    }

    @Override
    public boolean isBuyersProtectionAllowed() {
        return flags().buyersProtectionAllowed;
    }

    @Override
    public boolean isVerifiedRefurbished() {
        return flags().verifiedRefurbished;
    }

    @Override
    public void setExtensionAllowed(boolean extensionAllowed) {
        flags().extensionAllowed = extensionAllowed;
    }

    @Override
    @JsonIgnore
    public SellerType getSellerType() {
        // Null when there is no seller information at all, as well as when the seller type is not
        // set.
        return sellerInformation == null ? null : sellerInformation.type;
    }

    @Override
    @JsonIgnore
    public boolean isSellerSavedForUser() {
        return sellerSavedForUser;
    }

    @Override
    public void setSellerSavedForUser(boolean sellerSavedForUser) {
        this.sellerSavedForUser = sellerSavedForUser;
    }

    public ShippingDetails getShippingDetails() {
        return shippingDetails;
    }

    public void setShippingDetails(ShippingDetails shippingDetails) {
        this.shippingDetails = shippingDetails;
    }

    /**
     * A listing is never a banner placeholder; other MpAd types answer this differently.
     */
    @Override
    public boolean isBannerPlaceholder() {
        return false;
    }

    @Override
    public String getShortUrl() {
        return adCore.shortUrl;
    }

    @Override
    public void setShortUrl(String shortUrl) {
        adCore.shortUrl = shortUrl;
    }

    @Override
    public SourceType getSourceType() {
        // Derived from the urn on every call, so changing the urn through setAdUrn or setUrn
        // changes the source type and with it isNormalAd and isAdmarktAd.
        return SourceType.getTypeForUrn(adCore.urn);
    }

    @Override
    public String getThumbUrl() {
        // The medium URL of the first picture; null for a missing or empty list, and the first
        // entry must not be null.
        return pictures == null || pictures.isEmpty() ? null : pictures.get(0).getUrlMedium();
    }

    @Override
    public void setTitle(String title) {
        adCore.title = title;
    }

    @Override
    public String getTitle() {
        return adCore.title;
    }

    @Override
    public void setDescription(String description) {
        adCore.description = description;
    }

    @Override
    public String getDescription() {
        return adCore.description;
    }

    @Override
    public void setCategoryId(int categoryId) {
        adCore.categoryId = categoryId;
    }

    @Override
    public int getCategoryId() {
        return adCore.categoryId;
    }

    @Override
    public void setAdAddress(AdAddress adAddress) {
        this.address = adAddress;
    }

    @Override
    public AdAddress getAdAddress() {
        return address;
    }

    @Override
    public void setSortDate(Date startdate) {
        // Writes only sortDateTime; startDateTime is left as it is.
        metaData().sortDateTime = startdate;
    }

    @Override
    public Date getSortDate() {
        // Prefers sortDateTime and falls back to startDateTime. Example: only a start date set
        // gives that date; after setSortDate(d), d is returned.
        return metaData == null ? null : (metaData.sortDateTime != null ? metaData.sortDateTime : metaData.startDateTime);
    }

    @Override
    public void setAdCategory(MpCategory category) {
        // Keeps categoryId in step with the category object. Passing null clears the object but
        // keeps the old id, so the next getAdCategory looks that id up in the cache again.
        this.category = category;
        if (category != null) {
            adCore.categoryId = category.categoryId;
        }
    }

    @Override
    public MpCategory getAdCategory() {
        // Looks the category up once and keeps it. An id of 0 means no category; if the cache is
        // absent or has no entry, null is returned and the lookup is tried again on the next call.
        if (category == null && adCore.categoryId != 0 && nl.brisabex.android.MpApplication.categoryCache != null) {
            category = nl.brisabex.android.MpApplication.categoryCache.getCachedCategory(adCore.categoryId);
        }
        return category;
    }

    @Override
    public void setViews(long views) {
        metaData().views = views;
    }

    @Override
    public long getViews() {
        // 0 when no metadata came, matching the primitive default inside AdMetaData.
        return metaData == null ? 0 : metaData.views;
    }

    @Override
    public Double getMinimumBid() {
        // Divides the stored initial minimum bid by 100 as a double: 250 gives 2.5. Null when
        // there is no price or no initial minimum bid.
        return price == null || price.initialMinimumBid == null ? null : price.initialMinimumBid / 100d;
    }

    @Override
    public void setUser(SellerInformation user) {
        this.sellerInformation = user;
    }

    @Override
    public MpUser getUser() {
        return sellerInformation;
    }

    @Override
    public void setAdUrn(String id) {
        adCore.urn = id;
    }

    @Override
    public String getAdUrn() {
        return adCore.urn;
    }

    @Override
    public String getUrl() {
        return adCore.url;
    }

    @Override
    public void setUrl(String url) {
        adCore.url = url;
    }

    @Override
    public void setPictures(List<MpPicture> photos) {
        this.pictures = photos;
    }

    @Override
    public List<MpPicture> getPictures() {
        return pictures;
    }

    @Override
    public MpPicture getLastSeenPicture() {
        return lastSeenPicture;
    }

    @Override
    public void setLastSeenPicture(MpPicture lastSeenPicture) {
        this.lastSeenPicture = lastSeenPicture;
    }

    @Override
    public boolean isForSale() {
        // true without flags, the same default AdFlags sets for a missing key.
        return flags == null || flags.forSale;
    }

    @Override
    public void setForSale(boolean forSale) {
        flags().forSale = forSale;
    }

    @Override
    public void setBids(List<CapiMpBid> bids) {
        this.bids = bids;
    }

    @Override
    public List<CapiMpBid> getBids() {
        return bids;
    }

    @Override
    public void setAttributes(List<CapiMpAttribute> attributes) {
        this.attributes = attributes;
    }

    @Override
    public List<CapiMpAttribute> getAttributes() {
        return attributes;
    }

    @Override
    public List<AttributeMetadata> getAdAttributesMetadata() {
        return attributesMetadata;
    }

    @Override
    public CapiMpBid getMaxBidData() {
        // Linear scan for the highest value. The strict > keeps the first of equal bids: values
        // 10, 30, 30 give the first 30. A null or empty list gives null; entries must not be null.
        CapiMpBid max = null;
        if (bids != null) {
            for (CapiMpBid bid : bids) {
                if (max == null || bid.value > max.value) {
                    max = bid;
                }
            }
        }
        return max;
    }

    @Override
    public CapiMpBid getUserMaxBidData(String hashedUserId) {
        // Only bids whose user id equals the given hashed id are considered, with the same
        // first-of-equals rule as getMaxBidData. A null id, no bids or no match gives null; bids
        // with no user are skipped.
        CapiMpBid max = null;
        if (bids != null && hashedUserId != null) {
            for (CapiMpBid bid : bids) {
                if (bid.user != null && hashedUserId.equals(bid.user.id) && (max == null || bid.value > max.value)) {
                    max = bid;
                }
            }
        }
        return max;
    }

    @Override
    public Date getStartDate() {
        return metaData == null ? null : metaData.startDateTime;
    }

    @Override
    public void setStartDate(Date date) {
        metaData().startDateTime = date;
    }

    @Override
    public boolean isComplete() {
        return complete;
    }

    @Override
    public boolean isNormalAd() {
        // Decided by the urn's source type, while isSumaAd uses the ad type from metadata, so the
        // two tests can disagree for the same ad.
        return getSourceType() == SourceType.TENANT;
    }

    @Override
    public boolean isAdmarktAd() {
        return getSourceType() == SourceType.ADMARKT;
    }

    @Override
    public boolean shouldShowLocation() {
        // Location shows by default; only an explicit false in flags hides it.
        return flags == null || flags.showLocation;
    }

    @Override
    public boolean shouldShowOnMap() {
        // Needs the location to be shown and both coordinates present; a missing latitude or
        // longitude keeps the ad off the map.
        return shouldShowLocation() && address != null && address.latitude != null && address.longitude != null;
    }

    @Override
    public void setShowLocation(boolean showLocation) {
        flags().showLocation = showLocation;
    }

    @Override
    public String getUrn() {
        return adCore.urn;
    }

    @Override
    public void setUrn(String urn) {
        adCore.urn = urn;
    }

    @Override
    public AdType getAdType() {
        return metaData == null ? null : metaData.adType;
    }

    @Override
    public void setAdType(AdType adType) {
        metaData().adType = adType;
    }

    @Override
    public AdPrice getPrice() {
        return price;
    }

    @Override
    public void setPrice(AdPrice price) {
        this.price = price;
    }

    @Override
    public String getVanityUrl() {
        return adCore.vanityUrl;
    }

    @Override
    public void setVanityUrl(String vanityUrl) {
        adCore.vanityUrl = vanityUrl;
    }

    @Override
    public String getLink() {
        return adCore.link;
    }

    @Override
    public void setLink(String link) {
        adCore.link = link;
    }

    @Override
    public boolean isAllowBids() {
        // Unlike forSale and savingEnabled, bidding and the permission flags below default to
        // false when flags are missing.
        return flags != null && flags.allowBids;
    }

    @Override
    public void setAllowBids(boolean allowBids) {
        flags().allowBids = allowBids;
    }

    @Override
    public String getPageLocation() {
        return pageLocation;
    }

    @Override
    public void setPageLocation(String location) {
        this.pageLocation = location;
    }

    @Override
    public boolean isSavingEnabled() {
        return flags == null || flags.savingEnabled;
    }

    @Override
    public void setSavingEnabled(boolean savingEnabled) {
        flags().savingEnabled = savingEnabled;
    }

    @Override
    public boolean isDeletable() {
        return flags != null && flags.deletable;
    }

    @Override
    public void setDeletable(boolean deletable) {
        flags().deletable = deletable;
    }

    @Override
    public boolean isSavedAdForUser() {
        return savedAdForUser;
    }

    @Override
    public void setSavedAdForUser(boolean savedAdForUser) {
        this.savedAdForUser = savedAdForUser;
    }

    @Override
    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    @Override
    public boolean isSuspended() {
        return flags != null && flags.suspended;
    }

    @Override
    public void setSuspended(boolean suspended) {
        flags().suspended = suspended;
    }

    @Override
    public boolean isAllowUpcall() {
        return flags != null && flags.allowUpcall;
    }

    @Override
    public void setAllowUpcall(boolean isAllowUpcall) {
        flags().allowUpcall = isAllowUpcall;
    }

    @Override
    public String getPhone() {
        return sellerInformation == null ? null : sellerInformation.phone;
    }

    @Override
    public void setPhone(String phone) {
        // Creates seller information if needed, so setting a phone on an ad without a seller
        // leaves every other seller field at its default.
        if (sellerInformation == null) {
            sellerInformation = new SellerInformation();
        }
        sellerInformation.phone = phone;
    }

    @Override
    public boolean isReserved() {
        // Reserved if either the flag says so or the price type is RESERVED, so either source
        // alone is enough.
        return (flags != null && flags.reserved) || getPriceType() == PriceType.RESERVED;
    }

    @Override
    public Long getPriceInCents() {
        return price == null ? null : price.priceAmount;
    }

    @Override
    public PriceType getPriceType() {
        return price == null ? null : price.priceType;
    }

    @Override
    public Integer getPriceTypeOrdinal() {
        // Depends on the declaration order of PriceType, so reordering its constants changes the
        // numbers this returns.
        return getPriceType() == null ? null : getPriceType().ordinal();
    }

    @Override
    public String getPriceString() {
        return price == null ? null : price.priceTypeLabel;
    }

    @Override
    public Long getInitialMinBid() {
        return price == null ? null : price.initialMinimumBid;
    }

    @Override
    public String getCity() {
        return address == null ? null : address.city;
    }

    @Override
    public void setLocationDescription(String placeholderMessage) {
        this.locationDescription = placeholderMessage;
    }

    @Override
    public String getLocationDescription() {
        return locationDescription;
    }

    @Override
    public Integer getDistance() {
        return distance;
    }

    @Override
    public void setDistance(Integer distance) {
        this.distance = distance;
    }

    @Override
    public String getPostcode() {
        return address == null ? null : address.zipCode;
    }

    @Override
    public Double getLongitude() {
        return address == null ? null : address.longitude;
    }

    @Override
    public Double getLatitude() {
        return address == null ? null : address.latitude;
    }

    @Override
    public Boolean canBuyFeatures() {
        // Returns Boolean.FALSE, never null, when features are missing; true only when at least
        // one feature is for sale.
        return features != null && features.countFeaturesForSale() > 0;
    }

    @Override
    public FeatureFlags getFeaturesForSale() {
        return features == null ? null : features.featuresForSale;
    }

    @Override
    public Integer getUpcallPrice() {
        return upcallPrice;
    }

    @Override
    public boolean isEditable() {
        return flags != null && flags.editable;
    }

    @Override
    public void setListingAttributes(List<CapiMpAttribute> listingAttributes) {
        this.listingAttributes = listingAttributes;
    }

    @Override
    public List<CapiMpAttribute> getListingAttributes() {
        return listingAttributes;
    }

    @Override
    public boolean hasCarWarranty() {
        return flags != null && flags.hasCarWarranty;
    }

    @Override
    public boolean hasMileageVerifiedByNap() {
        return flags != null && flags.mileageVerifiedByNap;
    }

    @Override
    public void setRelevantItems(List<RelevantItem> relevantItems, RelevantItemsType relevantItemsType) {
        this.relevantItems = relevantItems;
        this.relevantItemsType = relevantItemsType;
    }

    @Override
    public List<RelevantItem> getRelevantItems() {
        return relevantItems;
    }

    @Override
    public void setFlaggingReasons(ArrayList<Integer> flaggingReasons) {
        this.flaggingReasons = flaggingReasons;
    }

    @Override
    public ArrayList<Integer> getFlaggingReasons() {
        return flaggingReasons;
    }

    @Override
    public void setBuyItNowInfo(List<BuyItNowInfo> buyItNowInfo) {
        this.buyItNowInfo = buyItNowInfo;
    }

    @Override
    public void setBuyNowEnabled(Boolean enabled) {
        // A null argument counts as false, so the flag never has to unbox null.
        flags().buyNowEnabled = enabled != null && enabled;
    }

    @Override
    public boolean needsQueryRelevantItems() {
        // null means the related items were never loaded; an empty list counts as loaded, so
        // setting one stops further queries.
        return relevantItems == null;
    }

    @Override
    public void setRelevantItemsType(RelevantItemsType type) {
        this.relevantItemsType = type;
    }

    @Override
    public RelevantItemsType getRelevantItemsType() {
        return relevantItemsType;
    }

    @Override
    public String getDescriptionForWebView() {
        String description = getDescription();
        // Turns each "\n" into an HTML line break for the web view: "a\nb" gives "a<br/>b". A "\r"
        // before the newline is kept. A missing description gives an empty string.
        return description == null ? "" : description.replace("\n", "<br/>");
    }

    @Override
    public void removeBid(CapiMpBid mpBid) {
        if (bids != null) {
            // Removes the first bid equal to the argument by the list's equals rule; with no bid
            // list nothing happens.
            bids.remove(mpBid);
        }
    }

    @Override
    public CharSequence getSlogan() {
        return slogan;
    }

    @Override
    public List<LabelValuePair> getUniqueSellingPoints() {
        return uniqueSellingPoints;
    }

    @Override
    public ReviewInfo getReviewInfo() {
        return reviewInfo;
    }

    @Override
    public AnalyticsData getAnalyticsData() {
        return analyticsData;
    }

    @Override
    public boolean isSumaAd() {
        // Only an ad type of SUMA in metadata counts; an ad without metadata is never a SUMA ad.
        return getAdType() == AdType.SUMA;
    }

    @Override
    public void setManualLoading(boolean manualLoading) {
        this.manualLoading = manualLoading;
    }

    @Override
    public boolean getManualLoading() {
        return manualLoading;
    }

    @Override
    public void setMileageVerifiedByNap(boolean mileageVerifiedByNap) {
        flags().mileageVerifiedByNap = mileageVerifiedByNap;
    }

    @Override
    public void setHasCarWarranty(boolean hasCarWarranty) {
        flags().hasCarWarranty = hasCarWarranty;
    }

    @Override
    public void setHasAdVideoAvailable(boolean hasAdvideoVailable) {
        flags().hasAdVideoAvailable = hasAdvideoVailable;
    }

    @Override
    public boolean isBuyNowEnabled() {
        return flags != null && flags.buyNowEnabled;
    }

    @Override
    public BuyItNowInfo getBuyNowInfo(PurchaseType type) {
        if (buyItNowInfo != null && type != null) {
            for (BuyItNowInfo info : buyItNowInfo) {
                // Matches the constant's name against the info's purchaseType string without
                // regard to case; the first match wins. An entry with a null purchaseType never
                // matches, and a null type or list gives null.
                if (type.name().equalsIgnoreCase(info.purchaseType)) {
                    return info;
                }
            }
        }
        return null;
    }

    @Override
    public boolean isExtensionAllowed() {
        return flags != null && flags.extensionAllowed;
    }

    @Override
    public String getMicroTip() {
        return metaData == null ? null : metaData.microTip;
    }

    @Override
    public boolean isMultiLister() {
        return flags != null && flags.multiLister;
    }

    @Override
    public SellerMatchingItems getSellerMatchingItems() {
        return sellerMatchingItems;
    }

    @Override
    public void setSellerMatchingItems(SellerMatchingItems sellerMatchingItems) {
        this.sellerMatchingItems = sellerMatchingItems;
    }

    @Override
    public long getCurrentMinimumBid() {
        // A server-sent value set through setCurrentMinimumBid wins; otherwise the initial minimum
        // bid from the price is used, and 0 when that is also missing.
        if (currentMinimumBid != null) {
            return currentMinimumBid;
        }
        return getInitialMinBid() == null ? 0 : getInitialMinBid();
    }

    @Override
    public void setCurrentMinimumBid(Long minimumBid) {
        this.currentMinimumBid = minimumBid;
    }

    @Override
    public List<MpPicture> getExtraImages() {
        return extraImages;
    }

    @Override
    public void setExtraImages(List<MpPicture> extraImages) {
        this.extraImages = extraImages;
    }

    @Override
    public String getVideoUrl() {
        return adCore.videoUrl;
    }

    @Override
    public void setVideoUrl(String url) {
        adCore.videoUrl = url;
    }

    @Override
    public boolean hasAdVideoAvailable() {
        return flags != null && flags.hasAdVideoAvailable;
    }

    @Override
    public void setReviewsData(ReviewsData reviewsData) {
        this.reviewsData = reviewsData;
    }

    @Override
    public ReviewsData getReviewsData() {
        return reviewsData;
    }

    @Override
    public Integer getAdFavoritedCount() {
        return metaData == null ? null : metaData.adFavoritedCount;
    }

    @Override
    public boolean isAdFavoritedCountEnabled() {
        return flags != null && flags.adFavoritedCountEnabled;
    }

    @Override
    public ReviewSummary getReviewSummary() {
        return reviewSummary;
    }

    @Override
    public void setReviewSummary(ReviewSummary reviewSummary) {
        this.reviewSummary = reviewSummary;
    }

    @Override
    public boolean hasReviewSummary() {
        // true only when the API sent a summary object, whatever values it holds.
        return reviewSummary != null;
    }

    @Override
    public ScoredReviews getScoredReviews() {
        return scoredReviews;
    }

    @Override
    public void setScoredReviews(ScoredReviews scoredReviews) {
        this.scoredReviews = scoredReviews;
    }
}
