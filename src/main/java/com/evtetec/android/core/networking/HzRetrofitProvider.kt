/*
 * Builds three Retrofit clients on first use and caches each one afterwards. All three share one
 * call factory and call adapter, and differ only in base URL and in whether JSON uses camel-case
 * or snake-case names.
 */
package com.evtetec.android.core.networking

import retrofit2.Retrofit
import unnamed.ApiConfig
import unnamed.CallAdapterFactory
import unnamed.HttpCall
import unnamed.JsonConverterFactory
import com.evtetec.android.base.Mapper
import unnamed.OkCallFactoryAdapter

/**
 * This class contains the different Retrofit instances to be used for various functionalities.
 */
class HzRetrofitProvider(
    val apiConfig: ApiConfig,
    val okCallFactory: HttpCall.Factory,
) {
    /**
     * The slash is appended because Retrofit rejects a base URL that does not end in "/". For
     * example, a config value ending in "/api" becomes ".../api/", so relative endpoint paths
     * resolve beneath it.
     */
    val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl("${apiConfig.bffEndPoint}/")
            .addConverterFactory(JsonConverterFactory.create(JsonMapperProvider.camelCase))
            .addCallAdapterFactory(CallAdapterFactory())
            .callFactory(OkCallFactoryAdapter(okCallFactory))
            .build()
    }

    val newApiRetrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl("${apiConfig.newApiEndPoint}/")
            .addConverterFactory(JsonConverterFactory.create(JsonMapperProvider.camelCase))
            .addCallAdapterFactory(CallAdapterFactory())
            .callFactory(OkCallFactoryAdapter(okCallFactory))
            .build()
    }

    /**
     * Unlike the other two clients, this one converts JSON with the snake-cased mapper rather than
     * the camel-case one.
     */
    val capiRetrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl("${apiConfig.apiEndPoint}/")
            .addConverterFactory(JsonConverterFactory.create(JsonMapperProvider.snakeCased))
            .addCallAdapterFactory(CallAdapterFactory())
            .callFactory(OkCallFactoryAdapter(okCallFactory))
            .build()
    }
}
