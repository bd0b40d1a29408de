package nl.brisabex.android.features.search.filter.v2.ui.fragment

import nl.brisabex.android.R

/**
 * Implementation of SearchRefineItemCategoryFragment for Car category.
 * The title string is the "Brand" instead of "Category".
 */
class SearchRefineItemCarCategoryFragment : SearchRefineItemCategoryFragment() {

    /**
     * Car searches select a brand here, so the header names the brand.
     */
    override fun getTitle(): String = getString(R.string.refineL2SelectedBrandTitle)
}
