/*
 * Identifies a PostNL product by code, average weight and catalog name. Jackson fills it and skips
 * unknown JSON fields. Because equals and hashCode cover the same three fields, equal identifiers
 * work as the same map or set key.
 */
package nl.brisabex.android.mpapi.postnl;

import java.io.Serializable;
import java.util.Objects;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Names one PostNL product: its code, the average weight it is priced for and the catalog it is in.
 * Two identifiers are equal when all three parts are.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PostNLProductIdentifier implements Serializable {

    public String productCode;
    public int averageWeight;
    public String catalogName;

    /**
     * Jackson needs this no-argument constructor to create the object before it fills the public
     * fields.
     */
    public PostNLProductIdentifier() {
    }

    public PostNLProductIdentifier(String productCode, int averageWeight, String catalogName) {
        this.productCode = productCode;
        this.averageWeight = averageWeight;
        this.catalogName = catalogName;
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

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PostNLProductIdentifier)) {
            return false;
        }
        PostNLProductIdentifier other = (PostNLProductIdentifier) o;
        // Objects.equals makes null codes or catalog names equal to each other, so (null, 500,
        // "A") equals (null, 500, "A").
        return averageWeight == other.averageWeight && Objects.equals(productCode, other.productCode)
                && Objects.equals(catalogName, other.catalogName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(productCode, averageWeight, catalogName);
    }
}
