package nl.brisabex.android.features.syi.price

import android.text.InputFilter
import android.text.Spanned
import nl.brisabex.android.utils.PriceUtils

/**
 * Filter controlling the input which can be forwarded to a price input field. Input is
 * forwarded only if the current text followed by the user value parses as a valid price.
 */
internal class PriceFilter : InputFilter {

    /**
     * Accepts input only if the current text with the new characters appended parses as a price. A
     * result of -1 from eurosToCents means invalid, and returning "" drops the input. The check
     * always appends at the end, whatever dstart is.
     */
    override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int,
            dend: Int)
            : CharSequence = if (PriceUtils.eurosToCents("$dest$source") == -1) "" else "$source"
}
