package nl.brisabex.android.features.sellerprofileedit.edit.repo

import com.evtetec.android.core.datamodel.MpPicture
import nl.brisabex.android.features.sellerprofileedit.domain.model.PostSellerProfileBody
import nl.brisabex.android.features.sellerprofileedit.domain.model.SellerProfileForm

/**
 * Reads and saves the seller profile of the edit screen.
 */
interface SellerProfileEditRepo {

    /**
     * The profile of [userId], or null when it could not be read.
     */
    suspend fun getSellerProfileForm(userId: String): SellerProfileForm?

    /**
     * True when the server stored the profile.
     */
    suspend fun updateSellerProfile(userId: String, sellerProfile: PostSellerProfileBody): Boolean

    /**
     * Uploads the picture at [uri] as the profile's image of [imageType]; null when that failed.
     */
    suspend fun uploadImage(userId: String, imageType: ImageType, uri: String): MpPicture?

    enum class ImageType(val apiName: String) {
        PROFILE("profile"),
        LOGO("logo"),
        BACKGROUND("background"),
    }

    sealed class UploadProgress {
        object Idle : UploadProgress()
        data class Uploading(val imageType: ImageType) : UploadProgress()
    }
}
