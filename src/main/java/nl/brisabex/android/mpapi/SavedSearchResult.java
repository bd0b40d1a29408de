package nl.brisabex.android.mpapi;

/**
 * Only the id is carried. The field is public, so the JSON mapper can set it directly.
 */
public class SavedSearchResult {
    public String id;
}
