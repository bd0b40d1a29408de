package nl.brisabex.android.capi.json;

/**
 * A JsonBid for the CAPI
 */
public class JsonBid{
    public String adUrn;
    /**
     * Boxed, so an unset amount stays null instead of 0.
     */
    public Long value;
    public String phone;
}
