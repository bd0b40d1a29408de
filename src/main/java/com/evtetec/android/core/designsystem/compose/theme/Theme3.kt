/*
 * Supplies a light or dark HzColors palette through a static composition local and wraps content
 * in a Material 3 theme built from that palette's material3 scheme and horizonShapes3; hzColors3
 * reads the palette back during composition.
 */
package com.evtetec.android.core.designsystem.compose.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Without an enclosing HorizonTheme3, reads return the light palette.
 */
private val LocalColors = staticCompositionLocalOf { lightColorPalette }

@Composable
fun HorizonTheme3(
    darkTheme: Boolean = false,
    content: @Composable () -> Unit,
) {
    val colors = when (darkTheme) {
        true -> darkColorPalette
        else -> lightColorPalette
    }

    CompositionLocalProvider(
        LocalColors provides colors,
    ) {
        MaterialTheme(
            colorScheme = colors.material3,
            shapes = horizonShapes3,
            content = content,
        )
    }
}

val hzColors3: HzColors
    @Composable
    @ReadOnlyComposable
    get() {
        return LocalColors.current
    }
