/*
 * Request body for updating an existing ad. Each optional section is a nested update object that
 * Jackson leaves out when null, so only the sections that were set are sent. categoryId and
 * microTip are always written. PriceUpdate offers factories for common price states and compares
 * by value.
 */
package nl.brisabex.android.capi.json;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.evtetec.android.core.datamodel.AdPrice;
import com.evtetec.android.core.datamodel.PriceType;
import com.evtetec.android.core.datamodel.Translation;
import nl.brisabex.android.datamodel.ShippingDetails;
import nl.brisabex.android.datamodel.SyiSelectedAttribute;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import nl.brisabex.android.datamodel.PartialSyiAd;

import java.util.Objects;
import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * A model class sent to the update endpoint for updating an existing ad.
 */
public class UpdateAdData implements Serializable {
    @JsonInclude
    public String microTip;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public List<Translation> translationsUpdate;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public ShippingDetails shippingDetailsUpdate;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public PriceUpdate priceUpdate;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public PictureUpdate pictureUpdate;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public AttributesUpdate attributesUpdate;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public ContactDetailsUpdate contactDetailsUpdate;
    public int categoryId;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public String deliveryMethod;

    @JsonIgnore
    public boolean isEmpty() {
        // microTip, categoryId and deliveryMethod do not count, so an update carrying only those
        // is still empty.
        return (translationsUpdate == null && priceUpdate == null && pictureUpdate == null && attributesUpdate == null && shippingDetailsUpdate == null && contactDetailsUpdate == null);
    }

    public static class PriceUpdate implements Serializable {
        /**
         * A null Long meaning "no amount given", distinct from ZERO_VALUE, which is an explicit 0.
         */
        public static final Long VALUE_UNSPECIFIED = null;
        public static final Long ZERO_VALUE = 0L;
        public PriceType priceType;
        public Long priceInCents;

        public Boolean biddingEnabled;
        public Long initialMinimumBid;

        /**
         * A fixed price with no amount or minimum bid and bidding on; this is also the result for
         * a null AdPrice.
         */
        public PriceUpdate() {
            this(PriceType.FIXED,
                    VALUE_UNSPECIFIED,
                    Boolean.TRUE,
                    VALUE_UNSPECIFIED
            );
        }

        private PriceUpdate(PriceType priceType, Long priceAmount, Boolean biddingEnabled, Long initialMinimumBid) {
            this.priceType = priceType;
            this.priceInCents = priceAmount;
            this.biddingEnabled = biddingEnabled;
            this.initialMinimumBid = initialMinimumBid;
        }

        /**
         * Public route to the private constructor; the primitive biddingEnabled is boxed, so it is
         * never null here.
         */
        public static PriceUpdate forFields(PriceType priceType, Long priceAmount, boolean biddingEnabled, Long initialMinimumBid) {
            return new PriceUpdate(
                    priceType,
                    priceAmount,
                    biddingEnabled,
                    initialMinimumBid
            );
        }

        /**
         * Create a new PriceUpdate. The amount is set to zero and bidding is not allowed.
         */
        public static PriceUpdate forPriceType(PriceType priceType) {
            // Both the price and the minimum bid are 0 and bidding is off; forReserved applies
            // this to RESERVED.
            return new PriceUpdate(priceType,
                    ZERO_VALUE,
                    Boolean.FALSE,
                    ZERO_VALUE
            );
        }

        public static PriceUpdate forReserved() {
            return PriceUpdate.forPriceType(PriceType.RESERVED);
        }

        /**
         * Create a new PriceUpdate with the type, amount and bidding set based on the given parameters.
         *
         * @param adPrice is an instance of AdPrice.
         * @param biddingAllowed indicates if new bids are allowed in the future.
         * @return an instance of PriceUpdate.
         */
        public static PriceUpdate withAdPriceAndBiddingAllowed(AdPrice adPrice, boolean biddingAllowed) {
            // Copies type, amount and minimum bid from the AdPrice; only the bidding flag comes
            // from the argument.
            if (adPrice != null) {
                return new PriceUpdate(adPrice.priceType,
                        adPrice.priceAmount,
                        biddingAllowed,
                        adPrice.initialMinimumBid);
            }
            return new PriceUpdate();
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof PriceUpdate)) return false;

            PriceUpdate that = (PriceUpdate) o;

            // priceType is an enum, so == suffices. The boxed fields use Objects.equals, so two
            // nulls count as equal.
            return priceType == that.priceType
                    && Objects.equals(biddingEnabled, that.biddingEnabled)
                    && Objects.equals(priceInCents, that.priceInCents)
                    && Objects.equals(initialMinimumBid, that.initialMinimumBid);
        }
    }

    public static class PictureUpdate implements Serializable {
        /**
         * The pictureIds of the pictures to be updated.
         */
        private List<Long> pictures = new ArrayList<>();

        public PictureUpdate(List<Long> pictureIds) {
            // Copies the given ids into this list; a null argument throws a NullPointerException.
            // getPictures returns that same list, so changes made through it show up here.
            pictures.addAll(pictureIds);
        }

        public List<Long> getPictures() {
            return pictures;
        }
    }

    public static class AttributesUpdate implements Serializable {
        /**
         * The attributes of the ad to be updated
         */
        private Set<SyiSelectedAttribute> attributes = new HashSet<>();

        public AttributesUpdate(Collection<SyiSelectedAttribute> attributes) {
            // Stored in a HashSet, so attributes equal by SyiSelectedAttribute's equals collapse
            // into one.
            this.attributes.addAll(attributes);
        }

        public Set<SyiSelectedAttribute> getAttributes() {
            return attributes;
        }
    }


}
