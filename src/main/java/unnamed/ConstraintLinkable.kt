package unnamed

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

/**
 * Both margins default to zero, so a bare call links flush to its anchor.
 */
interface ConstraintLinkable {
    /**
     * This function let widgets creates a new connection to its anchor
     *
     * @param anchor Anchor to connect to
     * @param margin Margin of the connection
     * @param goneMargin Margin used when the linked target is GONE
     */
    fun linkTo(
        anchor: ConstraintLayoutBaseScope.a,
        margin: Dp = 0.dp,
        goneMargin: Dp = 0.dp
    )
}
