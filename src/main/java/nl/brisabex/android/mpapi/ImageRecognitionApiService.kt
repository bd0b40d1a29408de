/*
 * Retrofit endpoints under saleability/v4: one multipart photo upload and two posts of an
 * ImRequest body, all answering with ImResponse.
 */
package nl.brisabex.android.mpapi

import nl.brisabex.android.features.placing.syi.im.ImRequest
import nl.brisabex.android.features.placing.syi.im.ImResponse
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

private const val IMAGE_RECOGNITION_BFF = "saleability/v4"

interface ImageRecognitionApiService {

    /**
     * The part name closes its own quote and appends filename="picture.jpg", so the
     * Content-Disposition names a file.
     */
    @POST("$IMAGE_RECOGNITION_BFF/recognize")
    @Multipart
    fun getRecognize(@Part("picture\"; filename=\"picture.jpg") file: RequestBody): Call<ImResponse>

    @POST("$IMAGE_RECOGNITION_BFF/process")
    fun getProcess(@Body input: ImRequest): Call<ImResponse>

    @POST("$IMAGE_RECOGNITION_BFF/processCar")
    fun getProcessCar(@Body input: ImRequest): Call<ImResponse>

}
