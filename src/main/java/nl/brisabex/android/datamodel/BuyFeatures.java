/*
 * Collects the ad features a user wants to buy, grouped per ad, together with the payment origin
 * and whether the purchase goes to the payment cart. forAdAndOrigin creates the request with
 * exactly one ad entry. addFeatureTypes then fills an entry by its index, and that entry's
 * addTypes wraps every given type in an AdFeature whose value starts null. The lists are held and
 * returned directly, so a caller that changes a returned list changes the request.
 */
package nl.brisabex.android.datamodel;

import com.evtetec.android.core.datamodel.AdFeatureType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import nl.brisabex.android.fragment.PaymentOrigin;

public class BuyFeatures implements Serializable {

    private List<AdFeatures> features;
    /**
     * Starts true; only setAddToPaymentCart changes it.
     */
    private boolean addToPaymentCart = true;
    private PaymentOrigin origin;

    /**
     * Leaves features and origin null. Only the other constructor creates the list, so
     * addFeatureTypes needs an instance made by forAdAndOrigin.
     */
    private BuyFeatures() {

    }

    private BuyFeatures(PaymentOrigin origin) {
        this.origin = origin;
        this.features = new ArrayList<>();
    }

    public static BuyFeatures forAdAndOrigin(String urn, PaymentOrigin origin) {
        BuyFeatures buyFeatures = new BuyFeatures(origin);
        buyFeatures.features.add(AdFeatures.forAd(urn));
        return buyFeatures;
    }

    /**
     * Positions at or past the list size are ignored without an error, and after forAdAndOrigin
     * only position 0 exists. A negative position passes the check, and get then throws.
     */
    public void addFeatureTypes(int position, List<AdFeatureType> types) {
        if (position < features.size()) {
            features.get(position).addTypes(types);
        }
    }

    public List<AdFeatures> getFeatures() {
        return features;
    }

    public PaymentOrigin getOrigin() {
        return origin;
    }

    public boolean isAddToPaymentCart() {
        return addToPaymentCart;
    }

    public void setAddToPaymentCart(boolean addToPaymentCart) {
        this.addToPaymentCart = addToPaymentCart;
    }

    public static class AdFeatures implements Serializable {

        private String urn;
        private List<AdFeature> features;

        private AdFeatures() {
        }

        private AdFeatures(String urn) {
            this.urn = urn;
            this.features = new ArrayList<>();
        }

        public static AdFeatures forAd(String urn) {
            return new AdFeatures(urn);
        }

        /**
         * A null list adds nothing. Types are appended in order with no duplicate check, so adding
         * the same type twice gives two entries.
         */
        public void addTypes(List<AdFeatureType> types) {
            if (types != null) {
                for (AdFeatureType adFeatureType : types) {
                    this.features.add(new AdFeature(adFeatureType));
                }
            }
        }

        public List<AdFeature> getFeatureTypes() {
            return features;
        }

        public String getUrn() {
            return urn;
        }

        public static class AdFeature implements Serializable {

            public AdFeatureType type;
            public String value;

            public AdFeature(AdFeatureType type) {
                this.type = type;
            }

            /**
             * Types are compared by reference and values null-safely, using the same fields as
             * hashCode.
             */
            @Override
            public boolean equals(Object o) {
                if (this == o)
                    return true;
                if (o == null || getClass() != o.getClass())
                    return false;
                AdFeature adFeature = (AdFeature) o;
                return type == adFeature.type && Objects.equals(value, adFeature.value);
            }

            @Override
            public int hashCode() {
                return Objects.hash(type, value);
            }

            @Override
            public String toString() {
                return type.toString();
            }
        }

    }

}
