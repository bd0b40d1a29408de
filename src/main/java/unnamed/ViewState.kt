/*
 * Groups display strings, a nullable image URL, a visibility flag and six nested view states into
 * one value with read-only properties.
 */
package unnamed

/**
 * As a data class, equality and hashing cover all twelve properties, and copy can replace any one
 * of them.
 */
data class ViewState(
    val title: String,
    val price: String,
    val seller: String,
    val imageUrl: String?,
    val placementDate: String,
    val isWebsiteVisible: Boolean,
    val locationViewState: LocationViewState,
    val rankingLabelViewState: RankingLabelViewState,
    val attributesViewState: AttributesViewState,
    val extraImagesViewState: ExtraImagesViewState,
    val microTipViewState: MicroTipViewState,
    val highlightsViewState: HighlightsViewState
)
