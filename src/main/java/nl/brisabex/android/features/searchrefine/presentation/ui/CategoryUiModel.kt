/*
 * Builds the search-refine UI model for a category, copying its id and name and adding a count and
 * a logo.
 */
package nl.brisabex.android.features.searchrefine.presentation.ui

import com.evtetec.android.core.datamodel.MpCategory
import com.evtetec.android.core.utils.MpCategoryLogoDrawableProvider
import com.evtetec.android.feature.search.refine.presentation.SearchCategoryUiModel

/**
 * Count defaults to 0; the parent id fills parentId and, with the L1 flag and the category's own
 * id, selects the logo.
 */
fun MpCategory.toUiModel(
    count: Int = 0,
    drawableProvider: MpCategoryLogoDrawableProvider,
) = SearchCategoryUiModel(
    categoryId = categoryId,
    name = name,
    count = count,
    parentId = parentCategory.categoryId,
    drawable = drawableProvider.getLogoDrawableResource(
        isL1 = isL1(),
        categoryId = categoryId,
        parentCategoryId = parentCategory.categoryId,
    ),
)
