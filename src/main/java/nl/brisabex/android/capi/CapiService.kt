package nl.brisabex.android.capi

import androidx.lifecycle.LiveData
import nl.brisabex.android.activity.seller.SellerReviewsResponse
import com.evtetec.android.networking.ApiResponse
import nl.brisabex.android.datamodel.LicensePlateData
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The classic API (CAPI) calls that go through Retrofit; MergedApi.getCapiService builds it against
 * the API endpoint of the current configuration.
 */
interface CapiService {

    @GET("cars/data.json")
    fun getLicensePlateData(@Query("licensePlate") licensePlate: String): Call<LicensePlateData>

    @GET("users/{userId}/reviews.json")
    fun getSellerReviews(@Path("userId") userId: String): LiveData<ApiResponse<SellerReviewsResponse>>
}
