package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Holds the typography getters as a single shared instance.
 */
object ThemeTypographyStyles {
    // This uses the brand family at 16sp with a 44sp line height, so 28sp of each line is
    // extra space beyond the glyph size. A new TextStyle is built on every call; nothing is
    // cached between compositions.
    val typographyAction: TextStyle
        @Composable
        @ReadOnlyComposable
        get() = TextStyle(
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = ThemeFontFamilies.Brand,
            lineHeight = 44.sp,
        )

    // This matches typographyAction in size, weight and family; only the line height
    // differs, at 28sp instead of 44sp. Changing one does not affect the other.
    val typographyActionNew: TextStyle
        @Composable
        @ReadOnlyComposable
        get() = TextStyle(
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = ThemeFontFamilies.Brand,
            lineHeight = 28.sp,
        )

    // Unlike typographyBodyLargeStrong, this sets no line height.
    val typographyBodyLarge: TextStyle
        @Composable
        @ReadOnlyComposable
        get() = TextStyle(
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = FontFamily.SansSerif,
        )

    // This is the Medium-weight counterpart of typographyBodyLarge, with a 16sp size on a
    // 22sp line.
    val typographyBodyLargeStrong: TextStyle
        @Composable
        @ReadOnlyComposable
        get() = TextStyle(
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = FontFamily.SansSerif,
            lineHeight = 22.sp,
        )

    // This is the smallest style here: 10sp text on a 12sp line, leaving 2sp of extra line
    // space.
    val typographyBodyMicro: TextStyle
        @Composable
        @ReadOnlyComposable
        get() = TextStyle(
            fontSize = 10.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = FontFamily.SansSerif,
            lineHeight = 12.sp,
        )

    // This matches typographyBodyMicro except for the Medium weight. Keep size and line
    // height in step with it.
    val typographyBodyMicroStrong: TextStyle
        @Composable
        @ReadOnlyComposable
        get() = TextStyle(
            fontSize = 10.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = FontFamily.SansSerif,
            lineHeight = 12.sp,
        )

    // The body styles all use sans-serif, while the action and title styles use
    // ThemeFontFamilies.Brand. This one sets 14sp text on an 18sp line.
    val typographyBodyRegular: TextStyle
        @Composable
        @ReadOnlyComposable
        get() = TextStyle(
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = FontFamily.SansSerif,
            lineHeight = 18.sp,
        )

    // This differs from typographyBodyRegular only in weight, Medium instead of Normal. The
    // two stay aligned at 14sp on 18sp.
    val typographyBodyRegularStrong: TextStyle
        @Composable
        @ReadOnlyComposable
        get() = TextStyle(
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = FontFamily.SansSerif,
            lineHeight = 18.sp,
        )

    // This sets 12sp text on a 16sp line, so 4sp of extra space per line.
    val typographyBodySmall: TextStyle
        @Composable
        @ReadOnlyComposable
        get() = TextStyle(
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = FontFamily.SansSerif,
            lineHeight = 16.sp,
        )

    // This is the Medium-weight counterpart of typographyBodySmall at the same 12sp on
    // 16sp.
    val typographyBodySmallStrong: TextStyle
        @Composable
        @ReadOnlyComposable
        get() = TextStyle(
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = FontFamily.SansSerif,
            lineHeight = 16.sp,
        )

    // This is the largest title: 44sp on 60sp, leaving 16sp of extra space per line. The
    // titles shrink in order from 1 to 5.
    val typographyTitle1: TextStyle
        @Composable
        @ReadOnlyComposable
        get() = TextStyle(
            fontSize = 44.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = ThemeFontFamilies.Brand,
            lineHeight = 60.sp,
        )

    // This sets 32sp text on a 40sp line, leaving 8sp of extra space.
    val typographyTitle2: TextStyle
        @Composable
        @ReadOnlyComposable
        get() = TextStyle(
            fontSize = 32.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = ThemeFontFamilies.Brand,
            lineHeight = 40.sp,
        )

    // This sets 24sp text on a 32sp line, leaving 8sp of extra space.
    val typographyTitle3: TextStyle
        @Composable
        @ReadOnlyComposable
        get() = TextStyle(
            fontSize = 24.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = ThemeFontFamilies.Brand,
            lineHeight = 32.sp,
        )

    // This sets 20sp text on a 28sp line, leaving 8sp of extra space.
    val typographyTitle4: TextStyle
        @Composable
        @ReadOnlyComposable
        get() = TextStyle(
            fontSize = 20.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = ThemeFontFamilies.Brand,
            lineHeight = 28.sp,
        )

    // This is the smallest title: 18sp text on a 24sp line, leaving 6sp of extra space. It is
    // still larger than any body style, which tops out at 16sp.
    val typographyTitle5: TextStyle
        @Composable
        @ReadOnlyComposable
        get() = TextStyle(
            fontSize = 18.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = ThemeFontFamilies.Brand,
            lineHeight = 24.sp,
        )
}
