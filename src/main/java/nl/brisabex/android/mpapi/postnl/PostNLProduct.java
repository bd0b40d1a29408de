/*
 * Holds one PostNL shipping option: its identifier, label, optional caption and description, a
 * whole-number price and two flags. Jackson fills it through the no-argument constructor, and the
 * second constructor sets a subset of the fields directly. Equality and hashing both rest on the
 * identifier alone, so two products with the same identifier count as the same entry even if their
 * prices or labels differ. The display helpers derive text from the stored fields and are excluded
 * from JSON.
 */
package nl.brisabex.android.mpapi.postnl;

import androidx.annotation.VisibleForTesting;

import com.google.common.base.Joiner;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import nl.brisabex.android.utils.PriceUtils;
import com.evtetec.core.designsystem.utils.MpTextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Fields that are null are left out of the JSON written for this object.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class PostNLProduct implements Serializable {

    /** Default constructor for Jackson **/
    public PostNLProduct() { }

    @VisibleForTesting
    public PostNLProduct(PostNLProductIdentifier id, String title, int price, boolean fitsThroughMailbox, String description) {
        this.title = title;
        this.price = price;
        this.fitsThroughMailbox = fitsThroughMailbox;
        this.identifier = id;
        this.description = description;
    }

    private PostNLProductIdentifier identifier;
    private String title;
    private String caption;
    private String description;
    private int price;
    private boolean trackAndTrace;
    private boolean fitsThroughMailbox;

    @Override
    public boolean equals(Object o) {
        // Compares identifiers only, so the identifier must be set before equals or hashCode is
        // used on an instance built through the no-argument constructor.
        return this == o || o instanceof PostNLProduct && identifier.equals(((PostNLProduct) o).identifier);
    }

    /**
     * Indicates whether the item can go through the mail box or not
     *
     * @return true if can go through the mail box
     */
    @JsonProperty("fitsThroughMailbox")
    public boolean fitsThroughMailbox() {
        return fitsThroughMailbox;
    }

    public String getCaption() {
        return caption;
    }

    public String getDescription() {
        return description;
    }

    @JsonIgnore
    public String getDisplayPrice() {
        // The price is held in cents and divided by 100 before formatting, so a price of 695
        // becomes 6.95 before it goes to the euro formatter.
        return PriceUtils.toEuroString(((double) price) / 100);
    }

    public PostNLProductIdentifier getIdentifier() {
        return identifier;
    }

    public int getPrice() {
        return price;
    }

    @JsonIgnore
    public String getSubText() {
        // Keeps the caption and description only when they are not null or whitespace, and joins
        // the survivors with ", ". For example, caption "Track" and description "Max 2 kg" give
        // "Track, Max 2 kg", one blank part leaves only the other, and both blank give an empty
        // string.
        List<String> subtext = new ArrayList<String>();
        if (!MpTextUtils.isNullOrWhitespace(getCaption())) {
            subtext.add(getCaption());
        }

        if (!MpTextUtils.isNullOrWhitespace(getDescription())) {
            subtext.add(getDescription());
        }

        return Joiner.on(", ").join(subtext);
    }

    /**
     * The title is read from and written to JSON under "label" rather than "title".
     */
    @JsonProperty("label")
    public String getTitle() {
        return title;
    }

    @Override
    public int hashCode() {
        // Uses the identifier's hash so that equal products, which share an identifier, also share
        // a hash code.
        return identifier.hashCode();
    }

    public boolean isTrackAndTrace() {
        return trackAndTrace;
    }

}
