/*
 * Rewrites each request passing through this OkHttp interceptor: it appends fixed query parameters
 * (API version, session values, screen size in mm, app version, login state and more) and sets
 * User-Agent, Authorization, Obmelin, DalsaLio, tenant and locale headers before calling
 * chain.proceed. All values are read from global singletons on each request. Since header()
 * replaces same-named values, later header steps override earlier ones.
 */
package nl.brisabex.android.bffapi

import com.evtetec.android.base.settings.HzDebugSettings
import com.evtetec.android.core.utils.AppInfoProvider
import nl.brisabex.android.MpApplication
import nl.brisabex.android.apis.ApiProvider
import nl.brisabex.android.datamodel.MpDataModel
import nl.brisabex.android.datamodel.MpSettings
import nl.brisabex.android.utils.obmelin.ObmelinWrapper
import nl.brisabex.android.utils.dalsalio.DalsaLioWrapper
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import java.util.Locale

/**
 * API Interceptor that will add shared API stuff (headers, query parameters, etc.) to the call.
 */
class SharedApiInterceptor @JvmOverloads constructor(private val hzDebugSettings: HzDebugSettings = HzDebugSettings()) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val mp = MpApplication.getInstance()

	    var originalRequest = chain.request()

        // addQueryParameter appends, so a name already present in the URL would appear twice.
        val updatedUrlBuilder = originalRequest.url
            .newBuilder()
            .addQueryParameter("api_ver", CAPI3_VERSION)
            .addQueryParameter("session", MpSettings.getUniqueSessionId())
            .addQueryParameter("gaClientId", MpSettings.getUniqueSessionIdSha256())
            .addQueryParameter("screenWidth", mp.screenWidthInMm.toString())
            .addQueryParameter("screenHeight", mp.screenHeightInMm.toString())
            .addQueryParameter("app_ver", MpDataModel.getAppVersionString())
            .addQueryParameter("magic_number", MpSettings.getLuckyNumber().toString())
            .addQueryParameter("user_state", if (MpDataModel.isUserLoggedIn()) "1" else "0")

        val updatedRequestBuilder = originalRequest.newBuilder()

        val ua = System.getProperty("http.agent")
        // With no http.agent property, the request keeps its own User-Agent.
        if (!ua.isNullOrEmpty()) {
            updatedRequestBuilder.header("User-Agent", "$ua AppVersion-${AppInfoProvider.getPureAppVersionString()}")
        }

        // addHeader appends, so an Authorization header already on the request is kept as well.
        updatedRequestBuilder.addHeader("Authorization", "Bearer " + ApiProvider.getInstance().mergedApi.currentToken)

        // add Obmelin headers
        for ((key, value) in ObmelinWrapper.extraObmelinHeaders()) {
            updatedRequestBuilder.header(key, value)
        }

        // Gets the request as it arrived, without the parameters and headers added by this method.
        val extraHeaders = DalsaLioWrapper.get().extraDalsaLioHeadersBlocking(originalRequest)
        // add DalsaLio headers if applicable
        for ((key, value) in extraHeaders) {
            // Applied after the Obmelin headers, so a DalsaLio header with the same name
            // replaces the Obmelin value.
            updatedRequestBuilder.header(key, value)
        }

        // These are set after both header maps, so they win over same-named entries from them; the
        // tenant is uppercased with the device's default locale.
        val tenantHeaderValue = MpApplication.getInstance().getTenant().getTenantName().uppercase(Locale.getDefault())
        updatedRequestBuilder.header("ECG-Tenant", tenantHeaderValue)
        val localeHeaderValue = MpApplication.getInstance().getLocaleAsString()
        updatedRequestBuilder.header("ECG-Locale", localeHeaderValue)

        updatedRequestBuilder.url(updatedUrlBuilder.build())

        return chain.proceed(updatedRequestBuilder.build())
    }

    companion object {
        private const val CAPI3_VERSION = "3.17"
    }
}
