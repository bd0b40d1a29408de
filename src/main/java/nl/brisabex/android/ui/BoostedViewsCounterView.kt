/*
 * Renders a counter text such as "3/10" with a leading icon for a boosted views count against a
 * maximum, or hides the view when either number is missing. Callers pass a ViewState to show,
 * which sets visibility, the green-coloured text and the icon in one pass. The text and the icon
 * are both derived from the same two nullable counts.
 */
package nl.brisabex.android.ui

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView
import nl.brisabex.android.R

class BoostedViewsCounterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        compoundDrawablePadding = resources.getDimension(R.dimen.spacingXxxs).toInt()
    }

    @DrawableRes
    private fun ViewState.toIcon(): Int = when {
        // The icon changes only when both counts are known; once boostedViews reaches or passes
        // maxViews the complete icon is used. Without both counts it returns 0, which clears the
        // left drawable.
        boostedViews != null && maxViews != null -> when {
            boostedViews < maxViews -> R.drawable.ic_boosted_views
            else -> R.drawable.ic_boosted_views_complete
        }
        else -> 0
    }

    private fun ViewState.toText(): Spannable? = when {
        boostedViews != null && maxViews != null -> {
            val boostedViewsString = "$boostedViews/$maxViews"

            // Marks the end of the green part. For 3 of 10 the text "3/10" gets index 1, so only
            // "3" is green. For 0 of 10 the index is 0, so nothing is green. For 10 of 10 the
            // index is 5, so the whole text is green.
            val firstNonGreenIndex = when {
                boostedViews == 0 -> 0
                boostedViews < maxViews -> boostedViews.toString().length
                else -> boostedViewsString.length
            }

            val colorSpan = ForegroundColorSpan(context.getColor(R.color.paletteGreen800))

            SpannableString(boostedViewsString).apply {
                setSpan(colorSpan, 0, firstNonGreenIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }
        else -> null
    }

    fun show(
        viewState: ViewState,
    ) {
        visibility = when {
            viewState.isVisible -> VISIBLE
            else -> GONE
        }

        text = viewState.toText()

        setCompoundDrawablesWithIntrinsicBounds(viewState.toIcon(), 0, 0, 0)
    }

    data class ViewState(
        val boostedViews: Int?,
        val maxViews: Int?,
    ) {
        /**
         * Computed once when the state is built, from the same null checks that toText and toIcon
         * use.
         */
        val isVisible = boostedViews != null && maxViews != null
    }
}
