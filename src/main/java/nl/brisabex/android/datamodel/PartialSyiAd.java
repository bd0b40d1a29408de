/*
 * Holds an ad while it is being placed, as a Serializable draft that Jackson writes to JSON, with
 * per-locale titles and descriptions, category, attributes, price, delivery choice, features and
 * local pictures. Loosely typed extras such as the endpoint, licence plate, best next action,
 * selected package and translations live as strings in extraData. Pictures are added or removed in
 * localePictures and kept in order by arrangeLocalePictures. Before sending, prepareForSending
 * turns their server upload ids into the pictures list. A category change goes with
 * resetCategorySpecificData, so the old category's attributes, delivery and features are dropped.
 */
package nl.brisabex.android.datamodel;

import android.text.TextUtils;
import android.util.Base64;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.type.TypeReference;
import com.evtetec.android.base.Mapper;
import com.evtetec.android.core.datamodel.AdFeatureType;
import com.evtetec.android.core.datamodel.ImageData;
import nl.brisabex.android.datamodel.MpAd;
import com.evtetec.android.core.datamodel.PriceType;
import nl.brisabex.android.capi.json.UpdateAdData.PriceUpdate;
import nl.brisabex.android.datamodel.ShippingDetails;
import com.evtetec.android.core.datamodel.Translation;
import nl.brisabex.android.datamodel.PartialSyiAdPicture;
import com.evtetec.android.core.datamodel.syi.SyiEndpoint;
import nl.brisabex.android.datamodel.SyiSelectedAttribute;
import nl.brisabex.android.utils.MpCrashAnalytics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import nl.brisabex.android.capi.json.AdWrapper;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import timber.log.Timber;
import unnamed.Exposed;
import nl.brisabex.android.MpApplication;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import org.jetbrains.annotations.NotNull;
import unnamed.UuidUtils;

public class PartialSyiAd implements Serializable {
    /**
     * Sentinel for no category and also the starting progress; hasCategorySelected treats it, like
     * 0, as no category.
     */
    public static final int CATEGORY_UNSPECIFIED = -1;
    public static final String EXTRA_ENDPOINT = "endpoint";
    private static final String EXTRA_LICENSE_PLATE = "license_plate";
    private static final String EXTRA_BEST_NEXT_ACTION = "bestNextAction";
    private static final String EXTRA_SELECTED_PACKAGE = "selectedPackage";
    private static final String EXTRA_TRANSLATIONS = "translations";

    /**
     * -1 means the draft has no id yet; the no-argument constructor keeps it.
     */
    @Exposed
    public Long id = -1L;
    @Exposed
    public String userId;
    /**
     * Keyed by locale string; the deprecated single-argument accessors use the application's
     * current locale as the key.
     */
    @Exposed
    public Map<String, String> titles = new HashMap<>();
    @Exposed
    public Map<String, String> descriptions = new HashMap<>();
    public String sellerName;
    public String phoneNumber;
    public String postcode;
    public String syiSessionId;
    /**
     * Server ids of uploaded pictures; prepareForSending replaces the list when at least one local
     * picture has a numeric upload id.
     */
    public List<Long> pictures = new ArrayList<>();
    public String microTip;
    public String url;
    /**
     * The ad shows the seller's exact location on a map.
     */
    public boolean showExactLocation;
    public Set<Translation> translations;
    /**
     * The category last reported to analytics, so a category change is reported once.
     */
    public Integer lastSendGACategory;
    /**
     * The price in euros of drafts stored before prices were kept in cents.
     */
    public Double oldPriceDeprecated;
    public int runningSubscriptionPeriodInDays;
    public String orderId;
    public Long orderTimeStamp;
    private String userProfile;
    private Integer categoryId = CATEGORY_UNSPECIFIED;
    private List<SyiSelectedAttribute> attributes = new ArrayList<>();
    @NonNull
    private ArrayList<AdFeatureType> selectedFeatures = new ArrayList<>();
    @Exposed
    private PriceUpdate price = new PriceUpdate();
    @Exposed
    @NonNull
    public SyiAdStatus status = SyiAdStatus.CREATING;
    @Exposed
    public Integer progress = CATEGORY_UNSPECIFIED;
    /**
     * Display order of the pictures; after arrangeLocalePictures each sequenceNumber equals its
     * index.
     */
    @Exposed
    private List<PartialSyiAdPicture> localePictures = new ArrayList<>();
    @Nullable
    private SyiSelectedAttribute shippingAttribute;
    @Nullable
    private ShippingDetails shippingDetails;

