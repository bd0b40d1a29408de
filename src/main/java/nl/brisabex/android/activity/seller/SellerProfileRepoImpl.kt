package nl.brisabex.android.activity.seller

import nl.brisabex.android.apis.MergedApi
import nl.brisabex.android.bffapi.ApiResponse

class SellerProfileRepoImpl(private val api: MergedApi) : SellerProfileRepo {
    override suspend fun fetchSellerProfile(sellerId: String): ApiResponse<SellerProfileModel> {
        // Delegates to MergedApi and passes the raw result through ApiResponse.create.
        return ApiResponse.create(api.getSellerProfile(sellerId))
    }
}
