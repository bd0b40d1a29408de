/*
 * Adds app text styles as composable extension getters on Material Typography, building a new
 * TextStyle on every read instead of storing one. Body styles use the system sans-serif at 10, 12,
 * 14 and 16 sp, each in a Normal weight and a Medium weight named Strong. Title and action styles
 * use the bundled Brand family and always request the Normal weight. None of these styles are
 * placed into the Typography passed to MaterialTheme, so callers reach them only through these
 * getters.
 */
package com.evtetec.core.designsystem.compose.theme

import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.evtetec.android.core.designsystemcompose.R

val Typography.typographyBodyRegular: TextStyle
    @Composable get() = TextStyle(
        fontFamily = FontFamily.SansSerif,
        fontWeight = FontWeight.Normal,
        fontSize = 14.sp,
        lineHeight = 18.sp
    )

val Typography.typographyBodyRegularStrong: TextStyle
    @Composable get() = TextStyle(
        fontFamily = FontFamily.SansSerif,
        fontWeight = FontWeight.Medium,
        fontSize = 14.sp,
        lineHeight = 18.sp
    )

val Typography.typographyTitle3: TextStyle
    @Composable get() = TextStyle(
        fontFamily = Brand,
        fontWeight = FontWeight.Normal,
        fontSize = 24.sp,
        lineHeight = 32.sp
    )

/**
 * This is the only style here with no lineHeight, so its line spacing comes from the font's own
 * metrics rather than a fixed value.
 */
val Typography.typographyBodyLarge: TextStyle
    @Composable get() = TextStyle(
        fontFamily = FontFamily.SansSerif,
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp
    )

val Typography.typographyBodyLargeStrong: TextStyle
    @Composable get() = TextStyle(
        fontFamily = FontFamily.SansSerif,
        fontWeight = FontWeight.Medium,
        fontSize = 16.sp,
        lineHeight = 22.sp
    )

val Typography.typographyBodySmall: TextStyle
    @Composable get() = TextStyle(
        fontFamily = FontFamily.SansSerif,
        fontWeight = FontWeight.Normal,
        fontSize = 12.sp,
        lineHeight = 16.sp
    )

val Typography.typographyBodySmallStrong: TextStyle
    @Composable get() = TextStyle(
        fontFamily = FontFamily.SansSerif,
        fontWeight = FontWeight.Medium,
        fontSize = 12.sp,
        lineHeight = 16.sp
    )

val Typography.typographyBodyMicro: TextStyle
    @Composable get() = TextStyle(
        fontFamily = FontFamily.SansSerif,
        fontWeight = FontWeight.Normal,
        fontSize = 10.sp,
        lineHeight = 12.sp
    )

val Typography.typographyBodyMicroStrong: TextStyle
    @Composable get() = TextStyle(
        fontFamily = FontFamily.SansSerif,
        fontWeight = FontWeight.Medium,
        fontSize = 10.sp,
        lineHeight = 12.sp
    )

/**
 * Title sizes step down from Title1 to Title5 as 44, 32, 24, 20 and 18 sp, and each line height is
 * larger than its font size.
 */
val Typography.typographyTitle1: TextStyle
    @Composable get() = TextStyle(
        fontFamily = Brand,
        fontWeight = FontWeight.Normal,
        fontSize = 44.sp,
        lineHeight = 60.sp
    )

val Typography.typographyTitle2: TextStyle
    @Composable get() = TextStyle(
        fontFamily = Brand,
        fontWeight = FontWeight.Normal,
        fontSize = 32.sp,
        lineHeight = 40.sp
    )


val Typography.typographyTitle4: TextStyle
    @Composable get() = TextStyle(
        fontFamily = Brand,
        fontWeight = FontWeight.Normal,
        fontSize = 20.sp,
        lineHeight = 28.sp
    )

val Typography.typographyTitle5: TextStyle
    @Composable get() = TextStyle(
        fontFamily = Brand,
        fontWeight = FontWeight.Normal,
        fontSize = 18.sp,
        lineHeight = 24.sp
    )

/**
 * Uses the same font and size as typographyAction; only the line height differs, 28 sp here
 * against 44 sp there.
 */
val Typography.typographyActionNew: TextStyle
    @Composable get() = TextStyle(
        fontFamily = Brand,
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp,
        lineHeight = 28.sp
    )

val Typography.typographyAction: TextStyle
    @Composable get() = TextStyle(
        fontFamily = Brand,
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp,
        lineHeight = 44.sp
    )

/**
 * Registers only Normal and Light faces. When a weight not listed is requested, Compose matches it
 * to the closest of these two faces.
 */
private val Brand = FontFamily(
    Font(R.font.brand, weight = FontWeight.Normal),
    Font(R.font.brand_light, weight = FontWeight.Light)
)
