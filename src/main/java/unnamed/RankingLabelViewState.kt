/*
 * Immutable view state for a label: whether it shows, and its text.
 */
package unnamed

internal data class RankingLabelViewState(
  val isVisible: Boolean,
  val text: String,
)
