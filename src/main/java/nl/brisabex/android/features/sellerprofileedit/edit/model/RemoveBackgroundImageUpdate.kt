/*
 * Clears the background image by setting it to null on the passed values, then returns that same
 * mutated instance.
 */
package nl.brisabex.android.features.sellerprofileedit.edit.model

/**
 * Update the value of the [SellerProfileEditValues]
 */
private class RemoveBackgroundImageUpdate : Function1<SellerProfileEditValues, SellerProfileEditValues> {
	override fun invoke(values: SellerProfileEditValues) = values.apply {
		backgroundImage = null
	}
}
