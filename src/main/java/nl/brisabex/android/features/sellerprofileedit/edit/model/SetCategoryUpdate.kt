/*
 * Replaces the dominant categories with a new one-element list holding the given string, so
 * earlier categories are dropped rather than added to.
 */
package nl.brisabex.android.features.sellerprofileedit.edit.model

/**
 * Update the value of the [SellerProfileEditValues]
 */
private class SetCategoryUpdate(private val value: String) : Function1<SellerProfileEditValues, SellerProfileEditValues> {
	override fun invoke(values: SellerProfileEditValues) = values.apply {
		dominantCategories = arrayListOf(value)
	}
}
