package nl.brisabex.android.datamodel;

/**
 * Whether an ad's seller is a private person or a business.
 */
public enum SellerType {
    PRIVATE,
    BUSINESS
}
