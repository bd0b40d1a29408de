package nl.brisabex.android.datamodel;

/**
 * The kind of a listing as the API names it.
 */
public enum AdType {
    NORMAL,
    ADMARKT,
    SUMA
}
