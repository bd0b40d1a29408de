package nl.brisabex.android.mpapi;

import nl.brisabex.android.activity.search.SearchParams;

/**
 * The id, and the search it stands for. The fields are public, so the JSON mapper can set them directly.
 */
public class SavedSearchResult {
    public String id;
    public SearchParams searchParams;

    /**
     * The stored search, marked with this saved search's id.
     */
    public SearchParams toSearchParams() {
        final SearchParams params = searchParams != null ? searchParams : new SearchParams();
        params.setSavedSearchId(id);
        return params;
    }
}