    /**
     * Extra key/values
     */
    @Exposed
    @NonNull
    public HashMap<String, String> extraData = new HashMap<>();

    /**
     * Delegates to the id constructor with -1, the no-id value.
     */
    public PartialSyiAd() {
        this(-1L);
    }

    public PartialSyiAd(long adId) {
        super();
        this.id = adId;
    }

    @Exposed
    public String getDescription(String localeId) {
        return descriptions.get(localeId);
    }

    @Exposed
    @Deprecated
    public String getDescription() {
        return getDescription(MpApplication.getInstance().getLocaleAsString());
    }

    @Exposed
    public String getTitle(String localeId) {
        return titles.get(localeId);
    }

    @Exposed
    @Deprecated
    public String getTitle() {
        return getTitle(MpApplication.getInstance().getLocaleAsString());
    }

    @Exposed
    public void setDescription(String localeId, String description) {
        descriptions.put(localeId, description);
    }

    @Exposed
    @Deprecated
    public void setDescription(String description) {
        descriptions.put(MpApplication.getInstance().getLocaleAsString(), description);
    }

    @Exposed
    public void setTitle(String localeId, String title) {
        titles.put(localeId, title);
    }

    @Exposed
    @Deprecated
    public void setTitle(String title) {
        titles.put(MpApplication.getInstance().getLocaleAsString(), title);
    }

