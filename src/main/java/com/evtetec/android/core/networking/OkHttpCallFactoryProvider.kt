/*
 * Builds and caches an OkHttp call factory with 30-second read and connect timeouts, the tracking,
 * shared-API and AppliedAfterInterceptor interceptors, and the given authenticator, plus extra
 * logging and inspection interceptors in debug builds. getOkHttpCallFactory builds the client on
 * its first call and returns that same instance afterwards. Because of this, the context passed on
 * later calls has no effect. buildCallFactory itself makes a new client on every call.
 */
package com.evtetec.android.core.networking

import android.content.Context
import com.evtetec.android.base.BaseApplication
import com.evtetec.android.base.settings.HzNetworkSettings
import com.evtetec.android.base.settings.HzNetworkSettingsImpl
import com.evtetec.android.base.settings.HzSettings
import nl.brisabex.android.CurlInterceptorUtil
import nl.brisabex.android.DebugInterceptorUtil
import com.evtetec.android.core.networking.util.HzToggleableInterceptorInstances
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Authenticator
import okhttp3.Cache
import okhttp3.Call
import okhttp3.Interceptor
import okhttp3.OkHttpClient

private const val MB_IN_BYTES = 1_048_576L
/**
 * 2 × 1,048,576 gives a disk cache of 2,097,152 bytes.
 */
private const val HTTP_CACHE_SIZE_IN_MB = 2L
internal const val HTTP_TIMEOUT = 30L // seconds

class OkHttpCallFactoryProvider(
    val trackingInterceptor: Interceptor,
    val newApiAuthenticator: Authenticator,
    val sharedApiInterceptor: Interceptor,
    val networkSettings: HzNetworkSettings = HzNetworkSettingsImpl(HzSettings.getInstance()),
) {
    private var okCallFactory: Call.Factory? = null

    fun buildCallFactory(context: Context? = null): Call.Factory {
        val builder = OkHttpClient.Builder().apply {
            // Without a context there is no cache directory, so the client runs with no HTTP cache
            // at all.
            if (context != null) {
                cache(Cache(File(context.cacheDir, "capi"), HTTP_CACHE_SIZE_IN_MB * MB_IN_BYTES))
            }
            readTimeout(HTTP_TIMEOUT, TimeUnit.SECONDS)
            connectTimeout(HTTP_TIMEOUT, TimeUnit.SECONDS)
            // Application interceptors run in the order they are added, so tracking sees each
            // request first and AppliedAfterInterceptor sees it last.
            addInterceptor(trackingInterceptor)
            addInterceptor(sharedApiInterceptor)
            addInterceptor(AppliedAfterInterceptor())
            authenticator(newApiAuthenticator)

            if (BaseApplication.isDebug()) {
                HttpLoggingWrapper.addInterceptorTo(this, networkSettings)
                DebugInterceptorUtil.addInterceptorTo(this)
                // Added as a network interceptor, so chucker sees requests as sent on the wire,
                // after the application interceptors above.
                addNetworkInterceptor(HzToggleableInterceptorInstances.chucker)
            }
            // Added in every build type, after the debug-only interceptors.
            CurlInterceptorUtil.addInterceptorTo(this)
        }

        return builder.build()
    }

    /**
     * Optional context for proper use of okhttp caching
     * http-cache will be stored in private cache dir.
     */
    fun getOkHttpCallFactory(context: Context? = null): Call.Factory {
        return okCallFactory ?: buildCallFactory(context).also { okCallFactory = it }
    }
}
