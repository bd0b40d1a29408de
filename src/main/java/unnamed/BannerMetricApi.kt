/*
 * Suspending Retrofit POST that sends banner metrics to a caller-given URL, with the app version
 * in an app_ver header.
 */
package unnamed

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

interface BannerMetricApi {

    @POST
    suspend fun postBannerMetric(
        @Url url: String,
        @Body data: BannerMetricsRequest,
        @Header("app_ver") appVer: String,
    ): Void?
}
