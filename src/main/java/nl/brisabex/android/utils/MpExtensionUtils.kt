/*
 * Extension helpers for Android views and lists: one click listener shared by a constraint Group's
 * members, iteration over a ViewGroup's children, a list's middle item, format arguments filled
 * into styled text, and a Boolean turned into a visibility constant.
 */
package nl.brisabex.android.utils

import android.os.Build
import android.text.Html
import android.text.SpannedString
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.Group

fun Group.addOnClickListener(listener: (View) -> Unit) {
    // Listeners go on each referenced view itself, looked up from rootView, not on the Group.
    referencedIds.forEach { rootView.findViewById<View>(it).setOnClickListener(listener) }
}

@Suppress("SuspiciousVarProperty")
val ViewGroup.children: Iterable<View>
    get() = object : Iterable<View> {
        override fun iterator(): Iterator<View> {
            return ViewGroupChildrenIterator(this@children)
        }
    }

/**
 * For even sizes this picks the lower middle: size 4 gives 1, size 5 gives 2, and an empty list
 * gives null.
 */
val List<Any?>.middleIndex: Int?
    get() = if (this.isEmpty()) null else (this.size + 1) / 2 - 1

val <T> List<T>?.middleItem: T?
    get() = this?.middleIndex?.let { this.getOrNull(it) }

fun CharSequence.htmlFormat(vararg args: Any) =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The text becomes HTML first so its styling survives String.format, then it is parsed
            // back and trimmed of surrounding whitespace.
            val stringToFormat = Html.toHtml(SpannedString(this), Html.FROM_HTML_MODE_LEGACY)
            val formattedString = String.format(stringToFormat, *args)
            Html.fromHtml(formattedString, Html.FROM_HTML_MODE_LEGACY).trim()
        } else {
            @Suppress("DEPRECATION")
            val stringToFormat = Html.toHtml(SpannedString(this))
            String.format(stringToFormat, *args)
                    .let { Html.fromHtml(it) }.trim()
        }

@Suppress("DEPRECATION")
fun String.htmlFormat() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
    Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY).trim()
else
    Html.fromHtml(this).trim()

fun Boolean.toVisibility(falseVisibility: Int = View.GONE) =
        if (this)
            View.VISIBLE
        else
            falseVisibility
