package unnamed

import java.io.IOException
import okhttp3.Response

/** Opens a connection to the target server and proceeds to the next interceptor. */
object ConnectInterceptor : Interceptor {
  @Throws(IOException::class)
  override fun intercept(chain: Interceptor.Chain): Response {
    // Any other chain type throws ClassCastException here.
    val realChain = chain as RealInterceptorChain
    val exchange =
      realChain.call.initExchange(chain)
    // Interceptors after this one receive the chain that carries the opened exchange.
    val connectedChain =
      realChain.copy(exchange = exchange)
    return connectedChain.proceed(realChain.request)
  }
}
