/*
 * Shows an optional title and summary inside an inflated layout. show() is the only entry point:
 * it sets the widget's visibility from whether a state was given, then passes each text to its own
 * view through textOrGone, so each field is handled on its own.
 */
package nl.brisabex.android.features.placing.syi.im.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import androidx.compose.runtime.internal.StabilityInferred
import nl.brisabex.android.utils.FindById
import nl.brisabex.android.R
import nl.brisabex.android.uielements.textOrGone
import nl.brisabex.android.utils.toVisibility

@StabilityInferred(parameters = 0)
class ImProductInfoWidget : FrameLayout {

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        @AttrRes defStyleAttr: Int,
        @StyleRes defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    private val titleView: TextView by FindById.id(R.id.title)
    private val summaryView: TextView by FindById.id(R.id.summary)

    init {
        // Inflates the layout as children of this FrameLayout, which is where the title and
        // summary ids are later resolved.
        View.inflate(context, R.layout.saleability_product_info_widget, this)
    }

    @StabilityInferred(parameters = 0)
    data class ViewState(val title: String?, val summary: String?)

    fun show(viewState: ViewState?) {
        /**
         * With a null state, both text views below also receive null rather than keeping their old
         * text.
         */
        visibility = (viewState != null).toVisibility()
        titleView.textOrGone(viewState?.title)
        summaryView.textOrGone(viewState?.summary)
    }
}
