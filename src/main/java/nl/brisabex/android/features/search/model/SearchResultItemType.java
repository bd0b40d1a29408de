package nl.brisabex.android.features.search.model;

/**
 * What one item of a flexible search result shows.
 */
public enum SearchResultItemType {
    /**
     * A plain listing of one ad.
     */
    DEFAULT_LISTING
}
