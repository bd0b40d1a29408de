/*
 * Chooses a light or dark palette, publishes it through a composition local and passes it to both
 * the Material 3 and Material 2 themes, so components of either library share colors and shapes.
 */
package com.evtetec.android.core.designsystem.compose.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.CompositionLocalProvider

/**
 * Code that reads hzColors outside HorizonTheme gets the light palette.
 */
private val LocalColors = staticCompositionLocalOf { lightColorPalette }

@Composable
fun HorizonTheme(
    darkTheme: Boolean = false,
    content: @Composable () -> Unit,
) {
    val colors =
        if (darkTheme) {
            darkColorPalette
        } else {
            lightColorPalette
        }

    CompositionLocalProvider(LocalColors provides colors) {
        MaterialTheme(
            colorScheme = colors.material3,
            shapes = horizonShapes3,
        ) {
            androidx.compose.material.MaterialTheme(
                colors = colors.material,
                shapes = horizonShapes,
                content = content,
            )
        }
    }
}

val hzColors: HzColors
    /**
     * Because LocalColors is a static local, changing the provided palette recomposes the whole
     * providing subtree, not only the readers.
     */
    @Composable @ReadOnlyComposable @JvmName("getHzColors") get() = LocalColors.current
