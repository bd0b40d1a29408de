package nl.brisabex.android.utils.adobe

/**
 * What a user did with an ad, as told to the audience tracker (see TraitsBuilder for the intent
 * event each becomes).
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
