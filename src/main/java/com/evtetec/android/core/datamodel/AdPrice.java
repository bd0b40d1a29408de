/*
 * Mutable price holder with a price type, label, amount and initial minimum bid, all public and
 * possibly null. Equality and hashing both use all four fields.
 */
package com.evtetec.android.core.datamodel;

import java.io.Serializable;
import java.util.Objects;

import org.jetbrains.annotations.Nullable;

/**
 * Class which describes a price or the price of a listing.
 */
public class AdPrice implements Serializable {

    public PriceType priceType;

    public String priceTypeLabel;

    public Long priceAmount;

    public Long initialMinimumBid;

    public AdPrice() {
    }

    public AdPrice(PriceType priceType, String priceTypeLabel, Long priceAmount, Long initialMinimumBid) {
        this.priceType = priceType;
        this.priceTypeLabel = priceTypeLabel;
        this.priceAmount = priceAmount;
        this.initialMinimumBid = initialMinimumBid;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        boolean isEqual = true;
        if (this == obj) {
            return true;
        }
        boolean sameClass = false;
        // Requires the exact same runtime class, so a subclass instance never equals a plain
        // AdPrice.
        if (obj != null && getClass() == obj.getClass()) {
            sameClass = true;
        }
        if (!sameClass || !(obj instanceof AdPrice)) {
            return false;
        }
        AdPrice adPrice = (AdPrice) obj;
        // priceType is compared by reference with !=, while the other fields use Objects.equals,
        // so two nulls count as equal.
        if (priceType != adPrice.priceType || !Objects.equals(priceTypeLabel, adPrice.priceTypeLabel) || !Objects.equals(priceAmount, adPrice.priceAmount) || !Objects.equals(initialMinimumBid, adPrice.initialMinimumBid)) {
            isEqual = false;
        }
        return isEqual;
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal prices share a hash code.
        return Objects.hash(new Object[]{priceType, priceTypeLabel, priceAmount, initialMinimumBid});
    }
}
