/*
 * Posts banner display metrics, with the app version name, to the configured metrics endpoint's
 * /displays path for Android. Exceptions from building or posting the request are logged and
 * swallowed.
 */
package nl.brisabex.android.mpapi

import nl.brisabex.android.capi.json.BannerMetricsData
import kotlin.coroutines.cancellation.CancellationException
import unnamed.AdLogger
import com.evtetec.android.core.networking.CurrentApiConfig
import unnamed.AppVersionProvider
import unnamed.BannerMetricApi
import unnamed.BannerMetricsRequest

class BannerTrackerNewApi(val newApiService: BannerMetricApi,
                          val appVersionProvider: AppVersionProvider)  {

    suspend fun trackBannerMetric(data: BannerMetricsData) {

        val url = CurrentApiConfig.apiConfig.metricsEndPoint + "/displays?platform=Android"
        try {
            val request = BannerMetricsRequest.fromMetricsData(data)

            val versionName = appVersionProvider.appVersionName()

            newApiService.postBannerMetric(url, request, versionName)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            AdLogger.e(e, "exception caught")
        }
    }
}
