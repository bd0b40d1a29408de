/*
 * Overrides the base price mapper's legal text: it picks a car-specific string when the form's
 * category is a cars category, and another string otherwise.
 */
package nl.brisabex.android.features.syi.price

import nl.brisabex.android.features.syi.Syi2Data
import nl.brisabex.android.syi.R
import nl.brisabex.android.utils.CategoryCache
import nl.brisabex.android.utils.isCarsCategory

internal class ImPriceUiMapper(categoryCache: CategoryCache) : PriceUiMapper(categoryCache) {
    /**
     * This is false when form_category is unset or is not found in the category cache.
     */
    private fun Syi2Data.hasCarCategory(): Boolean = values.getInt("form_category")
        ?.let { categoryCache.getCachedCategory(it) }
        ?.isCarsCategory() == true

    override fun getLegalText(data: Syi2Data): Int {
        return if (data.hasCarCategory()) {
            R.string.saleabilityLegalTextCar
        }
        else {
            R.string.saleabilityLegal
        }
    }
}
