/*
 * Implements SellerProfileBffApi by passing each call straight to BffApiService with its arguments
 * unchanged, adding no mapping, error handling or threading of its own.
 */
package nl.brisabex.android.bffapi.smallbusiness

import com.evtetec.android.core.datamodel.MpPicture
import nl.brisabex.android.features.sellerprofileedit.domain.model.PostSellerProfileBody
import nl.brisabex.android.mpapi.BffApiService
import okhttp3.RequestBody
import retrofit2.Response

class SellerProfileBffApiImpl(private val apiService: BffApiService) : SellerProfileBffApi {

    /**
     * Return types are inferred from BffApiService, so the service signatures must match this
     * interface exactly.
     */
    override fun getAvailableSmbBundles(userId: String) = apiService.getAvailableSmbBundles(userId)

    override suspend fun getSellerProfile(userId: String) = apiService.getSellerProfile(userId)

    override suspend fun getSellerProfileForm(userId: String) = apiService.getSellerProfileForm(userId)

    override suspend fun getTermsAndConditions(sellerId: String) = apiService.getTermsAndConditions(sellerId)

    /**
     * Maps to the service's postCreateBundleOrder, one of two methods whose service name differs.
     */
    override suspend fun createBundleOrder(bundleType: String) = apiService.postCreateBundleOrder(bundleType)

    override suspend fun updateSellerProfile(userId: String, sellerProfile: PostSellerProfileBody) = apiService.updateSellerProfile(userId, sellerProfile)

    /**
     * Unlike the other delegating methods, this one states its return type explicitly.
     */
    override suspend fun uploadImage(userId: String, imageType: String, image: RequestBody): Response<MpPicture> =
        apiService.uploadSellerProfileImage(userId, imageType, image)
}
