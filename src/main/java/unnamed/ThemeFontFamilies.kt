package unnamed

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

/**
 * The font families of the typography styles.
 */
object ThemeFontFamilies {
    /**
     * The brand face: its Normal and Light weights.
     */
    val Brand: FontFamily = FontFamily(
        Font(R.font.brand, weight = FontWeight.Normal),
        Font(R.font.brand_light, weight = FontWeight.Light),
    )
}
