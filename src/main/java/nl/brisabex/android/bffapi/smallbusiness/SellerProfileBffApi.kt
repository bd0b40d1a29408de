/*
 * Declares the seller profile operations: reading the profile, its edit form and terms, listing
 * and ordering SMB bundles, updating the profile and uploading images. One method returns
 * LiveData, while the rest are suspend functions returning raw Retrofit responses, so callers
 * check the HTTP status and body themselves.
 */
package nl.brisabex.android.bffapi.smallbusiness

import androidx.lifecycle.LiveData
import com.evtetec.android.core.datamodel.MpPicture
import com.evtetec.android.networking.ApiResponse
import nl.brisabex.android.activity.seller.profile.model.dto.SellerProfileResponse
import nl.brisabex.android.activity.seller.profile.model.dto.TermsAndConditions
import nl.brisabex.android.capi.json.OrderInfoResponse
import nl.brisabex.android.features.sellerprofileedit.domain.model.PostSellerProfileBody
import nl.brisabex.android.features.sellerprofileedit.domain.model.SellerProfileForm
import nl.brisabex.android.features.smbbundles.domain.model.SmbBundleResponse
import okhttp3.RequestBody
import retrofit2.Response

interface SellerProfileBffApi {

    /**
     * This method does not suspend; its result arrives through the returned LiveData.
     */
    fun getAvailableSmbBundles(userId: String): LiveData<ApiResponse<SmbBundleResponse>>

    suspend fun getSellerProfile(userId: String): Response<SellerProfileResponse>

    suspend fun getSellerProfileForm(userId: String): Response<SellerProfileForm>

    /**
     * Keyed by seller id, while the other lookups take a user id.
     */
    suspend fun getTermsAndConditions(sellerId: String): Response<TermsAndConditions>

    suspend fun createBundleOrder(bundleType: String): Response<OrderInfoResponse>

    suspend fun updateSellerProfile(userId: String, sellerProfile: PostSellerProfileBody): Response<Unit>

    suspend fun uploadImage(userId: String, imageType: String, image: RequestBody): Response<MpPicture>
}
