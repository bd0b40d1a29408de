/*
 * Fixed design dimensions: a spacing scale descending from 96 to 2 dp, border widths, icon sizes
 * and input heights.
 */
package com.evtetec.core.designsystem.compose.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

val spacingXxxl = 96.dp
val spacingXxl = 64.dp
val spacingXl = 48.dp
val spacingL = 32.dp
val spacingM = 24.dp
val spacingS = 16.dp
val spacingXs = 12.dp
val spacingXxs = 8.dp
val spacingXxxs = 4.dp
val spacingXxxxs = 2.dp

val borderStandard: Dp = 1.dp
val borderLarge: Dp = 2.dp

val smallerIconSizeIn = 24.dp
/**
 * This icon size is in sp, so unlike the dp values it scales with the user's font size setting.
 */
val defaultIconSizeInSp = 28.sp

val textFieldHeight = 44.dp
val checkableInputHeight = 56.dp
