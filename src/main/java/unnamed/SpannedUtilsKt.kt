/*
 * Helpers that wrap text as Spanned and fetch its spans by reified type, over the whole text by
 * default.
 */
package unnamed

import android.text.Spanned
import android.text.SpannedString

fun CharSequence.toSpanned(): Spanned = SpannedString.valueOf(this)

inline fun <reified T : Any> Spanned.getSpans(start: Int = 0, end: Int = length): Array<T> {
    return getSpans(start, end, T::class.java)
}
