/*
 * Holds the summary of one ad as a list shows it: urn, title, pictures, bids, address, dates, view
 * count, expiry status, price parts and features. Equality and hashing use only the urn. The price
 * label is built on first use from the amount and type, through PriceUtils with the application
 * context. It is then kept in the same field that setDisplayPrice and setPriceTypeLabel write.
 * setFeatures stores the deprecated features field and derives features2 and userProfiles from it.
 * isCar looks the category up in the CategoryCache that Koin supplies.
 */
package nl.brisabex.android.datamodel;

import android.text.TextUtils;

import nl.brisabex.android.datamodel.MpCategory;
import com.evtetec.android.core.datamodel.MpPicture;
import com.evtetec.android.core.datamodel.PriceType;
import nl.brisabex.android.datamodel.ShippingDetails;
import nl.brisabex.android.utils.CategoryCache;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import nl.brisabex.android.MpApplication;

import org.koin.java.KoinJavaComponent;

import androidx.annotation.Nullable;
import nl.brisabex.android.features.placing.core.adfeatures.Feature2;
import nl.brisabex.android.features.placing.core.adfeatures.PartialAdFeatures;
import nl.brisabex.android.utils.PriceUtils;

public class PartialAd implements Serializable {

    /**
     * The only field that equals and hashCode compare.
     */
    public String urn;

    public String title;
    public String microTip;

    public ExpirationStatus expirationStatus;

    public Date closeDateTime;

    public MpPicture picture;
    public List<MpPicture> pictures;

    public long myBid;
    public long highestBid;
    public boolean isHighestBid;

    public String pageLocation;

    /** The full ad, when the list that gave this item brought one; null otherwise. */
    public MpAd mpAd;

    public Address adAddress;

    /**
     * Defaults to true when no value is set.
     */
    public boolean isPublished = true;

    public Date placeDate;
    public int viewAdCount;
    public boolean editable;
    public boolean deletable;

    public boolean dagtopperActive;

    public PaidExtensionInFreeCategory paidExtensionInFreeCategory;

    public ShippingDetails shippingDetails;

    /**
     * Assigning this field directly leaves features2 and userProfiles unchanged; setFeatures keeps
     * all three in step.
     */
    @Deprecated
    public Features features;

    /**
     * -1 means no category is known, and isCar then returns false without a cache lookup.
     */
    public int categoryId = -1;
    public boolean isCompareChecked = false;
    public boolean isCompareEnable = true;

    public int sortIndex;

    /**
     * priceTypeLabel also serves as a cache: once getPriceTypeLabel builds it, it is kept until it
     * is set again.
     */
    private PriceType priceType;
    private String priceTypeLabel;
    private Long priceAmount;

    @Nullable
    public List<Feature2> features2;

    @Nullable
    public List<String> userProfiles;

    public RunningSubscriptionInfo runningSubscriptionInfo;

    private boolean extensionAllowed;

