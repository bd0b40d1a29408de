package unnamed

import androidx.compose.foundation.layout.LayoutScopeMarker
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.annotation.FloatRange
import androidx.compose.ui.layout.HorizontalAlignmentLine
import androidx.compose.ui.layout.Measurable

/**
 * LayoutScopeMarker stops these modifiers from resolving against an outer scope inside a nested
 * layout's content.
 */
@LayoutScopeMarker
@Immutable
interface ColumnLayoutScope {
    @Stable
    fun Modifier.align(alignment: Alignment.Horizontal): Modifier

    @Stable
    fun Modifier.alignBy(alignmentLine: HorizontalAlignmentLine): Modifier

    /**
     * The lambda computes each child's alignment position from its Measurable instead of from a
     * predefined line.
     */
    @Stable
    fun Modifier.alignBy(alignmentLine: (Measurable) -> Int): Modifier

    /**
     * Sizes the element in proportion to its [weight] relative to other weighted siblings.
     *
     * @param weight The proportional size to give to this element. Must be positive.
     * @param fill Whether the element fills the space allocated to it; `true` by default.
     */
    @Stable
    fun Modifier.weight(
        @FloatRange(from = 0.0, fromInclusive = false) weight: Float,
        fill: Boolean = true
    ): Modifier
}
