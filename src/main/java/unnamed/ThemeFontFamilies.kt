package unnamed

import androidx.compose.ui.text.font.FontFamily

/**
 * The font families of the typography styles.
 */
object ThemeFontFamilies {
    /**
     * The brand face. Its font files are not among the sources, so the system sans-serif face is
     * used in its place.
     */
    val Brand: FontFamily = FontFamily.SansSerif
}
