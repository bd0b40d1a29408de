/*
 * Builds display values for views: a flag emoji from a two-letter country code, and a pixel width
 * for a text view measured from its text with a Paint, with no shared state between them.
 */
package nl.brisabex.android.utils

import android.graphics.Paint
import androidx.annotation.ColorInt
import java.util.Locale
import kotlin.math.max
import kotlin.math.min
import nl.brisabex.android.MpApplication
import nl.brisabex.android.R

object MpViewUtils {

    /**
     * Convert a 2-letter Country into an emoji, which starts with the flag from the given country
     *
     * @param countryCode the 2-letter country code
     * @return the emoji or the country code when the isocode is not known
     */
    @JvmStatic
    fun countryToEmoji(countryCode: String): String {
        val isoCountrys = Locale.getISOCountries()
        // The check is case-sensitive against the uppercase ISO codes, so a lowercase or unknown
        // code comes back unchanged.
        return if (isoCountrys.contains(countryCode)) {
            val flagOffset = 0x1F1E6
            val asciiOffset = 0x41

            // Each letter is shifted from 'A' into the regional indicator range, so for NL the 'N'
            // becomes 0x1F1E6 + 13, and the two symbols together render as a flag.
            val firstChar = Character.codePointAt(countryCode, 0) - asciiOffset + flagOffset
            val secondChar = Character.codePointAt(countryCode, 1) - asciiOffset + flagOffset

            String(Character.toChars(firstChar)) + String(Character.toChars(secondChar))
        } else {
            countryCode
        }
    }

    @JvmStatic
    fun getWidthForTextViewBasedOnText(
            text: String,
            paddingLeftInPixels: Float = 0f,
            paddingRightInPixels: Float = 0f,
            textSizeInPixels: Float,
            @ColorInt textColorResourceId: Int = MpApplication.getInstance().resources.getColor(R.color.textAndIcons),
            minTextViewWidthInPixels: Float = 0f,
            maxTextViewWidthInPixels: Float = MAX_WIDTH,
            textAlignInPaint: Paint.Align = Paint.Align.CENTER
    ): Float {
        val paint = Paint().apply {
            color = textColorResourceId
            textSize = textSizeInPixels
            textAlign = textAlignInPaint
        }

        // The measured width is cut to whole pixels before padding is added, then clamped between
        // min and max. Text measuring 80.6 with 8 padding on each side gives 96.
        return min(
                maxTextViewWidthInPixels,
                max(
                        minTextViewWidthInPixels,
                        paint.measureText(text).toInt() + paddingLeftInPixels + paddingRightInPixels
                )
        )
    }

    private const val MAX_WIDTH = 99999f
}
