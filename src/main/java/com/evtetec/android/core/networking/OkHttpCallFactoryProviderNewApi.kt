/*
 * Builds and caches a second OkHttp call factory that uses only NewApiInterceptor and the
 * authenticator. It has no disk cache and no tracking interceptor. The client is built on the
 * first getOkHttpCallFactory call and reused after that.
 */
package com.evtetec.android.core.networking

import com.evtetec.android.base.BaseApplication
import com.evtetec.android.base.settings.HzNetworkSettings
import com.evtetec.android.base.settings.HzNetworkSettingsImpl
import com.evtetec.android.base.settings.HzSettings
import com.evtetec.android.core.networking.mpapi.NewApiInterceptor
import nl.brisabex.android.CurlInterceptorUtil
import com.evtetec.android.core.networking.util.HzToggleableInterceptorInstances
import java.util.concurrent.TimeUnit
import okhttp3.Authenticator
import okhttp3.Call
import okhttp3.OkHttpClient

class OkHttpCallFactoryProviderNewApi(
    val newApiAuthenticator: Authenticator,
    val newApiInterceptor: NewApiInterceptor,
    private val networkSettings: HzNetworkSettings = HzNetworkSettingsImpl(HzSettings.getInstance()),
) {
    private var okCallFactory: Call.Factory? = null

    private fun buildCallFactory(): Call.Factory {
        val builder = OkHttpClient.Builder().apply {
            // HTTP_TIMEOUT is the internal 30-second constant declared beside
            // OkHttpCallFactoryProvider, so changing it changes both clients.
            readTimeout(HTTP_TIMEOUT, TimeUnit.SECONDS)
            connectTimeout(HTTP_TIMEOUT, TimeUnit.SECONDS)
            addInterceptor(newApiInterceptor)
            authenticator(newApiAuthenticator)

            // Debug builds add HTTP logging and the toggleable chucker network interceptor. Unlike
            // the other provider, this one adds no DebugInterceptorUtil.
            if (BaseApplication.isDebug()) {
                HttpLoggingWrapper.addInterceptorTo(this, networkSettings)
                addNetworkInterceptor(HzToggleableInterceptorInstances.chucker)
            }
            // The curl helper is added in all build types.
            CurlInterceptorUtil.addInterceptorTo(this)
        }

        return builder.build()
    }

    fun getOkHttpCallFactory(): Call.Factory {
        return okCallFactory ?: buildCallFactory().also { okCallFactory = it }
    }
}
