package nl.brisabex.android.datamodel;

/**
 * Where a listing comes from, read from the first letter of its urn: "m" for the marketplace's own
 * listings, "a" for admarkt listings and "d" for dealer feeds.
 */
public enum SourceType {
    TENANT,
    ADMARKT,
    DEALER;

    public static SourceType getTypeForUrn(String urn) {
        if (urn != null && urn.startsWith("a")) {
            return ADMARKT;
        }
        if (urn != null && urn.startsWith("d")) {
            return DEALER;
        }
        return TENANT;
    }
}
