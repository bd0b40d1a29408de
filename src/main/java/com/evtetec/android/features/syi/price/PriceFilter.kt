/*
 * Rejects any edit to the price field whose resulting text eurosToCents reports as -1.
 */
package com.evtetec.android.features.syi.price

import android.text.InputFilter
import android.text.Spanned
import nl.brisabex.android.utils.PriceUtils

internal class PriceFilter : InputFilter {

    override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence {

        // This builds the text as it would read after the edit; for example, dest "12" with source
        // "5" inserted at 2..2 gives "125".
        val modifiedDecimal = (dest ?: "").toString().replaceRange(dstart, dend, source?.subSequence(start, end) ?: "").toString()
        val priceInCents = PriceUtils.eurosToCents(modifiedDecimal)

        if (priceInCents == -1) {
            return ""
        }
        return source.toString()
    }
}
