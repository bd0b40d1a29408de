/*
 * A FrameLayout that searches a category tree as the user types and lists matching categories as
 * tappable rows. Each text change clears the result container. A non-blank query then walks the
 * candidate list recursively, skipping excluded entries and searching inside L1 categories instead
 * of matching them. Up to limit rows are inflated. Candidates default to the cached root's
 * subcategories at construction, and callers may replace them and the exclusion list, which take
 * effect from the next keystroke. A row tap is reported through listener, if one is set.
 */
package com.evtetec.android.feature.categories

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.evtetec.android.core.datamodel.MpCategory
import com.evtetec.android.core.utils.category.CategoryCache
import java.util.Locale
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import unnamed.CategorySearchBinding
import unnamed.SimpleTextWatcher

class CategorySearchView : FrameLayout, KoinComponent {

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : super(context, attrs, defStyleAttr)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int,
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * All possible matches with the search query
     */
    private lateinit var allCategories: List<MpCategory>

    /**
     * Categories that should be excluded from search results
     */
    private var excluded: List<MpCategory> = emptyList()

    /**
     * The limit on how many categories to show
     */
    var limit: Int = 40

    var listener: CategoryClickListener? = null

    /**
     * Declared before the init block, so the binding already exists when the listeners are
     * attached; attachToRoot true makes the inflated layout a child of this view.
     */
    private val binding = CategorySearchBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Gives allCategories a value at construction, so a keystroke before setAllCategories is
        // called still has a list to search.
        allCategories = get<CategoryCache>().rootCategoryAndFetch.subCategories
        binding.searchEditText.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                showMatches(s.toString())
                showOrHideDeleteTextBtn(s)
            }
        })
        binding.deleteSearch.setOnClickListener {
            // Clearing the text fires onTextChanged with empty text, which empties the results and
            // hides this button.
            binding.searchEditText.setText(null)
        }
    }

    fun setAllCategories(categories: List<MpCategory>) {
        allCategories = categories
    }

    fun setExcludedCategories(excluded: List<MpCategory>) {
        this.excluded = excluded
    }

    private fun showMatches(query: String) {
        binding.searchedCategoriesContainer.removeAllViews()
        // A query of only spaces shows no rows at all.
        if (query.isBlank()) return

        val matches = getMatches(query, allCategories)

        // Rows are capped, but visibility below depends on the full match count: with limit 40 and
        // 55 matches, 40 rows appear.
        matches.take(limit).forEach {
            showCategory(it)
        }

        binding.searchedCategoriesContainer.visibility = if (matches.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Returns the non-excluded categories whose name contains the query; L1 categories are not matched
     * themselves, their children are searched instead
     */
    private fun getMatches(query: String, categories: List<MpCategory>): List<MpCategory> {
        // Exclusion is checked at every level, so an excluded L1 hides all its children. Matching
        // is case-insensitive in the default locale: query "car" against L1 Vehicles with children
        // Cars and Bikes yields only Cars.
        return categories.filterNot { it in excluded }.flatMap {
            when {
                it.isL1() -> getMatches(query, it.children)
                it.name.lowercase(Locale.getDefault()).contains(query.lowercase(Locale.getDefault())) -> listOf(it)
                else -> emptyList()
            }
        }
    }

    private fun showCategory(category: MpCategory) {
        // attachToRoot false lets the row take the container's layout params while addView below
        // attaches it.
        val inflate: View = LayoutInflater.from(context).inflate(R.layout.category_list_item, binding.searchedCategoriesContainer, false)
        inflate.setOnClickListener { listener?.onCategoryClicked(category) }
        setAllCategoriesRowData(inflate, category)
        binding.searchedCategoriesContainer.addView(inflate)
    }

    private fun setAllCategoriesRowData(item: View, category: MpCategory) {
        val categoryName = item.findViewById<TextView>(R.id.categoryName)
        val parentCategoryName = item.findViewById<TextView>(R.id.parentCategoryName)
        val itemRadioButton = item.findViewById<View>(R.id.categoryRadioButton)
        val itemCategoryIcon = item.findViewById<View>(R.id.categoryIcon)
        // Safe calls allow layouts without these views; categoryName and parentCategoryName are
        // used without them.
        itemRadioButton?.visibility = View.GONE
        itemCategoryIcon?.visibility = View.GONE
        categoryName.text = category.name
        // A category with no parent leaves the parent TextView empty.
        parentCategoryName.text = category.parentCategory?.name
    }

    fun showOrHideDeleteTextBtn(query: CharSequence) {
        binding.deleteSearch.visibility = if (query.isNotEmpty()) VISIBLE else GONE
    }

    interface CategoryClickListener {
        fun onCategoryClicked(selectedCategory: MpCategory)
    }
}
