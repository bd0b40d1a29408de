/*
 * Lazily builds two Retrofit instances over the same OkHttp call factory: one for bffEndPoint with
 * camelCase JSON mapping and one for apiEndPoint with snake_case mapping. Both wrap the factory in
 * NoIOExceptionCallFactory and register LiveDataCallAdapterFactory.
 */
package com.evtetec.android.networking

import com.evtetec.android.base.Mapper
import com.evtetec.android.networking.util.LiveDataCallAdapterFactory
import com.evtetec.android.networking.util.NoIOExceptionCallFactory
import okhttp3.Call
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory

class HzRetrofitProvider(
    val apiConfig: MpApiConfig,
    val okCallFactory: Call.Factory,
) {
    val retrofit: Retrofit by lazy {
        // Retrofit rejects a base URL that does not end in a slash, so one is appended to the
        // configured endpoint.
        Retrofit.Builder()
            .baseUrl("${apiConfig.bffEndPoint}/")
            .addConverterFactory(JacksonConverterFactory.create(Mapper.getCamelCase()))
            .addCallAdapterFactory(LiveDataCallAdapterFactory())
            .callFactory(NoIOExceptionCallFactory(okCallFactory))
            .build()
    }

    val capiRetrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl("${apiConfig.apiEndPoint}/")
            .addConverterFactory(JacksonConverterFactory.create(Mapper.getSnakeCased()))
            .addCallAdapterFactory(LiveDataCallAdapterFactory())
            .callFactory(NoIOExceptionCallFactory(okCallFactory))
            .build()
    }
}
