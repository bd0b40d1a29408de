package nl.brisabex.android.datamodel;

/**
 * Helper class for parsing user information
 */
public class ApiUserInfo {
    /**
     * Fields stay null for any value not supplied; nothing here checks them.
     */
    public String name;
    public String postcode;
    public String phoneNumber;
}
