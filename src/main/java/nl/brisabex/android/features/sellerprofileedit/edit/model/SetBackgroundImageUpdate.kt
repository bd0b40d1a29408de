/*
 * Stores the picture given at construction as the background image, and apply returns the same
 * mutated values object rather than a copy.
 */
package nl.brisabex.android.features.sellerprofileedit.edit.model

import com.evtetec.android.core.datamodel.MpPicture

/**
 * Update the value of the [SellerProfileEditValues]
 */
private class SetBackgroundImageUpdate(private val value: MpPicture) : Function1<SellerProfileEditValues, SellerProfileEditValues> {
	override fun invoke(values: SellerProfileEditValues) = values.apply {
		backgroundImage = value
	}
}
