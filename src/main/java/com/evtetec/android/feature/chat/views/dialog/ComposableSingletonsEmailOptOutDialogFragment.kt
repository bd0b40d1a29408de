package com.evtetec.android.feature.chat.views.dialog

import androidx.compose.runtime.Composable
import unnamed.R

/**
 * Kept as one top-level value, so every EmailOptOutDialogFragment hands setContent the same
 * lambda.
 */
internal val emailOptOutDialogContent: @Composable () -> Unit = {
    DialogView(
        titleId = R.string.emailOptOutDialogTitle,
        bodyPart1 = R.string.emailOptOutBody1,
        bodyPart2 = R.string.emailOptOutBody2,
        imageId = R.drawable.email_opt_out,
    )
}
