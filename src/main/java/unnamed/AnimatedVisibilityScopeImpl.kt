/*
 * Implements AnimatedVisibilityScope with a replaceable EnterExitState transition and an
 * observable size state.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.EnterExitState
import androidx.compose.animation.core.Transition
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.IntSize

@fj4
internal class AnimatedVisibilityScopeImpl constructor(override var transition: Transition<EnterExitState>) : AnimatedVisibilityScope {
    /**
     * Starts at IntSize.Zero, and any composable that reads this state recomposes when it is
     * written.
     */
    internal val targetSize: MutableState<IntSize> = mutableStateOf(IntSize.Zero)
}
