/*
 * Three POST endpoints under saleability/v4: a multipart picture upload and two calls that send an
 * ImProcessRequest, each answered with ImResponse.
 */
package unnamed

import com.evtetec.android.feature.instantmatch.ImResponse
import okhttp3.RequestBody
import unnamed.Call
import unnamed.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface ImApiService {

    /**
     * The quote inside the part name adds filename="picture.jpg" to this part's header.
     */
    @POST("saleability/v4/recognize")
    @Multipart
    fun getRecognize(@Part("picture\"; filename=\"picture.jpg") file: RequestBody): Call<ImResponse>

    @POST("saleability/v4/process")
    fun getProcess(@Body input: ImProcessRequest): Call<ImResponse>

    @POST("saleability/v4/processCar")
    fun getProcessCar(@Body input: ImProcessRequest): Call<ImResponse>

}
