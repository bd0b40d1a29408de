/*
 * Shows the categories in which an ad may be placed, so a user can pick one for a partially
 * created ad. Suggested categories from the launching intent are shown as a header of radio rows
 * above the list, along with a search view. Choosing a suggestion or a search hit finishes at
 * once. Choosing a top-level category opens a second-level picker, whose result is passed back
 * under the same CATEGORY_ID key. Both result paths go through the file's toActivityResult
 * helpers, so the caller reads a single extra whichever path was taken.
 */
package nl.brisabex.android.features.placing.syi.im.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import nl.brisabex.android.MpApplication
import nl.brisabex.android.R
import nl.brisabex.android.activity.CategoriesActivity
import nl.brisabex.android.datamodel.MpCategory
import nl.brisabex.android.datamodel.MpRequestCode
import com.evtetec.android.core.navigation.feature.categories.NavigationActionsCategories
import nl.brisabex.android.features.placing.syi.syi.newsyi.categories.CategorySearchView

class ImCategoriesActivity: CategoriesActivity() {

    private var selectedCategoryId: Int? = null
    private var suggestedCategoryIds: List<Int>? = null
    private var suggestedCategoriesAreAdded = false

    companion object {

        const val CATEGORY_ID = "categoryId"

        const val EXTRA_SUGGESTED_CATEGORY_IDS = "suggestions"
        const val EXTRA_SELECTED_CATEGORY_ID = "selected"

        /**
         * The ad id goes under the literal key "partialAdId", which onL1Click reads back with a
         * default of -1; suggestions are copied into an ArrayList because the intent extra needs
         * one.
         */
        fun intent(
            context: Context,
            adId: Long,
            suggestedCategoryIds: List<Int>? = null,
            selectedCategoryId: Int? = null
        ): Intent = Intent(context, ImCategoriesActivity::class.java).also { intent ->
            suggestedCategoryIds?.let { intent.putIntegerArrayListExtra(EXTRA_SUGGESTED_CATEGORY_IDS, ArrayList(it)) }
            selectedCategoryId?.let { intent.putExtra(EXTRA_SELECTED_CATEGORY_ID, it) }
            intent.putExtra("partialAdId", adId)
        }
    }

    override fun getCategories(): List<MpCategory> {
        return filterListForPlaceableCategories(MpApplication.getRootCategory().getSubCategories())
    }

    /**
     * Only the top level is filtered; subcategories of an allowed category are kept as they are.
     */
    private fun filterListForPlaceableCategories(categories: List<MpCategory>): List<MpCategory> {
        return categories
            .filter { it.placeAdAllowed }
            .toMutableList()
    }

    /**
     * Looks two levels deep: disallowed top-level categories plus disallowed direct children of
     * any given category, top-level first; deeper levels are not checked.
     */
    private fun getExcludedCategories(categories: List<MpCategory>): List<MpCategory> {
        val l1ExcludedCategories = categories.filter { !it.placeAdAllowed }
        val l2Categories = categories.flatMap { it.subCategories }
        val l2ExcludedCategories = l2Categories.filter { !it.placeAdAllowed }
        return (l1ExcludedCategories + l2ExcludedCategories).toMutableList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // getIntExtra never returns null, so a missing extra becomes -1, which shouldBeSelected
        // treats as "none chosen".
        selectedCategoryId = intent.getIntExtra(EXTRA_SELECTED_CATEGORY_ID, -1)
        suggestedCategoryIds = intent.getIntegerArrayListExtra(EXTRA_SUGGESTED_CATEGORY_IDS)

        super.onCreate(savedInstanceState)
        supportActionBar!!.run {
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            setTitle(getString(R.string.categoriesText))
        }
    }

