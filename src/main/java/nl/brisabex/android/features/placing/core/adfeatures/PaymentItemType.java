package nl.brisabex.android.features.placing.core.adfeatures;

/**
 * Indicates the type of item that is present in a payment.
 */
public enum PaymentItemType {
    /**
     * No item present.
     */
    NONE,

    /**
     * An ad is present.
     */
    AD,

    /**
     * A feature fee is present.
     */
    FEATURE_FEE,

    /**
     * An initial bundle is present.
     */
    SMB_BUNDLE
}
