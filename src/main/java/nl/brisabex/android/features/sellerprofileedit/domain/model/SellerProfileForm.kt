package nl.brisabex.android.features.sellerprofileedit.domain.model

import com.evtetec.android.core.datamodel.MpPicture

/**
 * The seller profile as the edit screen gets it from the small-business BFF: the values the user
 * can change. Every field has a default, so a response that leaves one out still reads.
 */
data class SellerProfileForm(
    val id: String? = null,
    val title: String? = null,
    val description: String? = null,
    val mission: String? = null,
    val website: String? = null,
    val uniqueSellingPoints: List<String>? = null,
    val dominantCategoryId: Int? = null,
    val profileImage: MpPicture? = null,
    val logoImage: MpPicture? = null,
    val backgroundImage: MpPicture? = null,
)
