/*
 * Maps each badge kind to a text color and a background color, each stored as a lambda over a
 * caller-supplied SemanticColors, so colors resolve only when invoked with the current palette.
 */
package com.evtetec.android.core.designsystem.compose

import androidx.compose.ui.graphics.Color
import com.evtetec.android.core.designsystem.compose.theme.SemanticColors

/**
 * Semantic badge types. Each maps to a color + background color pair
 * sourced from semantic token categories (signal, text, brand, background).
 */
enum class TypeBadge(
    val color: (SemanticColors) -> Color,
    val backgroundColor: (SemanticColors) -> Color,
) {
    SUCCESS(
        color = { it.signalSuccessDefault },
        backgroundColor = { it.signalSuccessDefaultInverse },
    ),
    ERROR(
        color = { it.signalErrorDefault },
        backgroundColor = { it.signalErrorDefaultInverse },
    ),
    WARNING(
        color = { it.signalWarningDefault },
        backgroundColor = { it.signalWarningDefaultInverse },
    ),
    INFO(
        color = { it.signalInfoDefault },
        backgroundColor = { it.signalInfoDefaultInverse },
    ),
    HELPER(
        color = { it.textTertiary },
        backgroundColor = { it.backgroundLight },
    ),
    BRAND(
        color = { it.textPrimaryInverse },
        backgroundColor = { it.brandPrimaryDark },
    ),
    /**
     * Unlike the other entries, this background ignores its SemanticColors argument and yields the
     * same translucent color for every palette.
     */
    OVERLAY(
        color = { it.textPrimaryInverse },
        backgroundColor = { Color(0x9A000000) }, // 60% black
    ),
    /**
     * Shares backgroundLight with HELPER; only the text token differs, textSecondary here versus
     * textTertiary.
     */
    NEUTRAL(
        color = { it.textSecondary },
        backgroundColor = { it.backgroundLight },
    ),
}
