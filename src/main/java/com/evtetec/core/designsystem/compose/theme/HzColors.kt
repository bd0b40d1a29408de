package com.evtetec.core.designsystem.compose.theme

/**
 * The design system's palette is one class for both theme packages.
 */
typealias HzColors = com.evtetec.android.core.designsystem.compose.theme.HzColors

internal val lightColorPalette: HzColors = com.evtetec.android.core.designsystem.compose.theme.lightColorPalette

internal val darkColorPalette: HzColors = com.evtetec.android.core.designsystem.compose.theme.darkColorPalette
