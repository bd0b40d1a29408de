package nl.brisabex.android.utils.adobe;

/**
 * What the user did that the Adobe audience traits record: a contact with the seller or a
 * click-out, from a result list or an ad's page.
 */
public enum AdobeAction {
    ASQ,
    BID,
    SEARCH,
    PHONE,
    SMS,
    LRP_CLICKOUT,
    VIP_CLICKOUT
}
