/*
 * Logs each HTTP request and response that passes through the interceptor chain: a start line, the
 * headers with credential values masked, and the body. Exceptions thrown while logging are caught
 * and logged, so the call itself goes on and the response from proceed is returned as it came.
 * Each message is split on newlines and printed one line at a time through println, which
 * subclasses can override to send output elsewhere; with truncateLongBodies set, a message stops
 * after MAX_LINES_COUNT lines.
 */
package unnamed

import android.util.Log
import okhttp3.Headers
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

open class HttpLoggingInterceptor2 : ChainInterceptor {

    /**
     * When false, every line of every message is printed, however long.
     */
    var truncateLongBodies = true

    @Throws(IOException::class)
    override fun intercept(chain: ChainInterceptor.Chain): Response {
        val request = chain.request()
        try {
            logRequest(request)
        } catch (e: Exception) {
            // Must not crash here.
            AdLogger.e("Can't log request", e)
        }
        // Proceeding sits outside the try blocks, so network IOExceptions still reach the caller.
        val response = chain.proceed(request)
        try {
            logResponse(response)
        } catch (e: Exception) {
            // Must not crash here.
            AdLogger.e("Can't log response", e)
        }
        return response
    }

    @Throws(IOException::class)
    fun logRequest(request: Request) {
        log(Log.INFO, "--> ${request.method()} ${request.url()}")
        log(Log.VERBOSE, headersForLog(request.headers()))
        log(Log.DEBUG, bodyAsString(request))
    }

    @Throws(IOException::class)
    private fun logResponse(response: Response) {
        log(
            Log.INFO,
            ("<-- ${response.code()} ${response.request().method()} ${response.request().url()}"),
        )

        log(Log.VERBOSE, headersForLog(response.headers()))
        log(Log.DEBUG, bodyAsString(response))
    }

    // Header lines as "name: value", with credential headers masked.
    private fun headersForLog(headers: Headers): String =
        buildString {
            for (index in 0 until headers.size()) {
                val name = headers.name(index)
                // Matching ignores case, as HTTP header names are case-insensitive.
                val isSecret = name.equals("Authorization", ignoreCase = true) ||
                    name.equals("Cookie", ignoreCase = true) ||
                    name.equals("Set-Cookie", ignoreCase = true)
                append(name).append(": ").append(if (isSecret) "***" else headers.value(index)).append('\n')
            }
        }

    /**
     * start marks the newline that ended the previous line and begins at -1; e.g. "a\nb" prints
     * "a" (start becomes 1), then "b" (start becomes 3), then stops. An empty message prints
     * nothing, and a trailing newline adds no empty line.
     */
    private fun log(priority: Int, logMessage: String?) {
        if (logMessage == null) return
        var i = 0
        var start = -1
        while (start < logMessage.length - 1) {
            if (!truncateLongBodies || i < MAX_LINES_COUNT) {
                start += 1
                start = printLine(logMessage, priority, start)
                i++
            } else {
                break
            }
        }
        // Appended only when MAX_LINES_COUNT lines were printed and more of the message remains.
        if (i == MAX_LINES_COUNT && start < logMessage.length - 1) println(priority, "...")
    }

    /**
     * Prints from newLine up to the next newline or the end of the message and returns that end
     * index, which log then steps past.
     */
    private fun printLine(
        logMessage: String,
        priority: Int,
        newLine: Int,
    ): Int {
        var newLine = newLine
        var end = logMessage.indexOf('\n', startIndex = newLine)
        if (end == -1) end = logMessage.length

        println(priority, logMessage.substring(startIndex = newLine, endIndex = end))
        newLine = end
        return newLine
    }

    /**
     * Priorities other than these five are dropped without output.
     */
    protected open fun println(
        priority: Int,
        logMessage: String,
    ) {
        when (priority) {
            Log.INFO -> AdLogger.i(logMessage)
            Log.DEBUG -> AdLogger.d(logMessage)
            Log.ERROR -> AdLogger.e(logMessage)
            Log.VERBOSE -> AdLogger.v(logMessage)
            Log.WARN -> AdLogger.w(logMessage)
        }
    }

    companion object {
        // Maximum number of lines logged per message while truncateLongBodies is set.
        @Suppress("MagicNumber")
        const val MAX_LINES_COUNT = 256
    }
}