    override fun onL1Click(l1: MpCategory) {
        // Request code 96 (MpRequestCode.CATEGORIES) must match the check in onActivityResult.
        startActivityForResult(
            NavigationActionsCategories.openIML2CategorySelection(
                intent.getLongExtra("partialAdId", -1L),
                l1.categoryId,
                false
            ),
            MpRequestCode.CATEGORIES
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only an OK result from the second-level picker finishes this screen; cancels and other
        // codes fall through to the base class.
        if (requestCode == MpRequestCode.CATEGORIES && resultCode == Activity.RESULT_OK) {
            finishWithResult(Activity.RESULT_OK, data!!.toActivityResult())
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun hasSearchInToolbar(): Boolean = false

    override fun shouldShowNavigationDrawer(): Boolean = false

    override fun showRecentCategoriesSuggestions(): Boolean = false

    /**
     * The flag keeps the header from being added a second time if this runs again.
     */
    override fun initCategoryList() {
        if (!suggestedCategoriesAreAdded && !suggestedCategoryIds.isNullOrEmpty()) {
            val container = layoutInflater.inflate(R.layout.saleability_suggested_categories, null)
            val categoryContainer = container.findViewById<ViewGroup>(R.id.suggested_categories_container)

            // An id missing from the category cache is skipped, but its index still counts: for
            // ids [5, 7] with 5 uncached and no selection, no row is checked, since index 0 was
            // skipped.
            suggestedCategoryIds?.forEachIndexed { index, it ->
                val category = MpApplication.categoryCache.getCachedCategory(it)
                category?.let {
                    val categoryView = inflateSuggestedCategoryView(it, shouldBeSelected(index, it))
                    categoryContainer.addView(categoryView)
                }
            }

            // Added as a non-selectable header, so taps are handled only by the row listeners.
            listView.addHeaderView(container, null, false)
            suggestedCategoriesAreAdded = true

            setupCategorySearchView()

        }

        super.initCategoryList()
    }

    private fun inflateSuggestedCategoryView(category: MpCategory, isChecked: Boolean): View {
        val container = layoutInflater.inflate(R.layout.category_list_item, null)
        val categoryName = container.findViewById<TextView>(R.id.categoryName)
        val parentName = container.findViewById<TextView>(R.id.parentCategoryName)
        val button = container.findViewById<RadioButton>(R.id.categoryRadioButton)

        categoryName.text = category.name
        parentName.text = category.parentCategory?.name

        button.isChecked = isChecked
        button.visibility = View.VISIBLE
        button.setOnClickListener {
            finishWithResult(Activity.RESULT_OK, category.toActivityResult())
        }
        container.setOnClickListener {
            finishWithResult(Activity.RESULT_OK, category.toActivityResult())
        }

        return container
    }

    /**
     * With a selected id, only the matching row is checked: for suggestions [5, 7] and selected 7,
     * the second row is checked. With -1, the first row is checked.
     */
    private fun shouldBeSelected(index: Int, category: MpCategory): Boolean =
        if (selectedCategoryId != null && selectedCategoryId != -1) selectedCategoryId != null && category.categoryId == selectedCategoryId
        else index == 0

    private fun setupCategorySearchView() {
        binding?.categorySearchView?.let {
            it.visibility = View.VISIBLE

            // The full list goes to the search view together with the excluded ones, which are
            // computed from the same list.
            it.setAllCategories(categories)
            it.setExcludedCategories(getExcludedCategories(categories))

            it.listener = (object : CategorySearchView.Listener {
                override fun onCategoryClicked(category: MpCategory) {
                    finishWithResult(
                        Activity.RESULT_OK, category.toActivityResult()
                    )
                }
            })
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}

/**
 * Maps the second-level picker's "categoryIdData" extra onto CATEGORY_ID; a missing value becomes
 * 0.
 */
private fun Intent.toActivityResult(): Intent {
    val categoryIdFromResult = getIntExtra("categoryIdData", 0)
    return Intent().apply {
        putExtra(ImCategoriesActivity.CATEGORY_ID, categoryIdFromResult)
    }
}

/**
 * Uses the same key as the intent mapping, so direct picks and picker results look the same to the
 * caller.
 */
private fun MpCategory.toActivityResult(): Intent =
    Intent().apply {
        putExtra(ImCategoriesActivity.CATEGORY_ID, categoryId)
    }
