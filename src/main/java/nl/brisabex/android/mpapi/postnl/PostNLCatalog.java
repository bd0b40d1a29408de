/*
 * Looks up PostNL shipping products in a catalog list that Jackson reads from and writes to the
 * "catalog" JSON property. Both lookups run over the same list. One finds a product by its full
 * identifier, and the code-and-weight-and-catalog overload builds that identifier first. The other
 * returns only the products whose mailbox flag matches the requested value.
 */
package nl.brisabex.android.mpapi.postnl;

import androidx.annotation.VisibleForTesting;

import com.ebay.ecg.mobile.common.android.util.Collections;
import com.ebay.ecg.mobile.common.android.util.Lists;
import com.ebay.ecg.mobile.common.android.util.Predicate;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.ArrayList;
import java.util.List;

@JsonSerialize
public class PostNLCatalog {

    /**
     * Starts as an empty list so the lookups have something to iterate before setProducts is
     * called, and setProducts replaces it wholesale.
     */
    private List<PostNLProduct> products = new ArrayList<PostNLProduct>();

    public PostNLCatalog() {
    }

    public PostNLProduct findProduct(final String productCode, final int averageWeight, final String catalogName) {
        // Wraps the three parts in a new identifier, so a product matches only when all three
        // parts compare equal under that identifier's equals.
        return findProduct(new PostNLProductIdentifier(productCode, averageWeight, catalogName));
    }

    @JsonProperty("catalog")
    protected List<PostNLProduct> getProducts() {
        return products;
    }

    @JsonProperty("catalog")
    @VisibleForTesting
    public void setProducts(List<PostNLProduct> products) {
        this.products = products;
    }

    public PostNLProduct findProduct(final PostNLProductIdentifier id) {
        // Hands each product to the shared findFirst helper with a predicate that calls equals on
        // the requested identifier, so the requested identifier must be non-null.
        return Collections.findFirst(getProducts(), new Predicate<PostNLProduct>() {
            @Override
            public boolean apply(PostNLProduct postNLProduct) {
                return id.equals(postNLProduct.getIdentifier());
            }
        });
    }

    public List<PostNLProduct> getProducts(final boolean fitsThroughMailBox) {
        // Matches the flag exactly, so passing false returns the products that do not fit through
        // the mailbox rather than all of them.
        return Lists.filter(getProducts(), new Predicate<PostNLProduct>() {
            @Override
            public boolean apply(PostNLProduct postNLProduct) {
                return postNLProduct.fitsThroughMailbox() == fitsThroughMailBox;
            }
        });
    }

}
