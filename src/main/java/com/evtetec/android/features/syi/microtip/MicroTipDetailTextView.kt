/*
 * A text view that, on construction, loads the micro-tip detail string and replaces the "%s"
 * marker with the highlight string padded by spaces. It then gives that inserted part a background
 * and text colour. If the detail string has no marker, setText is never called and the view keeps
 * whatever text its layout attributes gave it.
 */
package com.evtetec.android.features.syi.microtip

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.evtetec.android.feature.syi.R

class MicroTipDetailTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        val text = context.getString(R.string.syiMicroTipDetail)
        val textHighlighted = context.getString(R.string.syiMicroTipDetailHighlight)

        // needed to provide white spaces for the background highlight
        val textHighlightedWS = "$WHITESPACE$textHighlighted$WHITESPACE"
        // The index is taken on the original text. It stays a valid span start because nothing
        // before the first marker changes. Example: "Tip: %s now" with highlight "Hi" becomes
        // "Tip:  Hi  now", with the span covering 5 to 9.
        val highlightedPosition = text.indexOf(HIGHLIGHT_TEXT_MARKER)
        val textFullyReplaced = text.replace(HIGHLIGHT_TEXT_MARKER, textHighlightedWS)

        // add text color and background color to highlighted text
        if (highlightedPosition > -1) {
            val spannableString = SpannableString(textFullyReplaced)
            // With INCLUSIVE_EXCLUSIVE, text inserted at the span start joins the span, but text
            // added at its end does not.
            spannableString.setSpan(
                BackgroundColorSpan(ContextCompat.getColor(context, R.color.textBrandInverse)),
                highlightedPosition,
                highlightedPosition + textHighlightedWS.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.microtipTooltipHighlightTextColor)),
                highlightedPosition,
                highlightedPosition + textHighlightedWS.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            setText(spannableString)
        }
    }

    companion object {
        const val WHITESPACE = ' '
        const val HIGHLIGHT_TEXT_MARKER = "%s"
    }
}
