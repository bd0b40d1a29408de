/*
 * Builds the OkHttp client for network calls, with 30-second read and connect timeouts, the shared
 * interceptor, an AppliedAfterInterceptor and the given authenticator. getOkHttpCallFactory builds
 * it on first use and returns that same instance afterwards, while buildCallFactory makes a new
 * client on every call.
 */
package com.evtetec.android.networking

import com.evtetec.android.base.settings.HzNetworkSettings
import com.evtetec.android.base.settings.HzNetworkSettingsImpl
import com.evtetec.android.base.settings.HzSettings
import nl.brisabex.android.CurlInterceptorUtil
import java.util.concurrent.TimeUnit
import okhttp3.Authenticator
import okhttp3.Call
import okhttp3.Interceptor
import okhttp3.OkHttpClient

class OkHttpCallFactoryProvider(
    val newApiAuthenticator: Authenticator,
    val sharedApiInterceptor: Interceptor,
    val networkSettings: HzNetworkSettings = HzNetworkSettingsImpl(HzSettings.getInstance())
) {

    private var okCallFactory: Call.Factory? = null

    fun buildCallFactory(): Call.Factory {
        // Application interceptors run in the order they are added, so sharedApiInterceptor sees
        // each request before AppliedAfterInterceptor.
        val builder = OkHttpClient.Builder()
            .readTimeout(30L, TimeUnit.SECONDS)
            .connectTimeout(30L, TimeUnit.SECONDS)
            .addInterceptor(sharedApiInterceptor)
            .addInterceptor(AppliedAfterInterceptor())
            .authenticator(newApiAuthenticator)

        CurlInterceptorUtil.addInterceptorTo(builder)

        return builder.build()
    }

    /**
     * Builds the client once and reuses it, so its connection pool and thread pool are shared.
     */
    fun getOkHttpCallFactory(): Call.Factory = okCallFactory ?: buildCallFactory().also { okCallFactory = it }
}
