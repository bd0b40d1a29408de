/*
 * Shows a search box that filters a category tree as the user types and lists matching categories
 * as clickable rows. On each text change it empties the results container, collects the
 * non-excluded matches from allCategories, inflates a row for each of the first limit matches and
 * shows the container only when something matched. The category list, the exclusions and limit can
 * be changed at any time and apply from the next text change. Row clicks are passed to listener.
 */
package nl.brisabex.android.features.placing.syi.syi.newsyi.categories

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import androidx.core.view.isVisible
import com.evtetec.android.core.utils.SimpleTextWatcher
import nl.brisabex.android.MpApplication
import nl.brisabex.android.R
import nl.brisabex.android.databinding.CategorySearchViewBinding
import nl.brisabex.android.datamodel.MpCategory
import nl.brisabex.android.features.placing.SyiLegacyUsed

@SyiLegacyUsed
class CategorySearchView : FrameLayout {

    @JvmOverloads
    constructor(
        context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr)

    constructor(
        context: Context, attrs: AttributeSet?,
        @AttrRes defStyleAttr: Int, @StyleRes defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Must stay declared above the init block: initializers run in order, and the init block
     * already uses binding. attachToRoot true makes the layout's views children of this
     * FrameLayout.
     */
    private val binding: CategorySearchViewBinding = CategorySearchViewBinding
        .inflate(LayoutInflater.from(getContext()), this, true)


    /**
     * Starts from the application's root category and is replaced by setAllCategories.
     */
    private var allCategories: List<MpCategory> = MpApplication.getRootCategory().subCategories

    /**
     * Caps only the number of rows drawn; with 55 matches, 40 rows appear and the container is
     * still shown.
     */
    var limit = 40
    /**
     * Checked at every level of the recursion, so excluding an L1 category also drops all its
     * children.
     */
    private var excluded: List<MpCategory> = emptyList()

    var listener: Listener? = null

    init {
        // Fires for every edit, including the clear done by the delete button, so rows and the
        // button stay in step with the text.
        binding.searchEditText.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                showMatches(s.toString())
                showOrHideDeleteTextBtn(s)
            }
        })

        binding.deleteSearch.setOnClickListener {
            // Clearing the text goes through the watcher above, which removes the rows and hides
            // this button.
            binding.searchEditText.text = null
        }
    }

    // L1 categories are not matched themselves; their children are searched instead
    private fun getMatches(query: String, categories: List<MpCategory>): List<MpCategory> =
        ArrayList<MpCategory>().apply {
            // Matching is a case-insensitive substring test, so "bike" matches "Mountain Bikes".
            // Results keep the tree's order.
            categories
                .filter { excluded.contains(it).not() }
                .forEach {
                    if (it.isL1) {
                        addAll(getMatches(query, it.children))
                    } else {
                        if (it.name.lowercase().contains(query.lowercase())) {
                            add(it)
                        }
                    }
                }
        }

    fun setAllCategories(categories: List<MpCategory>) {
        allCategories = categories
    }

    fun setExcludedCategories(excluded: List<MpCategory>) {
        this.excluded = excluded
    }

    /**
     * The radio button and icon are optional in the row layout and are hidden when present. The
     * description is empty for a category with no parent.
     */
    private fun setAllCategoriesRowData(item: View, category: MpCategory) {
        val categoryName = item.findViewById<TextView>(R.id.categoryName)
        val categoryDescription = item.findViewById<TextView>(R.id.parentCategoryName)
        val radioButton: View? = item.findViewById(R.id.categoryRadioButton)
        val icon: View? = item.findViewById(R.id.categoryIcon)
        radioButton?.visibility = View.GONE
        icon?.visibility = View.GONE
        categoryName.text = category.name
        categoryDescription.text = category.parentCategory?.name
    }

    private fun showCategory(category: MpCategory) {

        // Inflated without attaching so the container's layout params are used; addView below does
        // the attach.
        val categoryRow = LayoutInflater
            .from(getContext())
            .inflate(
                R.layout.category_list_item,
                binding.searchedCategoriesContainer,
                false
            )

        categoryRow.setOnClickListener {
            listener?.onCategoryClicked(category)
        }

        setAllCategoriesRowData(categoryRow, category)

        binding.searchedCategoriesContainer.addView(categoryRow)
    }

    private fun showMatches(query: String) {
        binding.searchedCategoriesContainer.removeAllViews()

        // A blank query leaves the container empty without running the search.
        if (query.isBlank()) return

        getMatches(query, allCategories)
            .let { matches ->
                matches
                    .take(limit)
                    .forEach(::showCategory)
                binding.searchedCategoriesContainer.isVisible = matches.isNotEmpty()
            }
    }

    fun showOrHideDeleteTextBtn(query: CharSequence) {
        binding.deleteSearch.isVisible = query.isNotEmpty()
    }

    interface Listener {
        fun onCategoryClicked(category: MpCategory)
    }

}
