package nl.brisabex.android.features.sellerprofileedit.edit.model

/**
 * Update the value of the [SellerProfileEditValues]
 */
private class RemoveLogoUpdate : Function1<SellerProfileEditValues, SellerProfileEditValues> {
	/**
	 * Sets logoImage to null on the passed object itself and returns that same object.
	 */
	override fun invoke(values: SellerProfileEditValues) = values.apply {
		logoImage = null
	}
}
