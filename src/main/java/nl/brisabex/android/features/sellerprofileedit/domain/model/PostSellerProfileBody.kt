package nl.brisabex.android.features.sellerprofileedit.domain.model

import com.evtetec.android.core.datamodel.MpPicture

/**
 * The seller profile the edit screen saves: the whole profile, so a field left empty is cleared.
 */
data class PostSellerProfileBody(
    val title: String? = null,
    val description: String? = null,
    val mission: String? = null,
    val website: String? = null,
    val uniqueSellingPoints: List<String> = emptyList(),
    val dominantCategoryId: Int? = null,
    val profileImage: MpPicture? = null,
    val logoImage: MpPicture? = null,
    val backgroundImage: MpPicture? = null,
)
