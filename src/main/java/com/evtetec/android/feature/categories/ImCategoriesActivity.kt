/*
 * A category picker that lists only categories that allow ad placement, optionally headed by
 * suggested categories and a search box. The "selected" and "suggestions" extras are read before
 * super.onCreate, so hooks that the base class calls during its setup already see them. Choosing a
 * suggestion or a search hit finishes at once with that category as the result. Tapping an L1
 * opens a second-level picker with request code 96, whose OK result is passed straight back as
 * this activity's result.
 */
package com.evtetec.android.feature.categories

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import com.evtetec.android.core.datamodel.MpCategory
import unnamed.CategoryResults
import unnamed.IntentFactory

class ImCategoriesActivity : CategoriesActivity() {
    /**
     * -1, the default from getIntExtra, means no preselected category; null is treated the same.
     */
    private var selectedCategoryId: Int? = null
    private var suggestedCategoryIds: List<Int>? = null
    /**
     * Keeps the header from being added twice if initCategoryList runs again.
     */
    private var suggestedCategoriesAreAdded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        selectedCategoryId = intent.getIntExtra("selected", -1)
        suggestedCategoryIds = intent.getIntegerArrayListExtra("suggestions")

        super.onCreate(savedInstanceState)
        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setTitle(getString(unnamed.R.string.categoriesText))
    }

    override fun shouldShowNavigationDrawer(): Boolean {
        return false
    }

    override fun initCategoryList() {
        if (!suggestedCategoriesAreAdded && !suggestedCategoryIds.isNullOrEmpty()) {
            // Add the suggestion view to the list of categories
            val headerView = layoutInflater.inflate(R.layout.saleability_suggested_categories, null)
            val categoryContainer = headerView.findViewById<ViewGroup>(R.id.suggested_categories_container)
            // Ids missing from the cache are skipped, but the index still counts them. With
            // suggestions [5, 7], no selection and 5 uncached, the row for 7 has index 1 and is
            // not preselected.
            suggestedCategoryIds!!.forEachIndexed { index, id ->
                val category = categoryCache.getCachedCategory(id)
                if (category != null) {
                    categoryContainer.addView(inflateSuggestedCategoryView(category, shouldBeSelected(index, category)))
                }
            }

            // isSelectable false keeps the header from acting as a list item.
            listView.addHeaderView(headerView, null, false)
            suggestedCategoriesAreAdded = true

            // The search view is only configured and shown when there are suggestions.
            setupCategorySearchView()
        }

        super.initCategoryList()
    }

    private fun setupCategorySearchView() {
        binding?.categorySearchView?.apply {
            visibility = View.VISIBLE
            setAllCategories(categories)
            // Non-placeable L1s are excluded, so getMatches never searches their children either.
            setExcludedCategories(getExcludedCategories(categories))
            listener = object : CategorySearchView.CategoryClickListener {
                override fun onCategoryClicked(selectedCategory: MpCategory) {
                    finishWithResult(Activity.RESULT_OK, CategoryResults.toActivityResult(selectedCategory))
                }
            }
        }
    }

    /**
     * With selected 7 and suggestions [3, 7], row 7 is checked; with no selection, only index 0 is
     * checked.
     */
    private fun shouldBeSelected(index: Int, category: MpCategory) = when {
        isSelectedCategory(category) -> true
        isNoSelectedCategory() && index == 0 -> true
        else -> false
    }

    private fun isSelectedCategory(category: MpCategory): Boolean {
        return selectedCategoryId != null && selectedCategoryId != -1 && category.categoryId == selectedCategoryId
    }

    private fun isNoSelectedCategory(): Boolean {
        return selectedCategoryId == null || selectedCategoryId == -1
    }

    /**
     * Creates a single suggested category view
     */
    private fun inflateSuggestedCategoryView(category: MpCategory, selected: Boolean): View {
        val inflate = layoutInflater.inflate(R.layout.category_list_item, null)
        val itemCategoryName = inflate.findViewById<TextView>(R.id.categoryName)
        val itemParentCategoryName = inflate.findViewById<TextView>(R.id.parentCategoryName)
        val itemSelectCategoryRadioButton = inflate.findViewById<RadioButton>(R.id.categoryRadioButton)

        itemCategoryName.text = category.name
        itemParentCategoryName.text = category.parentCategory?.name
        itemSelectCategoryRadioButton.isChecked = selected
        itemSelectCategoryRadioButton.visibility = View.VISIBLE
        // The radio button and the whole row both return the category immediately.
        itemSelectCategoryRadioButton.setOnClickListener { finishWithResult(Activity.RESULT_OK, CategoryResults.toActivityResult(category)) }
        inflate.setOnClickListener { finishWithResult(Activity.RESULT_OK, CategoryResults.toActivityResult(category)) }

        return inflate
    }

    private fun filterListForPlaceableCategories(list: List<MpCategory>): MutableList<MpCategory> {
        return list.filter { it.placeAdAllowed }.toMutableList()
    }

    private fun getExcludedCategories(categories: List<MpCategory>): MutableList<MpCategory> {
        // Only the top two levels are checked; deeper categories are not filtered by
        // placeAdAllowed here.
        val nonPlaceableL0Categories = categories.filterNot { it.placeAdAllowed }

        val l1Categories = categories.flatMap { it.subCategories }
        val nonPlaceableL1Categories = (l1Categories.filterNot { it.placeAdAllowed })

        return (nonPlaceableL0Categories + nonPlaceableL1Categories).toMutableList()
    }

    override fun getCategories(): List<MpCategory> {
        // Drops top-level categories whose placeAdAllowed is false; their children therefore never
        // appear.
        return filterListForPlaceableCategories(categoryCache.rootCategoryAndFetch.subCategories)
    }

    override fun showRecentCategoriesSuggestions() = false

    override fun onL1Click(l1: MpCategory) {
        // -1 is forwarded when the intent has no partialAdId.
        val partialAdId = intent.getLongExtra("partialAdId", -1)
        // 96 must match the request code checked in onActivityResult.
        startActivityForResult(IntentFactory.openIML2CategorySelection(partialAdId, l1.categoryId, false), 96)
    }

    override fun hasSearchInToolbar() = false

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // The up arrow behaves exactly like the back button.
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 96 && resultCode == RESULT_OK) {
            // Relays the second-level selection as this activity's own OK result.
            finishWithResult(Activity.RESULT_OK, CategoryResults.toActivityResult(data!!))
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
