/*
 * Shows a hint title and a summary line from its own layout. setSummary switches between an empty
 * state and a filled one.
 */
package nl.brisabex.android.activity.newsyi.features.widgets

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import butterknife.R
import nl.brisabex.android.utils.FindById

class ExtraFeaturesSimpleWidget : FrameLayout {
    private val hintView: TextView by FindById.id(R.id.title)
    private val summaryView: TextView by FindById.id(nl.brisabex.android.R.id.summary)

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        View.inflate(context, nl.brisabex.android.R.layout.extra_features_simple_widget, this)
    }

    /**
     * For a null or empty summary, the hint is made INVISIBLE, which keeps its space, and its text
     * is copied into the summary view in the metaText colour. Otherwise the hint is shown and the
     * given summary appears in the textAndIcons colour.
     */
    fun setSummary(summary: String?) {
        // The elvis operator binds tighter than ==, so this tests (summary ?: "") == "", which is
        // true for both null and empty input.
        if (summary ?: "" == "") {
            hintView.visibility = View.INVISIBLE
            summaryView.text = hintView.text
            summaryView.setTextColor(ContextCompat.getColor(context, nl.brisabex.android.R.color.metaText))
        } else {
            hintView.visibility = View.VISIBLE
            summaryView.text = summary
            summaryView.setTextColor(ContextCompat.getColor(context, nl.brisabex.android.R.color.textAndIcons))
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int, @StyleRes defStyleRes: Int)
            : super(context, attrs, defStyleAttr, defStyleRes) {
        View.inflate(context, nl.brisabex.android.R.layout.extra_features_simple_widget, this)
    }
}
