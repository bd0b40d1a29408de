/*
 * Holds the design system's spacing, border, icon, component and drawer sizes in one object,
 * reachable under many alias names. Every alias is the same object, so a value changed here
 * changes for all of them.
 */
package com.evtetec.android.core.designsystem.compose.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The design system's spacing and size tokens.
 */
object Dimens {
    val spacingXxxl: Dp = 96.dp
    val spacingXxl: Dp = 64.dp
    val spacingXl: Dp = 48.dp
    val spacingL: Dp = 32.dp
    val spacingM: Dp = 24.dp
    val spacingS: Dp = 16.dp
    val spacingXs: Dp = 12.dp
    val spacingXxs: Dp = 8.dp
    val spacingXxxs: Dp = 4.dp
    val spacingXxxxs: Dp = 2.dp

    /**
     * Capitalised copies of some tokens need a renamed JVM getter: SpacingS and spacingS would
     * both map to getSpacingS and clash on the JVM.
     */
    @get:JvmName("getSpacingSToken")
    val SpacingS: Dp = spacingS

    @get:JvmName("getSpacingXxsToken")
    val SpacingXxs: Dp = spacingXxs

    @get:JvmName("getSpacingXxxsToken")
    val SpacingXxxs: Dp = spacingXxxs

    val borderStandard: Dp = 1.dp
    val borderLarge: Dp = 2.dp

    val tinyIconSize: Dp = 12.dp
    val inlineIconSize: Dp = 16.dp
    val defaultIconSize: Dp = 24.dp

    /**
     * Same getter rename as above; Java callers reach this value as getDefaultIconSizeToken.
     */
    @get:JvmName("getDefaultIconSizeToken")
    val DefaultIconSize: Dp = defaultIconSize

    val smallButtonHeight: Dp = 32.dp
    val minimumButtonHeight: Dp = 48.dp
    val textFieldHeight: Dp = 44.dp
    val checkableInputHeight: Dp = 56.dp
    val rowMinHeight: Dp = 56.dp

    @get:JvmName("getRowMinHeightToken")
    val RowMinHeight: Dp = rowMinHeight

    val appBarHeight: Dp = 56.dp
    val ratingItemSize: Dp = 16.dp
    val dialogWidth: Dp = 312.dp
    val navigationDrawerWidth: Dp = 304.dp
    val navigationDrawerHeaderHeight: Dp = 160.dp
}

typealias HzSpacing = Dimens
typealias HzDimens = Dimens
typealias HorizonSpacing = Dimens
typealias HorizonBorders = Dimens
typealias BorderDimens = Dimens
typealias ButtonDimens = Dimens
typealias ButtonSizes = Dimens
typealias ComponentDimens = Dimens
typealias ComponentSizes = Dimens
typealias DrawerDimens = Dimens
typealias IconDimens = Dimens
typealias IconSizes = Dimens
typealias NavigationRowDimens = Dimens
typealias RowDimens = Dimens
typealias Sizes = Dimens
