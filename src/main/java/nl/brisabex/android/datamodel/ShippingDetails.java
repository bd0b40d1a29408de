package nl.brisabex.android.datamodel;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.Locale;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import nl.brisabex.android.mpapi.postnl.PostNLProduct;
import nl.brisabex.android.mpapi.postnl.PostNLProductIdentifier;

/**
 * How a listing is shipped: a PostNL product (code, weight class and catalog) or another carrier
 * for a fixed price in cents.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ShippingDetails implements Serializable {

    public static final String TYPE_POSTNL = "POSTNL";
    public static final String TYPE_OTHER = "OTHER";

    public String type;
    public String productCode;
    public int averageWeight;
    public String catalogName;
    public Integer priceInCents;

    public ShippingDetails() {
    }

    public ShippingDetails(int priceInCents) {
        this.type = TYPE_OTHER;
        this.priceInCents = priceInCents;
    }

    public ShippingDetails(PostNLProduct product) {
        this.type = TYPE_POSTNL;
        PostNLProductIdentifier identifier = product.getIdentifier();
        if (identifier != null) {
            this.productCode = identifier.productCode;
            this.averageWeight = identifier.averageWeight;
            this.catalogName = identifier.catalogName;
        }
        this.priceInCents = product.getPrice();
    }

    public String getProductCode() {
        return productCode;
    }

    public int getAverageWeight() {
        return averageWeight;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public Integer getPriceInCents() {
        return priceInCents;
    }

    @JsonIgnore
    public boolean isPostNL() {
        return TYPE_POSTNL.equals(type);
    }

    @JsonIgnore
    public boolean isOther() {
        return TYPE_OTHER.equals(type);
    }

    /**
     * The price as euros, e.g. 250 cents gives "€ 2,50"; null when no price is set.
     */
    @JsonIgnore
    public String getDisplayPrice() {
        if (priceInCents == null) {
            return null;
        }
        return NumberFormat.getCurrencyInstance(new Locale("nl", "NL")).format(priceInCents / 100d);
    }

    /**
     * The price as the seller types it, e.g. 250 cents gives "2,50"; empty when no price is set.
     */
    @JsonIgnore
    public String getEditPrice() {
        if (priceInCents == null) {
            return "";
        }
        return java.math.BigDecimal.valueOf(priceInCents, 2).toPlainString().replace('.', ',');
    }
}
