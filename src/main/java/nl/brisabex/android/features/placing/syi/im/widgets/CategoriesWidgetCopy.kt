/*
 * Renders a titled, vertical list of categories with a loading indicator from one immutable
 * ViewState. Construction inflates the layout, then gives the list a vertical layout manager, a
 * divider decoration and a CategoriesL1Adapter. Each call to show sets the widget's visibility,
 * the title, the loading indicator and the adapter's categories from the state. ViewState.GONE is
 * the ready-made hidden, empty state.
 */
package nl.brisabex.android.features.placing.syi.im.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import nl.brisabex.android.utils.FindById
import com.evtetec.android.core.ui.view.helper.addHorizonDividerDecoration
import nl.brisabex.android.R
import nl.brisabex.android.utils.toVisibility

class CategoriesWidgetCopy : FrameLayout {

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : super(context, attrs, defStyleAttr)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        @AttrRes defStyleAttr: Int,
        @StyleRes defStyleRes: Int,
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    private val titleView: TextView by FindById.id(R.id.title)
    private val categoriesView: RecyclerView by FindById.id(R.id.categories)
    private val loadingView: View by FindById.id(R.id.loading)
    /**
     * Cast again on each access, so it only works while init's CategoriesL1Adapter is still
     * attached; swapping in another adapter type would throw ClassCastException here.
     */
    private val adapter: CategoriesL1Adapter get() = categoriesView.adapter as CategoriesL1Adapter

    init {
        // Inflation runs before categoriesView is touched below, because the title, list and
        // loading views come from this layout.
        inflate(context, R.layout.categories_widget_copy, this)
        categoriesView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        categoriesView.addHorizonDividerDecoration()
        categoriesView.adapter = CategoriesL1Adapter()
    }

    /**
     * Every call overwrites every part, so a new state fully replaces the previous one; passing
     * GONE hides the widget and the loading view, hides the null title and clears the list.
     */
    fun show(
        viewState: ViewState
    ) {
        visibility = viewState.isVisible.toVisibility()
        titleView.textOrGone(viewState.title)
        loadingView.visibility = viewState.isLoading.toVisibility()
        adapter.setCategories(viewState.categories)
    }

    data class ViewState(
        val title: String?,
        val categories: List<CategoryViewState>,
        val isLoading: Boolean,
        val isVisible: Boolean,
    ) {
        companion object {
            val GONE = ViewState(
                title = null,
                categories = emptyList(),
                isLoading = false,
                isVisible = false
            )
        }

        class CategoryViewState(
            val categoryId: Int,
            val icon: Int?,
            val name: String,
            val parentName: String?,
            val boldSubstrings: List<String>,
            val isChecked: Boolean,
            val onClick: () -> Unit
        )
    }
}

/**
 * A null or empty title hides the view and leaves its old text in place; any other value is set
 * and shown.
 */
private fun TextView.textOrGone(text: String?) {
    if (text.isNullOrEmpty()) {
        visibility = View.GONE
    } else {
        setText(text)
        visibility = View.VISIBLE
    }
}
