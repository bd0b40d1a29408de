package nl.brisabex.android.features.search.filter.v2.ui.fragment

/**
 * Implementation of SearchRefineItemCategoryFragment for any category except Car category.
 */
class SearchRefineItemAnyCategoryFragment : SearchRefineItemCategoryFragment()
