/*
 * Turns a values-level update into a data-level one: block receives the current values, and its
 * result replaces values in a copy of the data.
 */
package nl.brisabex.android.features.sellerprofileedit.edit.model

/**
 * Update the dataset of the [SellerProfileEditData]
 */
internal class SetValuesUpdate(private val block: (SellerProfileEditValues) -> SellerProfileEditValues) :
	Function1<SellerProfileEditData, SellerProfileEditData> {
		override fun invoke(data: SellerProfileEditData): SellerProfileEditData {
			val values = block(data.values)
			// If block returned the same values object it was given, the old data and the copy
			// share that instance.
			return data.copy(values = values)
		}
	}