    /**
     * Encodes the bytes of a random UUID as URL-safe Base64 with no padding and no line breaks, so
     * the id holds only letters, digits, '-' and '_'.
     */
    public static String createSyiSessionId() {
        return Base64.encodeToString(UuidUtils.getBytes(UUID.randomUUID()), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    /**
     * Carries over only the ad's shipping details; everything else starts at its defaults,
     * including the -1 id.
     */
    public static PartialSyiAd from(MpAd ad) {
        return new PartialSyiAd().setShippingDetails(ad.getShippingDetails());
    }

    /**
     * Skips a type already in the list by equals, so each feature appears at most once;
     * addAttribute, by contrast, accepts duplicates.
     */
    public void addFeature(AdFeatureType featureType) {
        if (!selectedFeatures.contains(featureType)) {
            selectedFeatures.add(featureType);
        }
    }

    /**
     * Jackson also writes each extraData entry as a property at the top level of the ad's JSON.
     */
    @JsonAnyGetter
    public Map<String, String> any() {
        return extraData;
    }

    public void addAttribute(SyiSelectedAttribute attribute) {
        attributes.add(attribute);
    }

    /**
     * Puts the picture at its sequence number; a null number adds it at the end.
     * arrangeLocalePictures closes the gaps afterwards.
     */
    public void setLocalePicture(PartialSyiAdPicture picture, Integer sequenceNumber) {
        // Out-of-range numbers append: with 2 pictures, a number of 5 or -1 puts the picture at
        // index 2, while a number of 1 inserts it before the current second picture and shifts the
        // rest up.
        if (sequenceNumber == null || sequenceNumber < 0 || sequenceNumber >= localePictures.size()) {
            localePictures.add(picture);
        } else {
            localePictures.add(sequenceNumber, picture);
        }
    }

    /**
     * Orders the pictures by sequence number (pictures without one last) and renumbers them from 0.
     */
    public void arrangeLocalePictures() {
        List<PartialSyiAdPicture> arranged = new ArrayList<>(localePictures);
        // Sorting a copy and swapping it in leaves the old list object untouched. For example,
        // numbers 3, null, 0 sort to 0, 3, null and are renumbered 0, 1, 2. List.sort is stable,
        // so equal numbers keep their list order.
        arranged.sort((a, b) -> {
            int left = a.sequenceNumber == null ? Integer.MAX_VALUE : a.sequenceNumber;
            int right = b.sequenceNumber == null ? Integer.MAX_VALUE : b.sequenceNumber;
            return Integer.compare(left, right);
        });
        for (int i = 0; i < arranged.size(); i++) {
            arranged.get(i).sequenceNumber = i;
        }
        localePictures = arranged;
    }

    /**
     * Readies the ad for the place call: the pictures in their order, and the ids the server gave the uploaded
     * ones as the ad's picture list.
     */
    public void prepareForSending() {
        arrangeLocalePictures();
        List<Long> uploaded = new ArrayList<>();
        for (PartialSyiAdPicture picture : localePictures) {
            // Only all-digit ids count: "4521" becomes 4521L, while a null or non-numeric id is
            // skipped. A digit string beyond the long range makes Long.valueOf throw
            // NumberFormatException.
            if (picture.uploadId != null && picture.uploadId.matches("\\d+")) {
                uploaded.add(Long.valueOf(picture.uploadId));
            }
        }
        // With no numeric ids, the existing pictures list is kept rather than emptied.
        if (!uploaded.isEmpty()) {
            pictures = uploaded;
        }
    }

    public boolean hasSelectedFeature() {
        return !selectedFeatures.isEmpty();
    }

    public boolean isBiddingEnabled() {
        // A null biddingEnabled counts as off.
        return price != null && Boolean.TRUE.equals(price.biddingEnabled);
    }

    /**
     * Keeps the translations in extraData, Base64-encoded JSON so that the stored "key:value,"
     * form holds no separator.
     */
    public void storeTranslationsInExtras() {
        // No translations removes the key, so a stale value cannot be restored later.
        if (translations == null || translations.isEmpty()) {
            extraData.remove(EXTRA_TRANSLATIONS);
            return;
        }
        try {
            byte[] json = Mapper.getCamelCase().writeValueAsBytes(translations);
            extraData.put(EXTRA_TRANSLATIONS, Base64.encodeToString(json, Base64.NO_WRAP));
        } catch (Exception e) {
            Timber.e(e, "storeTranslationsInExtras");
        }
    }

    /**
     * Reverses storeTranslationsInExtras; a missing, empty or undecodable value leaves
     * translations as it was, and failures are only logged.
     */
    public void restoreTranslationsFromExtras() {
        String stored = extraData.get(EXTRA_TRANSLATIONS);
        if (TextUtils.isEmpty(stored)) {
            return;
        }
        try {
            byte[] json = Base64.decode(stored, Base64.NO_WRAP);
            translations = Mapper.getCamelCase().readValue(json, new TypeReference<Set<Translation>>() {
            });
        } catch (Exception e) {
            Timber.e(e, "restoreTranslationsFromExtras");
        }
    }

    public void clearAttributes() {
        attributes.clear();
    }

    public PartialSyiAdPicture findPicture(String fileLocation) {
        List<PartialSyiAdPicture> pictures = getLocalePictures();
        for (PartialSyiAdPicture p : pictures) {
            // Compares against fileLocation, skipping null entries and pictures with no location,
            // and returns the first match; setLocalePictures passes an image URI here.
            if (p != null && !TextUtils.isEmpty(p.fileLocation) && p.fileLocation.equals(fileLocation)) {
                return p;
            }
        }
        return null;
    }

    @NotNull
    public List<SyiSelectedAttribute> getAttributes() {
        // Returns a copy, so changes to it do not reach the ad; addAttribute or setAttributes
        // change the ad's own list.
        return new ArrayList<>(this.attributes);
    }

    @Nullable
    public AdWrapper.BestNextAction getBestNextAction() {
        String bestNextActionString = extraData.get(EXTRA_BEST_NEXT_ACTION);
        return AdWrapper.BestNextAction.parse(bestNextActionString);
    }

    public ShippingDetails getCapiShippingDetails() {
        return shippingDetails;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    /**
     * When 'null', this key will not be persisted into the resulting JSON at all.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @Nullable
    public String getDeliveryMethod() {
        return (null != shippingAttribute ? shippingAttribute.value : null);
    }

    @Exposed
    public SyiEndpoint getEndpoint(SyiEndpoint defaultValue) {
        // Falls back to defaultValue both for a missing key and for a stored name that is not a
        // SyiEndpoint constant; the latter is also reported to crash analytics.
        SyiEndpoint result = null;
        String endpoint = extraData.get(EXTRA_ENDPOINT);
        if (endpoint == null) {
            return defaultValue;
        }
        try {
            result = SyiEndpoint.valueOf(endpoint);
        } catch (IllegalArgumentException e) {
            MpCrashAnalytics.logException(e);
            Timber.e(e, "getEndpoint");
        }
        if (result == null) {
            return defaultValue;
        }

        return result;
    }

    /**
     * Reads straight from price, so after setPrice(null) this and the other price getters throw
     * NullPointerException, whereas isBiddingEnabled returns false.
     */
    public Long getInitialMinimumBid() {
        return price.initialMinimumBid;
    }

    @Nullable
    public String getLicensePlate() {
        return extraData.get(EXTRA_LICENSE_PLATE);
    }

    public List<PartialSyiAdPicture> getLocalePictures() {
        return localePictures;
    }

    public PriceUpdate getPrice() {
        return price;
    }

    @JsonProperty
    public Long getPriceInCents() {
        return price.priceInCents;
    }

    public PriceType getPriceType() {
        return price.priceType;
    }

    public AdFeatureType getSelectedFeatureThroughPackage() {
        AdFeatureType result = null;
        // Maps the stored package value "2" to DAG_TOPPER and "3" to DAG_TOPPER_7DAYS; any other
        // value or a missing key gives null.
        if (extraData.containsKey(EXTRA_SELECTED_PACKAGE)) {
            final String selectedPackage = extraData.get(EXTRA_SELECTED_PACKAGE);
            if ("2".equals(selectedPackage)) {
                result = AdFeatureType.DAG_TOPPER;
            } else if ("3".equals(selectedPackage)) {
                result = AdFeatureType.DAG_TOPPER_7DAYS;
            }
        }
        return result;
    }

    @NonNull
    public ArrayList<AdFeatureType> getSelectedFeatures() {
        return selectedFeatures;
    }

    @Exposed
    @Nullable
    public SyiSelectedAttribute getShippingAttribute() {
        return shippingAttribute;
    }

    @Nullable
    public ShippingDetails getShippingDetails() {
        return shippingDetails;
    }

    public String getUserProfile() {
        return userProfile;
    }


    /**
     * The ad can be kept as a draft: it has a picture or a chosen category.
     */
    public boolean canSave() {
        return !localePictures.isEmpty() || hasCategorySelected();
    }

    public boolean hasCategorySelected() {
        // Only positive ids count; -1 (CATEGORY_UNSPECIFIED), 0 and null all mean no category.
        return categoryId != null && categoryId > 0;
    }

    /**
     * Drops what belongs to the previous category: its attributes, delivery choice and features.
     */
    public void resetCategorySpecificData() {
        // categoryId itself is left as is; setting the new one is up to the caller.
        attributes.clear();
        shippingAttribute = null;
        shippingDetails = null;
        selectedFeatures.clear();
    }

    /**
     * Removes the picture; its former index, or -1 when the ad did not hold it.
     */
    public int removeLocalePicture(PartialSyiAdPicture picture) {
        // indexOf matches by equals; after removal the rest are renumbered, so removing index 1 of
        // 4 leaves sequence numbers 0, 1, 2.
        int index = localePictures.indexOf(picture);
        if (index >= 0) {
            localePictures.remove(index);
            arrangeLocalePictures();
        }
        return index;
    }

    /**
     * Keeps at most the first size pictures.
     */
    public void cropLocalePicturesToSize(int size) {
        // The kept pictures are not renumbered, and a negative size changes nothing; with size 2
        // and 5 pictures, indices 0 and 1 remain.
        if (size >= 0 && localePictures.size() > size) {
            localePictures = new ArrayList<>(localePictures.subList(0, size));
        }
    }

    @Nullable
    public PartialSyiAdPicture getLocalePicture(int index) {
        return index >= 0 && index < localePictures.size() ? localePictures.get(index) : null;
    }

    @com.fasterxml.jackson.annotation.JsonIgnore
    public boolean isPickup() {
        return shippingAttribute != null && nl.brisabex.android.utils.AttributesUtils.isPickup(shippingAttribute);
    }

    @com.fasterxml.jackson.annotation.JsonIgnore
    public boolean isShipping() {
        return shippingAttribute != null && nl.brisabex.android.utils.AttributesUtils.isShipping(shippingAttribute);
    }

    /**
     * The delivery choice as the delivery attribute: shipping, pickup or both; neither clears it.
     */
    public void setShippingAttribute(boolean shipping, boolean pickup) {
        // AttributesUtils receives the ad id, then pickup, then shipping.
        shippingAttribute = nl.brisabex.android.utils.AttributesUtils.createShippingAttribute(id, pickup, shipping);
    }

    /**
     * The delivery choice as the attribute with this id and value; no value clears it.
     */
    public void setShippingAttribute(String attributeId, String value) {
        // Built as a SINGLE_SELECT attribute carrying this ad's id.
        shippingAttribute = value == null ? null : new SyiSelectedAttribute(id, attributeId, value, "SINGLE_SELECT");
    }

    public void addExtraData(String key, String value) {
        extraData.put(key, value);
    }

    public void setAttributes(@NotNull List<SyiSelectedAttribute> newAttributes) {
        if (null == newAttributes) {
            // Make sure that when calling with an expectation of non-null content, NPEs are avoided.
            // Aim to pass back an inert list to the caller.
            this.attributes = new ArrayList<>();
        } else {
            this.attributes = new ArrayList<>(newAttributes);
        }
    }

    public void setBestNextAction(@Nullable AdWrapper.BestNextAction action) {
        // Stored as a string in extraData; getBestNextAction parses it back.
        extraData.put(EXTRA_BEST_NEXT_ACTION, AdWrapper.BestNextAction.stringify(action));
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    @Exposed
    public void setEndpoint(SyiEndpoint endpoint) {
        // Stores the constant's name, which getEndpoint turns back with valueOf; a null endpoint
        // throws NullPointerException.
        extraData.put(EXTRA_ENDPOINT, endpoint.name());
    }

    public void setFeatureSelection(@Nullable List<AdFeatureType> featureTypes) {
        // Replaces the list with a fresh copy, so later changes to the argument do not reach the
        // ad; null leaves no features.
        selectedFeatures = new ArrayList<>();
        if (null != featureTypes) {
            selectedFeatures.addAll(featureTypes);
        }
    }

    public void setLicensePlate(@Nullable String licensePlate) {
        // A null plate is stored as a null value, which getLicensePlate then returns.
        extraData.put(EXTRA_LICENSE_PLATE, licensePlate);
    }

    /**
     * Rebuilds the pictures from image data, reusing the existing picture found by URI so fields
     * already on it, such as its upload id, are kept. findPicture reads the current list, so the
     * new list is built separately and only swapped in at the end. Images with an empty URI are
     * skipped and use no number: URIs a, empty, b give a at 0 and b at 1.
     */
    public void setLocalePictures(List<ImageData> newLocalePictures) {
        List<PartialSyiAdPicture> localePictures = new ArrayList<>();
        int seq = 0;
        for (ImageData imageData : newLocalePictures) {
            if (!TextUtils.isEmpty(imageData.getUri())) {
                PartialSyiAdPicture partialSyiAdPicture = findPicture(imageData.getUri());
                if (partialSyiAdPicture == null) {
                    partialSyiAdPicture = new PartialSyiAdPicture(imageData);
                }

                partialSyiAdPicture.partialAdId = this.id;
                partialSyiAdPicture.sequenceNumber = seq;
                localePictures.add(partialSyiAdPicture);
                seq++;
            }
        }
        this.localePictures = localePictures;
    }

    public void setLocalePicturesLegacy(List<PartialSyiAdPicture> localePictures) {
        // Takes the given list itself, without copying or renumbering.
        this.localePictures = localePictures;
    }


    public void setPrice(PriceUpdate price) {
        this.price = price;
    }

    public void setShippingAttribute(@Nullable SyiSelectedAttribute attribute) {
        shippingAttribute = attribute;
    }

    public PartialSyiAd setShippingDetails(ShippingDetails shippingDetails) {
        this.shippingDetails = shippingDetails;
        return this;
    }

    public void setUserProfile(String userProfile) {
        this.userProfile = userProfile;
    }

    /**
     * Where an ad being placed stands. Stored by name; parse gives defaultValue for a missing or
     * unknown name.
     */
    public enum SyiAdStatus {
        CREATING,
        UPLOADING,
        AWAITING_PAYMENT,
        PLACED,
        FAILED;

        /**
         * Exact, case-sensitive match on the constant name: "PLACED" gives PLACED, but "placed"
         * gives defaultValue.
         */
        public static SyiAdStatus parse(String name, SyiAdStatus defaultValue) {
            if (name == null) {
                return defaultValue;
            }
            for (SyiAdStatus status : values()) {
                if (status.name().equals(name)) {
                    return status;
                }
            }
            return defaultValue;
        }
    }
}
