/*
 * Implements the repo over BffApiService. Every call's network work runs on the IO dispatcher. An
 * unsuccessful response and an IOException both become the same failure value, null or false, so
 * callers test only one thing. uploadImage brackets its work with writes to the shared model's
 * uploadProgress, so it must be called where the model may be changed.
 */
package nl.brisabex.android.features.sellerprofileedit.edit.repo

import android.content.Context
import android.net.Uri
import com.evtetec.android.core.datamodel.MpPicture
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import nl.brisabex.android.features.sellerprofileedit.domain.model.PostSellerProfileBody
import nl.brisabex.android.features.sellerprofileedit.domain.model.SellerProfileForm
import nl.brisabex.android.features.sellerprofileedit.edit.model.SellerProfileEditModel
import nl.brisabex.android.mpapi.BffApiService
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException

/**
 * Talks to the small-business BFF. While an image uploads, the model's upload progress says so.
 */
class SellerProfileEditRepoImpl(
    private val api: BffApiService,
    private val context: Context,
    private val model: SellerProfileEditModel,
) : SellerProfileEditRepo {

    override suspend fun getSellerProfileForm(userId: String): SellerProfileForm? =
        withContext(Dispatchers.IO) {
            try {
                // A response that is not successful gives null, the same result as the network
                // error caught below.
                api.getSellerProfileForm(userId).takeIf { it.isSuccessful }?.body()
            } catch (e: IOException) {
                null
            }
        }

    override suspend fun updateSellerProfile(userId: String, sellerProfile: PostSellerProfileBody): Boolean =
        withContext(Dispatchers.IO) {
            try {
                api.updateSellerProfile(userId, sellerProfile).isSuccessful
            } catch (e: IOException) {
                false
            }
        }

    override suspend fun uploadImage(
        userId: String,
        imageType: SellerProfileEditRepo.ImageType,
        uri: String,
    ): MpPicture? {
        // Progress is model state, so it changes on the caller's (main) thread.
        model.uploadProgress = SellerProfileEditRepo.UploadProgress.Uploading(imageType)
        // The finally block sets progress back to Idle on every exit, including a null result, an
        // IOException, another exception and coroutine cancellation, so the screen is not left
        // showing Uploading.
        try {
            return withContext(Dispatchers.IO) {
                try {
                    // A null stream from the resolver means the uri could not be opened, and the
                    // upload returns null without calling the API; use closes the stream even if
                    // reading throws.
                    val bytes = context.contentResolver.openInputStream(Uri.parse(uri))?.use { it.readBytes() }
                        ?: return@withContext null
                    // The request body is the file's raw bytes, sent with the image/jpeg media
                    // type.
                    val body = bytes.toRequestBody("image/jpeg".toMediaType())
                    api.uploadSellerProfileImage(userId, imageType.apiName, body).takeIf { it.isSuccessful }?.body()
                } catch (e: IOException) {
                    null
                }
            }
        } finally {
            model.uploadProgress = SellerProfileEditRepo.UploadProgress.Idle
        }
    }
}
