/*
 * Chooses the car-specific legal text for the price step when the ad's form category is a cached
 * car category.
 */
package com.evtetec.android.features.syi.price

import com.evtetec.android.feature.syi.R
import com.evtetec.android.features.syi.Syi2Data
import nl.brisabex.android.utils.CategoryCache
import nl.brisabex.android.utils.isCarsCategory

class ImPriceUiMapper(categoryCache: CategoryCache) : PriceUiMapper(categoryCache) {

    /**
     * This is false when form_category is unset, when the category is not cached, or when the
     * check yields null.
     */
    private val Syi2Data.hasCarCategory: Boolean
        get() = values.getInt("form_category")?.let {
            categoryCache.getCachedCategory(it)?.isCarsCategory()
        } ?: false

    override fun getLegalText(data: Syi2Data) = if (data.hasCarCategory) {
        R.string.saleabilityLegalTextCar
    } else {
        R.string.saleabilityLegal
    }
}
