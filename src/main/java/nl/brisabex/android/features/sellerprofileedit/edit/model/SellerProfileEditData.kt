package nl.brisabex.android.features.sellerprofileedit.edit.model

import nl.brisabex.android.features.sellerprofileedit.domain.model.SellerProfileForm

/**
 * What the edit screen holds: the user whose profile it is, the profile as the server sent it, and
 * the values being edited.
 */
data class SellerProfileEditData(
    val userId: String? = null,
    val form: SellerProfileForm? = null,
    val values: SellerProfileEditValues = SellerProfileEditValues(),
) {
    companion object {
        val EMPTY: SellerProfileEditData
            get() = SellerProfileEditData()
    }
}
