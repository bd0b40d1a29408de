/*
 * Applies opacity to a Compose modifier, adding a clipped graphics layer only when alpha is not
 * exactly 1.
 */
package unnamed

import androidx.annotation.FloatRange
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer

fun Modifier.alpha(@FloatRange(from = 0.0, to = 1.0) alpha: Float): Modifier = if (alpha == 1f) {
    this
} else {
    graphicsLayer(alpha = alpha, clip = true)
}
