package nl.brisabex.android.utils.adobe

/**
 * What the user did with an ad, as reported to the audience tracker.
 */
enum class AdobeAction {
    ASQ,
    BID,
    SEARCH,
    PHONE,
    SMS,
    LRP_CLICKOUT,
    VIP_CLICKOUT,
}
