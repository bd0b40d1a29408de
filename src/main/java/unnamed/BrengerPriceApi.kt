/*
 * Retrofit interface for one suspending POST that fetches a price, sending paymentRequestId as a
 * query parameter beside the request body.
 */
package unnamed

import unnamed.Body
import retrofit2.http.POST
import retrofit2.http.Query

interface BrengerPriceApi {

    @POST("shipping/v1/brenger/brenger-services")
    suspend fun getBrengerPrice(
        @Query("paymentRequestId") paymentRequestId: String,
        @Body body: BrengerPriceRequest,
    ): ApiResponse<BrengerPriceResponse>
}
