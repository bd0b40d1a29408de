/*
 * Shows a category line, an optional parent line, an optional icon and an edit marker, all
 * inflated from one layout whose child views are looked up once in init. Callers pass a ViewState
 * to show(), which either hides the widget or fills every child and makes it visible. When the
 * state is editable, a click on the category container reports that state's suggested categories
 * and selected id to the listener. The listener is read when the click happens, so it can be set
 * before or after show().
 */
package nl.brisabex.android.features.placing.syi.im.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import nl.brisabex.android.R

/**
 * Shows a category name with an optional parent name and icon, editable on click when allowed
 */
class ImGenericInfoWidget : FrameLayout {

    var listener: Listener? = null

    /**
     * These four may be absent from the layout, so they are nullable and used only through safe
     * calls.
     */
    private val iconView: ImageView?
    private val categoryContainer: View?
    private val categoryInternalContainer: View?
    private val editIcon: View?
    private val categoryNameView: TextView
    private val hintView: TextView
    private val parentCategoryNameView: TextView
    private val checkedIcon: View

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int, @StyleRes defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    init {
        inflate(getContext(), R.layout.saleability_generic_info_widget, this)
        iconView = findViewById(R.id.icon)
        categoryContainer = findViewById(R.id.categoryContainer)
        categoryInternalContainer = findViewById(R.id.outerLayout)
        editIcon = findViewById(R.id.editCategory)
        categoryNameView = findViewById(R.id.name)
        hintView = findViewById(R.id.categoryHintText)
        parentCategoryNameView = findViewById(R.id.parentName)
        checkedIcon = findViewById(R.id.checked)
    }

    /**
     * A null state counts as empty. For example, firstLine "" and secondLine null gives true, so
     * the widget is hidden.
     */
    private fun hasNothingToShow(viewState: ViewState?): Boolean {
        if (viewState?.firstLine.isNullOrEmpty() && viewState?.secondLine.isNullOrEmpty()) {
            return true
        }

        return false
    }

    private fun setImageOrGone(imageView: ImageView, imageResId: Int?) {
        if (imageResId == null) {
            imageView.visibility = View.GONE
        } else {
            imageView.setImageResource(imageResId)
            imageView.visibility = View.VISIBLE
        }
    }

    /**
     * An empty name is not null, so it still shows the hint and uses the normal text colour. Only
     * a null name switches to the hint-less, meta-coloured look.
     */
    private fun setSegmentText(name: String?, parentName: String?) {
        if (name == null) {
            hintView.visibility = View.INVISIBLE
            categoryNameView.setTextColor(ContextCompat.getColor(context, R.color.metaText))
        } else {
            hintView.visibility = View.VISIBLE
            categoryNameView.setTextColor(ContextCompat.getColor(context, R.color.textAndIcons))
        }
        categoryNameView.text = name
        parentCategoryNameView.textOrGone(parentName)
    }

    fun hide() {
        visibility = View.GONE
    }

    fun show(viewState: ViewState?) {
        if (hasNothingToShow(viewState)) {
            hide()
            return
        }

        setSegmentText(viewState?.firstLine, viewState?.secondLine)
        // The click lambda captures this viewState. A later show() call replaces it, so clicks
        // always report the most recent state.
        if (viewState != null && viewState.isEditable) {
            categoryContainer?.run {
                setOnClickListener {
                    listener?.onEditCategoryClick(
                        viewState.suggestedCategories,
                        viewState.selectedCategoryId
                    )
                }
            }
            editIcon?.visibility = View.VISIBLE
        } else {
            // The container gets an empty click listener rather than none. This clears the
            // editable handler from an earlier show(), but setOnClickListener also leaves the view
            // clickable, so clicks are consumed and do nothing.
            categoryContainer?.setOnClickListener { }
            // INVISIBLE, unlike GONE, keeps the icon's space, so the text does not move when
            // editability changes.
            editIcon?.visibility = View.INVISIBLE
        }
        iconView?.let { imageView ->
            setImageOrGone(imageView, viewState?.icon)
        }
        // The checked marker and the background are reset on every show(), whatever they were
        // before.
        checkedIcon.visibility = View.GONE
        categoryInternalContainer?.background = null

        visibility = View.VISIBLE
    }

    interface Listener {
        fun onEditCategoryClick(suggestedCategories: List<Int>, selectedCategoryId: Int?)
    }

    data class ViewState(
        val icon: Int?,
        val firstLine: String?,
        val secondLine: String?,
        val isEditable: Boolean,
        val suggestedCategories: List<Int>,
        val selectedCategoryId: Int?
    )
}

/**
 * Hides the view if the String is Empty or Null, otherwise sets the text to the view
 */
private fun TextView.textOrGone(text: String?) {
    // An empty string is treated like null, so a blank parent line takes no space.
    if (text.isNullOrEmpty()) {
        visibility = View.GONE
    } else {
        this.text = text
        visibility = View.VISIBLE
    }
}
