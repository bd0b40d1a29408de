package unnamed

import com.evtetec.android.feature.p2ppayments.datamodel.BuyNowCheckoutResponse
import com.evtetec.android.feature.p2ppayments.datamodel.BuyNowPurchase
import com.evtetec.android.feature.p2ppayments.datamodel.BuyNowResponse
import com.evtetec.android.feature.shipping.api.ShippingServicesResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The server's buy-now checkout (BFF): the ad to buy, the shipping services its seller offers, the
 * costs of a purchase and the purchase itself, which answers the payment page to send the buyer to, and the purchase
 * as it stands once the buyer is back; for its seller, the paid purchase with its buyer (the sold modal).
 */
interface BuyNowApi {
    @GET("buy-now/v1/checkout")
    suspend fun getBuyNowCheckoutData(@Query("itemId") itemId: String): Response<BuyNowCheckoutResponse>

    @GET("shipping/v1/advertising-services/advertising-shipping-services")
    suspend fun getShippingServicesForAd(@Query("itemId") itemId: String): Response<ShippingServicesResponse>

    @GET("buy-now/v1/cost-overview")
    suspend fun getCostOverview(
        @Query("itemCost") itemCost: Long,
        @Query("shippingServiceId") shippingServiceId: String?,
    ): Response<CostOverview>

    @POST("buy-now/v1/purchases")
    suspend fun buyNow(@Body request: BuyNowRequest): Response<BuyNowResponse>

    @GET("buy-now/v1/purchases/{id}")
    suspend fun getPurchase(@Path("id") id: String): Response<BuyNowPurchase>

    @GET("buy-now/v1/purchases/{id}/purchase-info")
    suspend fun getBuyNowPurchaseInfo(@Path("id") paymentRequestId: String): Response<BuyNowPurchaseInfo>
}
