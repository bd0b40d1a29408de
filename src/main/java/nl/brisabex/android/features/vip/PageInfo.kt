package nl.brisabex.android.features.vip

/**
 * What the ad screen was opened with: the item, where it was opened from (for the cache and
 * tracking) and how (preview, comparison, a direct tap by the user).
 */
data class PageInfo(
    val itemUrn: String,
    val isPreview: Boolean,
    val isComparison: Boolean,
    val pageLocation: String?,
    val correlationId: String?,
    val casTrackingData: String?,
    val isDirectSelectionByUser: Boolean,
    val source: VipItemCache.Source,
    val searchSessionId: Int,
) {
    /**
     * The page location sent with a request; an item still loading counts as a prefetch.
     */
    fun getPageLocation(isPrefetch: Boolean): String? =
        if (isPrefetch && pageLocation != null) "$pageLocation$PREFETCH_SUFFIX" else pageLocation

    private companion object {
        const val PREFETCH_SUFFIX = "_PREFETCH"
    }
}
