package com.evtetec.core.designsystem.compose.theme

/**
 * The same spacing tokens under the capitalised names some callers use.
 */
val SpacingS = spacingS
val SpacingXs = spacingXs
val SpacingXxs = spacingXxs
val SpacingXxxs = spacingXxxs
val CheckableInputHeight = checkableInputHeight