    private CapiAd.AdFlags flags;

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        PartialAd other = (PartialAd) o;
        if (urn == null) {
            return other.urn == null;
        } else {
            return urn.equals(other.urn);
        }
    }

    @Nullable
    public Feature2 findFeature(Class<? extends Feature2> aClass) {
        if (features2 == null) {
            return null;
        }
        for (Feature2 feature: features2) {
            if (feature.getClass() == aClass) {
                return feature;
            }
        }
        return null;
    }

    public String getDisplayPrice() {
        return getPriceTypeLabel();
    }

    public PaidExtensionInFreeCategory getPaidExtensionInFreeCategory() {
        return paidExtensionInFreeCategory;
    }

    public Long getPriceAmount() {
        return priceAmount;
    }

    public PriceType getPriceType() {
        return priceType;
    }

    public String getPriceTypeLabel() {
        // Without a label, build one from the price amount and type.
        if (TextUtils.isEmpty(priceTypeLabel)) {
            // The built label is stored, so later changes to the amount or type do not show until
            // the label is set to null or empty again.
            priceTypeLabel = PriceUtils.getPriceString(MpApplication.getAppContext(), priceAmount, priceType);
        }

        return priceTypeLabel;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Gives 31 plus the urn's hash, or 31 for a null urn, which agrees with equals.
        result = prime * result + ((urn == null) ? 0 : urn.hashCode());
        return result;
    }

    public boolean isCar() {
        if (categoryId == -1) {
            return false;
        }
        // Fetched from Koin on each call. A category missing from the cache counts as not a car.
        CategoryCache categoryCache = KoinJavaComponent.get(CategoryCache.class);
        MpCategory cachedCategory = categoryCache.getCachedCategory(categoryId);
        if (cachedCategory == null) {
            return false;
        }
        return cachedCategory.isCar();
    }

    public boolean isExtensionAllowed() {
        return extensionAllowed;
    }

    public boolean isReserved() {
        // Called on the constant, so a null price type gives false.
        return PriceType.RESERVED.equals(priceType);
    }

    public boolean isUpcallAllowed() {
        // With no flags set, upcall is not allowed.
        return flags != null && flags.allowUpcall;
    }

    public void setDisplayPrice(String displayPrice) {
        // Writes the same field as setPriceTypeLabel, so it also replaces a label that was built
        // and cached earlier.
        setPriceTypeLabel(displayPrice);
    }

    public void setFeatures(@Nullable Features features) {
        this.features = features;
        // A null argument clears both derived fields. Otherwise features2 is rebuilt by
        // PartialAdFeatures, and userProfiles points to the same list object as the given
        // Features.
        if (features == null) {
            this.features2 = null;
            this.userProfiles = null;
        } else {
            this.features2 = PartialAdFeatures.fromFeatures(features);
            this.userProfiles = features.userProfiles;
        }
    }

    public void setFlags(CapiAd.AdFlags flags) {
        this.flags = flags;
    }

    public void setPaidExtensionInFreeCategory(PaidExtensionInFreeCategory paidExtensionInFreeCategory) {
        this.paidExtensionInFreeCategory = paidExtensionInFreeCategory;
    }

    public void setPriceAmount(Long priceAmount) {
        this.priceAmount = priceAmount;
    }

    public void setPriceType(PriceType priceType) {
        this.priceType = priceType;
    }

    public void setPriceTypeLabel(String priceTypeLabel) {
        this.priceTypeLabel = priceTypeLabel;
    }

    @Override
    public String toString() {
        // Reads priceTypeLabel directly, so printing never builds the label; isReserved is
        // computed at the time of the call.
        return "PartialAd [urn=" + urn + ", title=" + title + ", picture=" + picture + ", priceType=" + priceType + ", priceAmount=" +
                priceAmount + ", priceLabel=" + priceTypeLabel + ", myBid=" + myBid + ", highestBid=" + highestBid + ", isHighestBid=" +
                isHighestBid + ", isReserved=" + isReserved() + ", adAddress=" + adAddress + ", isPublished=" + isPublished + ", placeDate=" +
                placeDate + ", closeDateTime=" + closeDateTime + ", viewAdCount=" + viewAdCount + ", expirationStatus=" + expirationStatus +
                ", dagtopperActive=" + dagtopperActive + ", runningSubscriptionInfo=" + runningSubscriptionInfo +
                ", paidExtensionInFreeCategory=" + paidExtensionInFreeCategory + "]";
    }

    public static class Address implements Serializable {
        public String postcode;
        public String city;
        public Double longitude;
        public Double latitude;
    }

    public static class RunningSubscriptionInfo implements Serializable {

        public Integer durationInDays;
        public Date nextRenewalDateTime;

    }

    public enum ExpirationStatus {
        NOT_IN_EXPIRATION,
        IN_EXPIRATION,
        PENDING_EXTENSION,
        IN_FINAL_EXPIRATION,
        UNKNOWN;
    }
}
