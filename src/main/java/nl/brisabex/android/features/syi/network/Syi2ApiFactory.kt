/*
 * Builds Retrofit service interfaces for the barcode, lp and Syi2 endpoints through one shared
 * construction path. Each public method picks a base URL and passes it to newRetrofit. newRetrofit
 * attaches a camel-case Jackson converter and wraps the injected Call.Factory in
 * NoIOExceptionCallFactory. The local service differs only in taking its URL from the LOCAL
 * environment config rather than the current app config.
 */
package nl.brisabex.android.features.syi.network

import com.evtetec.android.networking.Mapper
import nl.brisabex.android.MpApplication
import nl.brisabex.android.bffapi.NoIOExceptionCallFactory
import nl.brisabex.android.config.TenantApiConfigFactory
import nl.brisabex.android.features.syi.barcode.BarcodeApi
import nl.brisabex.android.features.syi.lp.LpApi
import okhttp3.Call
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory

class Syi2ApiFactory(private val callFactory: Call.Factory) {

    /**
     * Retrofit's baseUrl rejects a URL whose path does not end in '/', so one is appended to the
     * configured endpoint.
     */
    fun newBarcodeApiService(): BarcodeApi =
        newRetrofit("${MpApplication.apiConfig.bffEndPoint}/").create(BarcodeApi::class.java)
    fun newLocalApiService(): Syi2Api = newRetrofit(
        TenantApiConfigFactory.getApiConfig(MpApplication.Environment.LOCAL).bffEndPoint).create(
        Syi2Api::class.java)
    fun newLpApiService(): LpApi = newRetrofit("${MpApplication.apiConfig.bffEndPoint}/").create(LpApi::class.java)

    fun newSyi2ApiService(): Syi2Api =
        newRetrofit("${MpApplication.apiConfig.bffEndPoint}/").create(Syi2Api::class.java)

    private fun newRetrofit(baseUrl: String): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(JacksonConverterFactory.create(Mapper.getCamelCase()))
        .callFactory(NoIOExceptionCallFactory(callFactory))
        .build()
}
