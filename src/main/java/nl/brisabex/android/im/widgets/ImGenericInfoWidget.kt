/*
 * Displays a category line in an inflated info layout and, when the state allows editing, reports
 * taps on the category area to listener with the suggested categories and the current selection.
 * show() collapses the widget when both lines are empty. Otherwise it merges the two lines into
 * one text, shows that text or the hint in its place, and toggles the edit icon. Subclasses can
 * swap the layout through layoutId; views missing from that layout stay null and are skipped.
 */
package nl.brisabex.android.im.widgets

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat

import nl.brisabex.android.R

open class ImGenericInfoWidget : FrameLayout {
    data class ViewState(val firstLine: String?, val secondLine: String?, val isEditable: Boolean, val suggestedCategories: List<Int>, val selectedCategoryId: Int?)

    interface Listener {
        fun onEditCategoryClick(suggestedCategories: List<Int>, selectedCategoryId: Int?)
    }

    var listener: Listener? = null

    /**
     * Nullable because a layout supplied by a subclass may omit these ids.
     */
    protected val imageView: ImageView?
    private val infoContainer: View
    private val categoryContainer: View?
    private val editIcon: View?

    init {
        // layoutId is read during superclass construction, so an override must not depend on
        // subclass fields, which are not yet initialised at that point.
        inflate(context, layoutId, this)
        imageView = findViewById(R.id.image)
        infoContainer = findViewById(R.id.info)
        categoryContainer = findViewById(R.id.categoryContainer)
        editIcon = findViewById(R.id.editCategory)
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int, @StyleRes defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    protected open val layoutId: Int
        get() = R.layout.saleability_generic_info_widget

    private fun getCategoryText(viewState: ViewState?): String? {
        // Joins firstLine with secondLine formatted through lineBreakInValue, or returns the one line that is set.
        return when {
            // When called from show() at least one line is non-empty, so for example firstLine
            // "Cars" with an empty secondLine yields just "Cars".
            viewState?.secondLine.isNullOrEmpty() -> viewState?.firstLine
            viewState?.firstLine.isNullOrEmpty() -> viewState?.secondLine
            else -> viewState?.firstLine + context.getString(R.string.lineBreakInValue, viewState?.secondLine)
        }
    }

    private fun hasNothingToShow(viewState: ViewState?): Boolean {
        return viewState == null || (viewState.firstLine.isNullOrEmpty() && viewState.secondLine.isNullOrEmpty())
    }

    private fun setSegmentText(hintView: TextView, textView: TextView, text: String?) {
        text?.run {
            hintView.visibility = VISIBLE
            textView.text = text
            textView.setTextColor(ContextCompat.getColor(context, R.color.textAndIcons))

        } ?: run {
            // INVISIBLE keeps the hint's space in the layout; the hint text is copied into the
            // value view in the meta colour as a placeholder.
            hintView.visibility = INVISIBLE
            textView.text = hintView.text
            textView.setTextColor(ContextCompat.getColor(context, R.color.metaText))
        }
    }

    fun hide() {
        visibility = View.GONE
    }

    fun show(viewState: ViewState?) {
        if (hasNothingToShow(viewState)) {
            hide()
        } else {
            val categoryHintText = findViewById<TextView>(R.id.categoryHintText)
            val categoryNameText = findViewById<TextView>(R.id.categoryNameText)
            setSegmentText(categoryHintText, categoryNameText, getCategoryText(viewState))

            // Inside run, this is the view state, so the click lambda captures the categories from
            // this call rather than from any later one.
            viewState?.run {
                if (this.isEditable) {
                    categoryContainer?.setOnClickListener {
                        listener?.onEditCategoryClick(
                            this.suggestedCategories,
                            this.selectedCategoryId
                        )
                    }
                    editIcon?.visibility = View.VISIBLE
                } else {
                    // An empty listener replaces any handler left from an earlier editable state,
                    // so taps stop reaching listener.
                    categoryContainer?.setOnClickListener { }
                    editIcon?.visibility = View.INVISIBLE
                }
            }

            visibility = View.VISIBLE
        }
    }
}
