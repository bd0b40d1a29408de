package com.evtetec.android.core.designsystem.style

import androidx.annotation.ColorRes
import com.evtetec.android.core.designsystemtokens.R.color as ColorIds

/**
 * Represents the different types of badges that can be used for feedback in the design system.
 *
 * @property color The color resource ID for the badge's text color.
 * @property backgroundColor The color resource ID for the badge's background color.
 */
enum class HzFeedbackBadgeType(@ColorRes val color: Int, @ColorRes val backgroundColor: Int) {
    /**
     * Each signal type uses its default token for text and the matching inverse token as the
     * background.
     */
    SUCCESS(ColorIds.signalSuccessDefault, ColorIds.signalSuccessDefaultInverse),
    ERROR(ColorIds.signalErrorDefault, ColorIds.signalErrorDefaultInverse),
    WARNING(ColorIds.signalWarningDefault, ColorIds.signalWarningDefaultInverse),
    INFO(ColorIds.signalInfoDefault, ColorIds.signalInfoDefaultInverse),
    /**
     * HELPER, BRAND and OVERLAY do not follow the signal pattern. They pair a text color with an
     * unrelated background token.
     */
    HELPER(ColorIds.textTertiary, ColorIds.backgroundLight),
    BRAND(ColorIds.textPrimaryInverse, ColorIds.brandPrimaryDark),
    OVERLAY(ColorIds.textPrimaryInverse, ColorIds.overlayDefault),
}
