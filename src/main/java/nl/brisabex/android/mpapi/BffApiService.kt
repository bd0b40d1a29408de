package nl.brisabex.android.mpapi

/**
 * Base path prefixes for backend-for-frontend services, written as "service/vN" with no leading or
 * trailing slash. Endpoints add "/path" after them, so they resolve against the client's base URL.
 */
private const val ALERTS_CENTER_BFF      = "notification-center/v1"

@Suppress("unused")
private const val ENQUIRY_BFF                = "enquiry/v1"

@Suppress("unused")
private const val FAVORITES_BFF                = "favorites/v2"

@Suppress("unused")
private const val CONSENT_BFF_VERSION_V2           = "user-consent/v2"
@Suppress("unused")
private const val FLAGGING_BFF                = "flagging/v1"
@Suppress("unused")
private const val IDENTITY_BFF_VERSION_V3          = "identity/v3"
@Suppress("unused")
private const val IDENTITY_BFF_VERSION_V2          = "identity/v2"
@Suppress("unused")
private const val L1_BFF                  = "l1/v1"
@Suppress("unused")
private const val LRP_BFF                    = "lrp/v1"
@Suppress("unused")
private const val MESSAGING_BFF                    = "messaging/v1"
@Suppress("unused")
private const val MY_ACCOUNT_BFF                    = "my-account/v3"
/**
 * The version comes after a nested path segment, so this prefix has two segments before it.
 */
private const val MY_ACCOUNT_PROFILE_BFF                    = "my-account/profile/v2"
@Suppress("unused")
private const val MY_RECOMMENDATIONS_BFF                    = "my-recommendations/v1"
@Suppress("unused")
private const val NATIVE_AD_BFF_V2                 = "native-advertisement/v2"
@Suppress("unused")
private const val NATIVE_AD_BFF_V1                 = "native-advertisement/v1"
@Suppress("unused")
private const val P2P_PAYMENT_BFF                  = "p2p-payments/v1"
@Suppress("unused")
private const val PAYMENTS_BFF                  = "payments/v2"
@Suppress("unused")
private const val SMALL_BUSINESS_BFF                  = "small-business/v1"
/**
 * Unlike the other prefixes, this one has no version segment.
 */
private const val SURVEY_BFF                  = "survey"
@Suppress("unused")
private const val SYI_BFF                  = "syi/v4"
@Suppress("unused")
private const val THEME_BFF                  = "theme/v1"
@Suppress("unused")
private const val VIP_BFF                  = "vip/v3"
