/*
 * Writes the given string into the mission field, changing the passed values in place and
 * returning that same instance.
 */
package nl.brisabex.android.features.sellerprofileedit.edit.model

/**
 * Update the value of the [SellerProfileEditValues]
 */
private class SetMissionUpdate(private val value: String) : Function1<SellerProfileEditValues, SellerProfileEditValues> {
	override fun invoke(values: SellerProfileEditValues) = values.apply {
		mission = value
	}
}
