package unnamed

import unnamed.Body
import retrofit2.http.Header
import unnamed.POST
import retrofit2.http.Url

interface BannerMetricApi {

    @POST
    suspend fun postBannerMetric(
        @Url url: String,
        @Body data: BannerMetricsRequest,
        @Header("app_ver") appVer: String,
    ): Void?
}
