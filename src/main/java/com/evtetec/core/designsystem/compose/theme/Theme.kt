/*
 * Picks the dark or light palette and provides it twice: as Material colors inside MaterialTheme,
 * and whole through a composition local that the hzColors extension reads back.
 */
package com.evtetec.core.designsystem.compose.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Falls back to the light palette when read outside HorizonTheme; a static local recomposes the
 * whole subtree when the provided palette changes.
 */
private val LocalColors: ProvidableCompositionLocal<HzColors> = staticCompositionLocalOf<HzColors> { lightColorPalette }

@Composable
fun HorizonTheme(
    darkTheme: Boolean = false,
    content: @Composable () -> Unit
) {
    val colors = if (darkTheme) darkColorPalette else lightColorPalette

    CompositionLocalProvider(
        LocalColors provides colors
    ) {
        MaterialTheme(
            colors = colors.material,
            shapes = HorizonShapes,
            content = content
        )
    }
}

/**
 * Returns the palette from the nearest enclosing HorizonTheme, so it can only be read during
 * composition.
 */
val MaterialTheme.hzColors: HzColors
    @Composable
    @ReadOnlyComposable
    get() = LocalColors.current
