package nl.brisabex.android.contentprovider;

import android.app.SearchManager;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import nl.brisabex.android.activity.search.SearchParams;

/**
 * Suggests search suggestions for use with Android's search framework. Return
 * different suggestions based on the URI called.
 *
 */
public class OutletSearchSuggestionProvider extends SearchSuggestionProvider {

    /**
     * The matcher below is built from this authority, so URIs under any other authority never
     * match and are rejected.
     */
    public static final String AUTHORITY =
            "nl.brisabex.android.contentprovider.OutletSearchSuggestionProvider";

    /**
     * URI to suggest suggestions
     */
    private static final int OUTLET_SEARCH_SUGGEST = 0;

    /**
     * URI to suggest suggestions with keywords
     */
    private static final int OUTLET_SEARCH_SUGGEST_KEYWORDS = 1;

    /**
     * Don't show Recommended Categories in the search suggestions of the outlet search screen
     */
    private static final boolean SKIP_CATEGORY_SUGGESTIONS = true;

    /**
     * Don't show Recent Searches in the search suggestions of the outlet search screen
     */
    private static final boolean SKIP_RECENT_SEARCHES = true;

    /**
     * Build URIMatcher
     */
    private static final UriMatcher sURIMatcher = buildUriMatcher();

    /**
     * Builds up a UriMatcher for search suggestion suggestions.
     */
    private static UriMatcher buildUriMatcher() {
        // URIs that fit neither pattern give NO_MATCH and reach the default branches, which throw
        // IllegalArgumentException.
        UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
        // to get suggestions...
        matcher.addURI(AUTHORITY, SearchManager.SUGGEST_URI_PATH_QUERY, OUTLET_SEARCH_SUGGEST);
        matcher.addURI(AUTHORITY, SearchManager.SUGGEST_URI_PATH_QUERY + "/*", OUTLET_SEARCH_SUGGEST_KEYWORDS);
        return matcher;
    }

    /**
     * @see android.content.ContentProvider#getType(android.net.Uri)
     */
    @Override
    public String getType(final Uri uri) {
        switch (sURIMatcher.match(uri)) {

            case OUTLET_SEARCH_SUGGEST:
                return SearchManager.SUGGEST_MIME_TYPE;
            case OUTLET_SEARCH_SUGGEST_KEYWORDS:
                return SearchManager.SUGGEST_MIME_TYPE;
            default:
                throw new IllegalArgumentException("OutletSearchSuggestionProvider.getType(): Unknown URI " + uri);
        }
    }

    /**
     * @see android.content.ContentProvider#query(android.net.Uri, String[],
     * String, String[], String)
     */
    @Override
    public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] selectionArgs, final String sortOrder) {
        MatrixCursor resultCursor;
        switch (sURIMatcher.match(uri)) {
            case OUTLET_SEARCH_SUGGEST:
                // The skip flags are not passed on this path, so with no typed text recent
                // searches are still offered.
                resultCursor = super.getSuggestedRecentSearches();
                break;
            case OUTLET_SEARCH_SUGGEST_KEYWORDS:
                resultCursor = super.getSuggestedKeywords(uri, SKIP_CATEGORY_SUGGESTIONS, SKIP_RECENT_SEARCHES);
                break;
            default:
                throw new IllegalArgumentException("OutletSearchSuggestionProvider.query(): Unknown URI " + uri);
        }

        return resultCursor;
    }

    /**
     * {@inheritDoc}
     * <p>Only outlet searches are included in the recent searches.</p>
     */
    @Override
    protected boolean shouldIncludeSearchInRecentSearches(final SearchParams searchParams) {
        // Only searches flagged as outlet searches are recorded in this provider's recent list.
        return searchParams.isOutletSearch();
    }

    @Override
    protected boolean canShowDeleteAllOption() {
        // The suggestion list of this screen never offers a "delete all" entry.
        return false;
    }

}
