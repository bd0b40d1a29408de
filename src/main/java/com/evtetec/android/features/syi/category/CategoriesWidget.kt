/*
 * A self-contained FrameLayout widget that inflates its own layout, shows a title, a loading
 * indicator and a vertical, divider-separated RecyclerView of categories. Callers build an
 * immutable ViewState (or use GONE) and pass it to show on every change; the adapter is created
 * once at construction and is handed the full category list on each call.
 */
package com.evtetec.android.features.syi.category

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
import com.evtetec.android.feature.syi.R
import com.evtetec.android.features.syi.util.textOrGone
import com.evtetec.android.features.syi.util.toVisibility

class CategoriesWidget : FrameLayout {

    private val titleView: TextView by FindById.id(R.id.title)
    private val categoriesView: RecyclerView by FindById.id(R.id.categories)
    private val loadingView: View by FindById.id(R.id.loading)
    /**
     * Casts the RecyclerView's adapter on every access, so it depends on the constructors having
     * installed a CategoriesL1Adapter; any other adapter set later would make this cast throw.
     */
    private val adapter: CategoriesL1Adapter
        get() = categoriesView.adapter as CategoriesL1Adapter

    /**
     * The one- and two-argument constructors chain down to the three-argument one, so all three
     * share its inflate and RecyclerView setup.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // The layout must be inflated into this view first so that the title, categories and
        // loading lookups can find their children.
        inflate(context, R.layout.categories_widget, this)
        categoriesView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        categoriesView.addHorizonDividerDecoration()
        categoriesView.adapter = CategoriesL1Adapter()
    }

    /**
     * Repeats the three-argument setup; any change to one constructor's setup must be copied to
     * the other.
     */
    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int, @StyleRes defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        inflate(context, R.layout.categories_widget, this)
        categoriesView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        categoriesView.addHorizonDividerDecoration()
        categoriesView.adapter = CategoriesL1Adapter()
    }

    /**
     * Every field is applied on each call, including the category list when the widget is hidden,
     * so the views never keep values from an earlier state.
     */
    fun show(viewState: ViewState) {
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
            /**
             * A hidden, not-loading state with no title and no categories.
             */
            val GONE = ViewState(null, emptyList(), isLoading = false, isVisible = false)
        }

        /**
         * A plain class holding an onClick lambda, so two instances are equal only if they are the
         * same object.
         */
        class CategoryViewState(
            val categoryId: Int,
            val icon: Int?,
            val name: String,
            val parentName: String?,
            val boldSubstrings: List<String>,
            val isChecked: Boolean,
            val onClick: () -> Unit,
        )
    }
}
