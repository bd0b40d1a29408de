/*
 * A search box that lists categories whose names contain the typed text. Each edit reaches
 * showMatches through SearchTextWatcher, which rebuilds the rows from scratch, and a tapped row
 * goes to the listener. The clear button empties the field, which reruns the same path with blank
 * text. The searched tree and the exclusions can be replaced at any time and take effect on the
 * next search.
 */
package nl.brisabex.android.fragment.syi.newsyi.categories

import android.annotation.TargetApi
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import kotlinx.android.synthetic.main.category_search_view.view.*
import nl.brisabex.android.MpApplication
import nl.brisabex.android.R
import nl.brisabex.android.datamodel.MpCategory

const val DEFAULT_LIMIT = 40

class CategorySearchView : FrameLayout {

    var listener: Listener? = null
    /**
     * Caps the rows shown, not the matches found. It must not be negative, because take rejects
     * negative counts.
     */
    var limit: Int = DEFAULT_LIMIT

    /**
     * Read from the application's root category at construction until setAllCategories replaces
     * it.
     */
    private var allCategories = MpApplication.getRootCategory().subCategories
    private var excluded = listOf<MpCategory>()

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)

    /**
     * Inflation must come first, because the synthetic searchEditText and deleteSearch properties
     * look the views up in the inflated layout. The shorter constructors delegate here.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        View.inflate(context, R.layout.category_search_view, this)
        searchEditText.addTextChangedListener(SearchTextWatcher(this))
        deleteSearch.setOnClickListener(DeleteSearchClickListener(this))
    }

    @TargetApi(21)
    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int, @StyleRes defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        View.inflate(context, R.layout.category_search_view, this)
        searchEditText.addTextChangedListener(SearchTextWatcher(this))
        deleteSearch.setOnClickListener(DeleteSearchClickListener(this))
    }

    private fun getMatches(query: String, categories: List<MpCategory>): List<MpCategory> {
        val found = mutableListOf<MpCategory>()

        // Exclusion is checked at every level, so excluding an L1 category hides all its children.
        // An L1 name is never matched itself; only its children are searched. The match is a
        // case-insensitive substring test, so "bike" finds "Mountain Bikes".
        for (category in categories.filterNot { excluded.contains(it) }) {
            if (category.isL1) {
                found.addAll(getMatches(query, category.children))
            } else {
                if (category.name.toLowerCase().contains(query.toLowerCase())) {
                    found.add(category)
                }
            }
        }

        return found
    }

    private fun setAllCategoriesRowData(item: View, category: MpCategory) {
        val categoryNameView = item.findViewById<TextView>(R.id.categoryName)
        val categoryParent = item.findViewById<TextView>(R.id.parentCategoryName)
        val categoryRadioBtn = item.findViewById<View>(R.id.categoryRadioButton)
        val categoryIcon = item.findViewById<View>(R.id.categoryIcon)

        // Safe calls tolerate a row layout without these views.
        categoryRadioBtn?.setVisibility(View.GONE)
        categoryIcon?.setVisibility(View.GONE)

        categoryNameView.text = category.name
        categoryParent.text = category.parentCategory?.name
    }

    private fun showCategory(category: MpCategory) {
        val item = LayoutInflater.from(context).inflate(R.layout.category_list_item, searchedCategoriesContainer, false)
        item.setOnClickListener { listener?.onCategoryClicked(category) }
        setAllCategoriesRowData(item, category)
        searchedCategoriesContainer.addView(item)
    }

    internal fun showMatches(query: String) {
        searchedCategoriesContainer.removeAllViews()
        // A blank query leaves the container empty without changing its visibility.
        if (query.isBlank()) {
            return
        }
        val matches = getMatches(query, allCategories)
        for (category in matches.take(limit)) {
            showCategory(category)
        }
        // Visibility depends on the full match list, not on the capped rows.
        searchedCategoriesContainer.visibility = if (matches.isEmpty()) View.GONE else View.VISIBLE
    }

    fun setAllCategories(categories: List<MpCategory>) {
        allCategories = categories
    }

    fun setExcludedCategories(excluded: List<MpCategory>) {
        this.excluded = excluded
    }

    fun showOrHideDeleteTextBtn(query: CharSequence) {
        deleteSearch.visibility = if (query.isNotEmpty()) View.VISIBLE else View.GONE
    }

    interface Listener {
        fun onCategoryClicked(category: MpCategory)
    }
}
