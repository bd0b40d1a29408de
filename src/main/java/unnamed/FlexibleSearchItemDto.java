package unnamed;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import nl.brisabex.android.datamodel.CapiAd;
import nl.brisabex.android.features.search.model.SearchResultItemType;

/**
 * One item of a flexible search result: its type and the ads it shows, one across the row or two
 * side by side.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FlexibleSearchItemDto {
    public SearchResultItemType type;
    public CapiAd listing;
    public CapiAd leftListing;
    public CapiAd rightListing;

    public FlexibleSearchItemDto() {
    }

    public FlexibleSearchItemDto(SearchResultItemType type, CapiAd listing, CapiAd leftListing, CapiAd rightListing) {
        this.type = type;
        this.listing = listing;
        this.leftListing = leftListing;
        this.rightListing = rightListing;
    }
}
