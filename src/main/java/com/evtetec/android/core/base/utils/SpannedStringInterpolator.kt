package com.evtetec.android.core.base.utils

import android.content.res.Resources
import android.text.Annotation
import android.text.SpannableString
import android.text.Spanned
import android.text.SpannedString
import android.text.style.URLSpan
import androidx.annotation.StringRes
import androidx.core.text.HtmlCompat

/**
 * SpannedStringInterpolator replaces actual string interpolation by allowing values to be
 * injected into an already translated SpannedString (with "link" span annotations).
 */
class SpannedStringInterpolator(
    // Returns the resources on each invocation instead of holding on to a single instance.
    val getResources: () -> Resources,
) {

    /**
     * Collects every annotation keyed "link". Its value must be an integer, or toInt throws
     * NumberFormatException.
     */
    private fun findLinkAnnotations(spannedString: SpannedString): List<SpanInfo> = spannedString
        .getSpans(0, spannedString.length, Annotation::class.java)
        .filter { span -> span.key == "link" }
        .map { span ->
            val spanStart = spannedString.getSpanStart(span)
            val spanEnd = spannedString.getSpanEnd(span)
            val chars = CharArray(spanEnd - spanStart)
            spannedString.getChars(spanStart, spanEnd, chars, 0)

            SpanInfo(
                start = spanStart,
                end = spanEnd,
                text = String(chars),
                ordinal = span.value.toInt(),
            )
        }

    private val resources: Resources get() = getResources.invoke()

    operator fun invoke(@StringRes stringRes: Int, vararg formatArgs: Any): SpannableString {
        // getText returns a plain String when the resource has no styling, so the cast yields
        // null.
        val spannedString = resources.getText(stringRes) as? SpannedString

        // Without spans there are no link annotations to carry over, so plain formatting is enough.
        if (spannedString == null) {
            return SpannableString(resources.getString(stringRes, *formatArgs))
        }

        val unformatted = resources.getString(stringRes)
        val formattedWithoutSpans = resources.getString(stringRes, *formatArgs)
        val annotations = findLinkAnnotations(spannedString)

        // Replace from the last annotation to the first so earlier offsets stay valid.
        val expanded = annotations.foldRightIndexed(unformatted) { _, cur, acc ->
            acc.replaceRange(
                cur.start,
                cur.end,
                "<a href=\"${cur.href}\">${cur.text}</a>"
            )
        }

        // Anchors go in before formatting because annotation offsets index the unformatted text.
        // For example, "See %1$s terms" with "terms" linked as 1 (offsets 9..14) becomes "See %1$s
        // <a href="1">terms</a>", then "See our <a href="1">terms</a>".
        val html = String.format(expanded, *formatArgs)

        val spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
        val customSpans = spanned.getSpans(0, spanned.length, Any::class.java)
        val ss = SpannableString(formattedWithoutSpans)

        customSpans.forEach { customSpan ->
            if (customSpan is URLSpan) {
                val start = spanned.getSpanStart(customSpan)
                val end = spanned.getSpanEnd(customSpan)
                val annotationSpan = Annotation("link", customSpan.url)
                // Offsets come from the parsed HTML but are applied to formattedWithoutSpans, so
                // both texts must hold the same characters. The URL carries the annotation's
                // number back as the "link" value.
                ss.setSpan(annotationSpan, start, end, 0)
            }
        }

        return ss
    }

    private data class SpanInfo(
        val start: Int,
        val end: Int,
        val text: String,
        val ordinal: Int?,
    ) {
        /**
         * The ordinal becomes plain decimal text, e.g. 2 gives "2".
         */
        val href get() = if (ordinal == null) "" else ordinal.toString()
    }
}
