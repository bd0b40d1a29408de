package nl.brisabex.android.features.syi.price

import android.text.InputFilter
import android.text.Spanned
import nl.brisabex.android.utils.PriceUtils

/**
 * Filter controlling the input which can be forwarded to a price input field. Input is
 * forwarded only if the current text with the user value applied parses as a valid price.
 */
internal class PriceFilter : InputFilter {

    /**
     * Accepts input only if the current text with the new characters applied parses as a price. A
     * result of -1 from eurosToCents means invalid, and returning "" drops the input. The check
     * replaces the range dstart..dend of the current text with the new characters.
     */
    override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int,
            dend: Int)
            : CharSequence = if (PriceUtils.eurosToCents(StringBuilder(dest ?: "").replace(dstart, dend,
                    "${source?.subSequence(start, end) ?: ""}").toString()) == -1) "" else "$source"
}
