/*
 * Retrofit endpoints for a user's ads and payment cart under my-account/v3/myads. Non-suspend
 * methods return a Call for the caller to execute, while suspend ones return an ApiResponse that
 * may itself be null.
 */
package unnamed

import com.evtetec.android.core.datamodel.BuyFeatures
import com.evtetec.android.core.datamodel.payments.OrderInfoResponse
import nl.brisabex.android.bffapi.myads.MyAccountBffApiImpl
import unnamed.Call
import unnamed.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.Path

interface MyAccountApi {
    /**
     * Sends the BuyFeatures object as the request body.
     */
    @POST("my-account/v3/myads/buy-features")
    fun buyFeatures(
        @Body buyFeatures: BuyFeatures,
    ): Call<OrderInfoResponse?>

    @GET("my-account/v3/myads/payment-cart")
    suspend fun getPaymentCart(): ApiResponse<OrderInfoResponse?>?

    @HTTP(method = "DELETE", path = "my-account/v3/myads/payment-cart", hasBody = true)
    suspend fun deletePaymentCartItems(
        @Body orderUrnRequest: MyAccountBffApiImpl.DeletePaymentCartItemsRequest,
    ): ApiResponse<Void?>?

    @GET("my-account/v3/myads")
    fun getMyAds(): Call<MyAdsResponse?>

    /**
     * The urn fills the {urn} path segment, and Retrofit URL-encodes it by default.
     */
    @POST("my-account/v3/myads/extend/{urn}")
    fun extendMyAd(
        @Path("urn") urn: String,
    ): Call<MyAccountBffApiImpl.ExtendMyAdResponse?>

    @POST("my-account/v3/myads/i-did-not-sell-it/{urn}")
    suspend fun iDidNotSellIt(
        @Path("urn") urn: String,
    ): ApiResponse<MyAccountBffApiImpl.NbaOrOrder?>?
}
