/*
 * Retrofit interface for small-business bundles: one call lists the bundles available to a user as
 * LiveData, and the other suspends while it POSTs an order.
 */
package unnamed

import androidx.lifecycle.LiveData
import com.evtetec.android.networking.ApiResponse
import nl.brisabex.android.capi.json.OrderInfoResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface SmbBundleApi {
    @GET("small-business/v1/{userId}/available-bundles")
    fun getAvailableSmbBundles(
        @Path("userId") userId: String?
    ): LiveData<ApiResponse<SmbBundlesResponse>>

    /**
     * Sends no body; the bundle type in the path is the only input.
     */
    @POST("small-business/v1/bundles/{bundleType}/order")
    suspend fun postCreateBundleOrder(
        @Path("bundleType") bundleType: String?
    ): Response<OrderInfoResponse>
}
