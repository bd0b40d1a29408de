/*
 * Extension and helper functions that set text, styling and visibility on a TextView. bold and
 * highlight copy the current text into a SpannableString, mark the first match of a substring and
 * write it back, returning the same view so calls can be chained. The setTextView helpers accept
 * any View and do nothing unless it is a TextView. textAndShow and textOrGone set text and
 * visibility together.
 */
package nl.brisabex.android.uielements

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import nl.brisabex.android.MpApplication

fun TextView.bold(substring: String): TextView = apply {
    val span = SpannableString(text)
    // The match ignores case and only the first occurrence is styled: in "Hello hello" with
    // "HELLO" only 0..5 becomes bold.
    val startIndex = span.indexOf(substring, ignoreCase = true)
    if (startIndex != -1) {
        span.setSpan(
            StyleSpan(Typeface.BOLD),
            startIndex,
            startIndex + substring.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    // SpannableString copies spans from a Spanned source, so a prior bold or highlight survives a
    // later call.
    text = span
}

fun TextView.highlight(substring: String, colorResId: Int): TextView = apply {
    val span = SpannableString(text)
    // The color is resolved against this view's own theme.
    val color = ResourcesCompat.getColor(context.resources, colorResId, context.theme)
    // This match is case-sensitive, unlike the one in bold.
    val startIndex = span.indexOf(substring)
    if (startIndex != -1) {
        span.setSpan(
            ForegroundColorSpan(color),
            startIndex,
            startIndex + substring.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    text = span
}

fun setTextViewText(view: View?, text: CharSequence) {
    (view as? TextView)?.text = text
}

/**
 * The color is resolved through the application context, not the view's context.
 */
fun setTextViewTextColor(view: View?, resourceId: Int) {
    (view as? TextView)?.setTextColor(ContextCompat.getColor(MpApplication.getAppContext(), resourceId))
}

fun setTextViewText(view: View?, resourceId: Int) {
    (view as? TextView)?.setText(resourceId)
}

/**
 * Sets the [text] and sets its [TextView.setVisibility] to [View.VISIBLE]
 */
fun TextView.textAndShow(text: String) {
    this.text = text
    visibility = View.VISIBLE
}

fun TextView.textAndShow(@StringRes resId: Int) {
    setText(resId)
    visibility = View.VISIBLE
}

/**
 * If [text] is null or empty sets the [TextView.setVisibility] to [View.GONE] else sets the [text] and sets its
 * [TextView.setVisibility] to [View.VISIBLE]
 */
fun TextView.textOrGone(text: String?) {
    // When hidden, the view keeps whatever text it had before.
    if (text.isNullOrEmpty()) {
        visibility = View.GONE
    } else {
        this.text = text
        visibility = View.VISIBLE
    }
}

fun TextView.textOrGone(@StringRes resId: Int?) {
    // Only null hides the view; any other id, including 0, is passed to setText.
    if (resId == null) {
        visibility = View.GONE
    } else {
        setText(resId)
        visibility = View.VISIBLE
    }
}
