package nl.brisabex.android.bffapi

import okhttp3.Interceptor
import okhttp3.Response

/**
 * This interceptor reads the custom `HZ-Applied-After-Ms` response header.
 *
 * When the header holds a positive number of milliseconds, the interceptor waits that long
 * (at most [MAX_DELAY_MS]) before returning the response.
 */
internal class AppliedAfterInterceptor : Interceptor {
  override fun intercept(chain: Interceptor.Chain): Response {
    val response = chain.proceed(chain.request())

    // A missing, non-numeric, zero or negative header means no wait. For example, "5000" waits
    // 3000 ms because of the cap.
    val delay = response.header(HZ_APPLIED_AFTER_MS)?.toLongOrNull() ?: 0L
    if (delay > 0) {
      sleepSafe(delay)
    }

    return response
  }

  private fun sleepSafe(delayMs: Long) {
    try {
      // This blocks the thread running the call, and the response is returned unchanged
      // afterwards.
      Thread.sleep(minOf(delayMs, MAX_DELAY_MS))
    } catch (e: InterruptedException) {
    }
  }

  private companion object {
    const val HZ_APPLIED_AFTER_MS = "HZ-Applied-After-Ms"
    const val MAX_DELAY_MS = 3_000L
  }
}
