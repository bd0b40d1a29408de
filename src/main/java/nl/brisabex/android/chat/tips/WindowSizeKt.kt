/*
 * Finds a size class for the activity's current window width. Window bounds are measured in pixels
 * and cached until the configuration changes, then converted to dp with the density and bucketed
 * at 600 and 840 dp.
 */
@file:JvmName("WindowSizeKt")

package nl.brisabex.android.chat.tips

import android.app.Activity
import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.toComposeRect
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.window.layout.WindowMetricsCalculator
import com.evtetec.android.core.designsystem.compose.util.WindowSize

@VisibleForTesting
fun getWindowSizeClass(windowDpSize: DpSize): WindowSize = when {
    // Only width decides the class; height is ignored. Example: 1080 px at density 2.625 is about
    // 411 dp, so Compact; 700 dp is Medium; exactly 840 dp is Expanded.
    windowDpSize.width < 0.dp -> {
        throw IllegalArgumentException("Dp value cannot be negative")
    }
    windowDpSize.width < 600.dp -> WindowSize.Compact
    windowDpSize.width < 840.dp -> WindowSize.Medium
    else -> WindowSize.Expanded
}

@Composable
private fun Activity.rememberWindowSize(): Size {
    val configuration = LocalConfiguration.current

    // Keyed on the configuration, so metrics are recomputed after a configuration change but not
    // on every recomposition.
    val windowMetrics = remember(configuration) {
        WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(this)
    }

    return windowMetrics.bounds.toComposeRect().size
}

@Composable
internal fun Activity.rememberWindowSizeClass(): WindowSize {
    val size = rememberWindowSize()
    return getWindowSizeClass(with(LocalDensity.current) { size.toDpSize() })
}
