/*
 * Swaps the base price mapper's legal text for saleability text, choosing the car variant when the
 * form's category is a cars category.
 */
package com.evtetec.android.feature.syi.price

import com.evtetec.android.core.appresources.R
import com.evtetec.android.feature.syi.Syi2Data
import nl.brisabex.android.utils.CategoryCache
import nl.brisabex.android.utils.isCarsCategory

internal class ImPriceUiMapper(categoryCache: CategoryCache) : PriceUiMapper(categoryCache) {
    override fun getLegalText(data: Syi2Data): Int {
        return if (data.getHasCarCategory()) {
            R.string.saleabilityLegalTextCar
        } else {
            R.string.saleabilityLegal
        }
    }

    /**
     * False when "form_category" is unset, the id isn't in the category cache, or the cached
     * category isn't a cars one.
     */
    private fun Syi2Data.getHasCarCategory(): Boolean {
        return this.values.getInt("form_category")?.let { categoryId ->
            categoryCache.getCachedCategory(categoryId)?.let { category ->
                category.isCarsCategory()
            }
        } ?: false
    }
}
