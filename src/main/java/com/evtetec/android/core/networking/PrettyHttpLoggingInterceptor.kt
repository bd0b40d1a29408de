/*
 * Logs each request and its response through Timber. Every message is split at line breaks, and
 * when truncateLongBodies is set at most MAX_LINES_COUNT lines are printed. intercept logs the
 * request, proceeds, then logs the response, catching any exception thrown while logging so
 * logging cannot fail the call, while exceptions from chain.proceed still propagate. Method and
 * URL are logged at INFO, headers at VERBOSE and body text at DEBUG. Subclasses can redirect
 * output by overriding println.
 */
package com.evtetec.android.core.networking

import android.util.Log
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import timber.log.Timber

/**
 * Pretty print HTTP logs.
 */
open class PrettyHttpLoggingInterceptor : Interceptor {

    /**
     * Truncate long bodies to at most [MAX_LINES_COUNT] printed lines.
     */
    var truncateLongBodies: Boolean = true

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
        val request = chain.request()
        try {
            logRequest(request)
        } catch (e: Exception) {
            Timber.e(e, "Can't log request")
        }

        val response = chain.proceed(request)
        try {
            logResponse(response)
        } catch (e: Exception) {
            Timber.e(e, "Can't log response")
        }
        return response
    }

    @Throws(IOException::class)
    fun logRequest(request: Request) {
        log(Log.INFO, "--> ${request.method} ${request.url}")
        log(Log.VERBOSE, request.headers.toString())
        log(Log.DEBUG, bodyAsString(request))
    }

    @Throws(IOException::class)
    private fun logResponse(response: okhttp3.Response) {
        log(Log.INFO, "<-- ${response.code} ${response.request.method} ${response.request.url}")
        log(Log.VERBOSE, response.headers.toString())
        log(Log.DEBUG, bodyAsString(response))
    }

    private fun log(logLevel: Int, message: String?) {
        // A null body text logs nothing. An empty string also prints nothing, since the loop
        // condition -1 < -1 fails at once.
        if (message == null) {
            return
        }

        var linesCount = 0
        var start = -1
        // start marks the last consumed line break. For "a\nb" the loop prints "a" (start becomes
        // 1), then "b" (start becomes 3), and stops because 3 is not below 2. A trailing newline
        // adds no empty line.
        while (start < message.length - 1 && (!truncateLongBodies || linesCount < MAX_LINES_COUNT)) {
            // Skip past the previous line break
            start++
            start = printLine(message, logLevel, start)
            linesCount++
        }
        // This is true only when the line cap stopped the loop with text still left, so "..."
        // marks the truncation.
        if (start < message.length - 1) {
            println(logLevel, "...")
        }
    }

    private fun printLine(message: String, logLevel: Int, startIndex: Int): Int {
        var lineBreakIndex = message.indexOf('\n', startIndex)
        // The last line has no break, so it runs to the end of the message. The returned length
        // then ends the caller's loop.
        if (lineBreakIndex == -1) {
            lineBreakIndex = message.length
        }
        val line = message.substring(startIndex, lineBreakIndex)
        println(logLevel, line)
        return lineBreakIndex
    }

    protected open fun println(logLevel: Int, message: String) {
        // Levels other than these five, such as Log.ASSERT, print nothing.
        when (logLevel) {
            Log.VERBOSE -> Timber.v(message)
            Log.DEBUG -> Timber.d(message)
            Log.INFO -> Timber.i(message)
            Log.WARN -> Timber.w(message)
            Log.ERROR -> Timber.e(message)
        }
    }

    companion object {
        const val MAX_LINES_COUNT = 256
    }
}
