package com.evtetec.android.core.designsystem.compose.theme

/**
 * The palette under the other names its callers use.
 */
typealias ColorScheme = HzColors
typealias HorizonColors = HzColors
typealias SemanticColors = HzColors
typealias SignalColors = HzColors

/**
 * The theme's typography tokens under the names its callers use.
 */
typealias TypographyTokens = unnamed.ThemeTypographyStyles
typealias HorizonTypography = unnamed.ThemeTypographyStyles
