package unnamed

/**
 * The car section of the ad screen: the main specifications, in the order of the ad data.
 */
data class CarVipSectionViewState(
    val attributes: List<VipSectionAttribute> = emptyList(),
)
