/*
 * Builds Retrofit service interfaces for the barcode, LP and Syi2 endpoints, all sharing one
 * setup: the injected call factory wrapped in NoIOExceptionCallFactory, and Jackson with the
 * camel-case mapper. Each new* method reads the app's bffEndPoint at call time and builds a fresh
 * Retrofit, so a changed endpoint is picked up.
 */
package com.evtetec.android.features.syi.network

import com.evtetec.android.base.Mapper
import com.evtetec.android.features.syi.barcode.BarcodeApi
import com.evtetec.android.features.syi.lp.LpApi
import nl.brisabex.android.bffapi.NoIOExceptionCallFactory
import nl.brisabex.android.MpApplication
import okhttp3.Call
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory

/**
 * Factory responsible for creating instances of api(s).
 */
class Syi2ApiFactory(private val callFactory: Call.Factory) {

    /**
     * Retrofit rejects a base URL without a trailing slash, so each caller appends "/".
     */
    private fun newRetrofit(baseUrl: String): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(JacksonConverterFactory.create(Mapper.getCamelCase()))
        .callFactory(NoIOExceptionCallFactory(callFactory))
        .build()

    fun newBarcodeApiService(): BarcodeApi =
        newRetrofit(MpApplication.getInstance().apiConfig.bffEndPoint + "/").create(BarcodeApi::class.java)

    fun newLpApiService(): LpApi =
        newRetrofit(MpApplication.getInstance().apiConfig.bffEndPoint + "/").create(LpApi::class.java)

    fun newSyi2ApiService(): Syi2Api =
        newRetrofit(MpApplication.getInstance().apiConfig.bffEndPoint + "/").create(Syi2Api::class.java)
}
