/*
 * Holds the screen state for the tipping flow as one immutable value; the defaults describe the
 * starting point, a tip-status check with no option selected, an empty description and no contact
 * details.
 */
package com.evtetec.android.feature.admoderation.tipping.screens

import com.evtetec.android.feature.admoderation.api.models.TipOption

/**
 * tipSubmissionState defaults to null, meaning no submission result yet, and email and fullName
 * may be null.
 */
internal data class UiState(
    val navigation: Navigation = Navigation.VerifyTipStatus,
    val isBusy: Boolean = false,
    val isAlreadyTipped: Boolean = false,
    val isBackEnabled: Boolean = false,
    val availableTippingOptions: List<TipOption> = emptyList(),
    val isTipDescriptionRequired: Boolean = false,
    val tipSubmissionState: TipSubmissionState? = null,
    val selectedTipOption: TipOption? = null,
    val parentTipOption: TipOption? = null,
    val tipDescription: String = "",
    val isContactSet: Boolean = false,
    val email: String? = null,
    val fullName: String? = null
) {
    companion object {
        /**
         * Character limit for the user's tip description; nothing in this class enforces it.
         */
        const val MAX_USER_DESCRIPTION_CHARS: Int = 500
    }
}
