package com.evtetec.android.core.designsystem.compose

/**
 * A button of a modal footer or dialog: its label and what a tap does.
 */
data class ButtonConfig(
    val text: String,
    val onClick: () -> Unit = {},
)
