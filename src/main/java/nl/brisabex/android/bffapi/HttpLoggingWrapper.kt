/*
 * Logs HTTP traffic through one of two loggers, chosen at runtime by prettyLoggerEnabled.
 * addInterceptorTo copies the MpSettings values onto the single shared instance before registering
 * it, so those values reach every client that already holds it.
 */
package nl.brisabex.android.bffapi

import com.evtetec.android.networking.PrettyHttpLoggingInterceptor
import kotlin.jvm.JvmStatic
import nl.brisabex.android.datamodel.MpSettings
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

/**
 * An interceptor wrapper that delegates either to a [PrettyHttpLoggingInterceptor] or to a
 * default [HttpLoggingInterceptor], configured from [MpSettings].
 */
class HttpLoggingWrapper : Interceptor {
  companion object {
    @JvmField val INSTANCE = HttpLoggingWrapper()

    @JvmStatic
    fun addInterceptorTo(builder: OkHttpClient.Builder) {
      val wrapper = INSTANCE
      wrapper.prettyLoggerEnabled = MpSettings.getPrettyNetworkLoggerEnabled()
      // valueOf needs the stored string to match a Level constant name exactly, or it throws
      // IllegalArgumentException.
      wrapper.okHttpLevel = HttpLoggingInterceptor.Level.valueOf(MpSettings.getNetworkLogLevel())
      wrapper.truncateLongBodies = MpSettings.getPrettyNetworkLoggerTruncateLongBodies()
      builder.addInterceptor(wrapper)
    }
  }

  private val defaultLogger = HttpLoggingInterceptor()

  private val prettyLogger = PrettyHttpLoggingInterceptor()

  var prettyLoggerEnabled: Boolean = true

  /**
   * Delegates straight to the default logger, so it only affects output while the pretty logger is
   * disabled.
   */
  var okHttpLevel: HttpLoggingInterceptor.Level
    get() = defaultLogger.level
    set(level) {
      defaultLogger.level = level
    }

  var truncateLongBodies: Boolean
    get() = prettyLogger.truncateLongBodies
    set(value) {
      prettyLogger.truncateLongBodies = value
    }

  override fun intercept(chain: Interceptor.Chain): Response =
      if (prettyLoggerEnabled) prettyLogger.intercept(chain) else defaultLogger.intercept(chain)
}
