/*
 * Implements SellerProfileRepo on top of MergedApi, running the call on Dispatchers.IO and
 * wrapping either the result or an IOException in ApiResponse.
 */
package nl.brisabex.android.activity.seller

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import nl.brisabex.android.apis.MergedApi
import com.evtetec.android.networking.ApiResponse
import java.io.IOException

class SellerProfileRepoImpl(private val api: MergedApi) : SellerProfileRepo {
    override suspend fun fetchSellerProfile(sellerId: String): ApiResponse<SellerProfileModel> {
        // withContext moves the network call off the caller's dispatcher for its duration.
        return withContext(Dispatchers.IO) {
            try {
                ApiResponse.create(api.getSellerProfile(sellerId))
            } catch (e: IOException) {
                ApiResponse.create<SellerProfileModel>(e)
            }
        }
    }
}
