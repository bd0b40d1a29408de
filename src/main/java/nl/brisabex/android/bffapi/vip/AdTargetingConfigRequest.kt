package nl.brisabex.android.bffapi.vip

/**
 * The body of the display-targeting request: the ad, the slots (their position names) and what
 * targets them.
 */
data class AdTargetingConfigRequest(
    val adUrn: String?,
    val positions: List<String>,
    val postcode: String?,
    val sellerId: String?,
)
