/*
 * Assembles the client for the bff backend. An OkHttp call factory gets timeouts, interceptors, an
 * authenticator and TLS setup. A Retrofit instance wraps it so I/O failures come back as
 * responses, converts JSON with a camel-case Jackson mapper, exposes calls as LiveData and posts
 * callbacks to the main thread. The service is created from getRetrofit. A factory set in
 * mockedCallFactory replaces the OkHttp one, so it has to be assigned before the service or
 * Retrofit is requested.
 */
package nl.brisabex.android.bffapi

import android.os.Handler
import android.os.Looper
import com.evtetec.android.core.networking.CurrentApiConfig
import com.evtetec.android.base.Mapper
import com.evtetec.android.core.tracking.analytics.AnalyticsTracker
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic
import nl.brisabex.android.CurlInterceptorUtil
import nl.brisabex.android.MpApplication
import nl.brisabex.android.mpapi.BffApiService
import nl.brisabex.android.mpapi.NewApiAuthenticator
import nl.brisabex.android.utils.TrustUtil
import okhttp3.Call
import org.koin.java.KoinJavaComponent
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import com.evtetec.android.networking.AppliedAfterInterceptor

/**
 * Builder of the bff api client
 */
object BffApiServiceBuilder {
  private var retrofit: Retrofit? = null

  private var apiService: BffApiService? = null

  /**
   * When not null, buildCallFactory returns it as is, skipping the interceptors, the authenticator
   * and the TLS setup.
   */
  var mockedCallFactory: Call.Factory? = null

  val okHttpCallFactory: Call.Factory
    get() = okCallFactory ?: buildCallFactory()

  fun buildCallFactory(): Call.Factory {
    mockedCallFactory?.let {
      return it
    }
    // OkHttp runs application interceptors in the order they are added, so SharedApiInterceptor
    // sees each request before AppliedAfterInterceptor does.
    val okHttpClientBuilder =
        OkHttpClient.Builder()
            .readTimeout(30L, TimeUnit.SECONDS)
            .connectTimeout(30L, TimeUnit.SECONDS)
            .addInterceptor(SharedApiInterceptor())
            .addInterceptor(AppliedAfterInterceptor())
            .authenticator(NewApiAuthenticator(KoinJavaComponent.get(AnalyticsTracker::class.java)))

    // Both helpers change the builder in place, so they must run before build().
    CurlInterceptorUtil.addInterceptorTo(okHttpClientBuilder)
    TrustUtil.get().addSslSocketFactoryTo(okHttpClientBuilder)
    return okHttpClientBuilder.build()
  }

  /*
   * We use '/' explicitly because API path should end with '/'.
   * For more information see javadoc of Retrofit class.
   */
  private fun createRetrofit(okCallFactory: Call.Factory): Retrofit {
    // The base URL is read from CurrentApiConfig each time this runs. The callback executor posts
    // each callback runnable to the main looper.
    return Retrofit.Builder()
        .baseUrl("${CurrentApiConfig.apiConfig.bffEndPoint}/")
        .addConverterFactory(JacksonConverterFactory.create(Mapper.getCamelCase()))
        .addCallAdapterFactory(LiveDataCallAdapterFactory())
        .callFactory(NoIOExceptionCallFactory(okCallFactory))
        .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
        .build()
  }

  private fun buildApiService(): BffApiService {
    return getRetrofit().create(BffApiService::class.java)
  }

  val bffService: BffApiService
    get() = apiService ?: buildApiService()

  @JvmStatic
  fun getRetrofit(): Retrofit {
    return retrofit ?: createRetrofit(okHttpCallFactory)
  }

  /**
   * Sets both references to null, so the getters build new instances that pick up the current
   * bffEndPoint.
   */
  fun reset() {
    retrofit = null
    apiService = null
  }

  private val okCallFactory: Call.Factory? = null
}
