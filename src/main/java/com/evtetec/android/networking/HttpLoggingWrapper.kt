/*
 * OkHttp interceptor that forwards each call to one of two loggers it owns, choosing between them
 * on every call by prettyLoggerEnabled; okHttpLevel and truncateLongBodies read and write settings
 * on those loggers instead of storing values of their own. The companion keeps one shared
 * INSTANCE, and addInterceptorTo copies values from HzNetworkSettings into it before adding it to
 * a builder, so all clients configured this way share it and take on the settings of the latest
 * call.
 */
package com.evtetec.android.networking

import com.evtetec.android.base.settings.HzNetworkSettings
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Small wrapper that will switch between a normal HttpLoggingInterceptor and the PrettyHttpLoggingInterceptor.
 *
 * Use [addInterceptorTo] to configure a builder.
 */
class HttpLoggingWrapper : Interceptor {
    var prettyLoggerEnabled: Boolean = true
    var okHttpLevel: HttpLoggingInterceptor.Level
        get() = defaultLogger.level
        set(value) {
            defaultLogger.level = value
        }
    var truncateLongBodies: Boolean
        get() = prettyLogger.truncateLongBodies
        set(value) { prettyLogger.truncateLongBodies = value }
    private val defaultLogger = HttpLoggingInterceptor()
    private val prettyLogger = PrettyHttpLoggingInterceptor()

    override fun intercept(chain: Interceptor.Chain): Response {
        return if (prettyLoggerEnabled) {
            prettyLogger.intercept(chain)
        } else {
            defaultLogger.intercept(chain)
        }
    }

    companion object {
        @JvmField
        val INSTANCE = HttpLoggingWrapper()

        @JvmStatic
        fun addInterceptorTo(builder: OkHttpClient.Builder, settings: HzNetworkSettings) {
            INSTANCE.also {
                it.prettyLoggerEnabled = settings.getPrettyNetworkLoggerEnabled()
                // valueOf throws IllegalArgumentException if the stored level name matches no
                // Level constant.
                it.okHttpLevel = HttpLoggingInterceptor.Level.valueOf(settings.getNetworkLogLevel())
                it.truncateLongBodies = settings.getPrettyNetworkLoggerTruncateLongBodies()
                builder.addInterceptor(it)
            }
        }
    }
}
