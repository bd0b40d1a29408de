/*
 * fromForm maps a SellerProfileForm onto these fields. The text fields copy straight over, the
 * selling-point list is spread over three slots, and the single category id becomes a one-entry
 * list of strings.
 */
package nl.brisabex.android.features.sellerprofileedit.edit.model

import com.evtetec.android.core.datamodel.MpPicture
import nl.brisabex.android.features.sellerprofileedit.domain.model.SellerProfileForm
import nl.brisabex.android.features.sellerprofileedit.edit.repo.SellerProfileEditRepo

/**
 * The values the user is editing. The updates change them in place.
 */
data class SellerProfileEditValues(
    var title: String? = null,
    var website: String? = null,
    var mission: String? = null,
    var description: String? = null,
    var usp1: String? = null,
    var usp2: String? = null,
    var usp3: String? = null,
    var dominantCategories: ArrayList<String> = arrayListOf(),
    var profileImage: MpPicture? = null,
    var logoImage: MpPicture? = null,
    var backgroundImage: MpPicture? = null,
    var uploadProgress: SellerProfileEditRepo.UploadProgress = SellerProfileEditRepo.UploadProgress.Idle,
) {
    companion object {
        fun fromForm(form: SellerProfileForm): SellerProfileEditValues {
            // A null list counts as empty, so all three usps stay null. getOrNull gives null for
            // slots past the end: a list of two fills usp1 and usp2 and leaves usp3 null, and any
            // entry after the third is dropped.
            val usps = form.uniqueSellingPoints.orEmpty()
            return SellerProfileEditValues(
                title = form.title,
                website = form.website,
                mission = form.mission,
                description = form.description,
                usp1 = usps.getOrNull(0),
                usp2 = usps.getOrNull(1),
                usp3 = usps.getOrNull(2),
                dominantCategories = form.dominantCategoryId?.let { arrayListOf(it.toString()) } ?: arrayListOf(),
                profileImage = form.profileImage,
                logoImage = form.logoImage,
                backgroundImage = form.backgroundImage,
            )
        }
    }
}
