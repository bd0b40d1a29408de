/*
 * Maps each feedback badge kind to two color resource IDs, the first for text and the second for
 * background, which must be resolved through a Context before use.
 */
package com.evtetec.core.designsystem.style

import androidx.annotation.ColorRes
import com.evtetec.android.core.designsystem.R

enum class HzFeedbackBadgeType(@ColorRes val color: Int, @ColorRes val backgroundColor: Int) {
    SUCCESS(R.color.signalSuccessDefault, R.color.signalSuccessDefaultInverse),
    ERROR(R.color.signalErrorDefault, R.color.signalErrorDefaultInverse),
    WARNING(R.color.signalWarningDefault, R.color.signalWarningDefaultInverse),
    INFO(R.color.signalInfoDefault, R.color.signalInfoDefaultInverse),
    /**
     * The entries from HELPER on pair text and surface colors rather than a signal color with its
     * inverse.
     */
    HELPER(R.color.textTertiary, R.color.backgroundLight),
    BRAND(R.color.textPrimaryInverse, R.color.brandPrimaryDark),
    OVERLAY(R.color.textPrimaryInverse, R.color.overlayDefault),
}
