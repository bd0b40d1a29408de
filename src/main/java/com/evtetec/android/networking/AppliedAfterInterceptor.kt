/*
 * OkHttp interceptor that, once a response arrives, blocks the calling thread for the delay named
 * in the HZ-Applied-After-Ms header and then returns the response unchanged.
 */
package com.evtetec.android.networking

import okhttp3.Interceptor
import okhttp3.Response
import kotlin.math.min

class AppliedAfterInterceptor() : Interceptor {

    private fun sleepSafe(delayInMs: Long) {
        // the delay is capped at 3 seconds
        try {
            Thread.sleep(min(delayInMs, 3000L))
        } catch (ignored: InterruptedException) {
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        // A missing or non-numeric header counts as zero, so no sleep happens.
        val delayInMs = response.header("HZ-Applied-After-Ms")?.toLongOrNull() ?: 0L
        if (delayInMs > 0) {
            sleepSafe(delayInMs)
        }
        return response
    }
}
