/*
 * Logs each HTTP request and response to Logcat: method and URL at INFO, headers at VERBOSE and
 * the body at DEBUG, with JSON bodies re-indented by prettify. intercept logs the request, passes
 * it on, then logs the response. A failure while logging is reported and swallowed, so the call
 * itself still goes through. Text is printed as one Logcat line per line of input, and with
 * truncateLongBodies set only the first MAX_LINES_COUNT lines of each block appear, followed by
 * "...".
 */
package com.evtetec.android.networking

import android.util.Log
import java.io.IOException
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.Response
import okio.Buffer
import okio.GzipSource

private const val TAG = "PrettyHttpLoggingInterceptor-net"
private const val TAB_SIZE = 2

open class PrettyHttpLoggingInterceptor : Interceptor {
    companion object {
        const val MAX_LINES_COUNT = 256
    }

    var truncateLongBodies = true

    /**
     * Open; overriding it redirects every printed line away from Logcat.
     */
    protected open fun println(level: Int, message: String) {
        Log.println(level, TAG, message)
    }

    private fun log(level: Int, data: String?) {
        if (data == null) return

        // next holds the index of the last newline printed (-1 at the start), so each step begins
        // one past it. For "a\nb" the lines "a" and "b" are printed, while the trailing newline in
        // "a\n" ends the loop without an empty line.
        var next: Int = -1
        var index: Int = 0
        while (next < (data.length - 1) && (!truncateLongBodies || index < MAX_LINES_COUNT)) {
            next = printLine(data, level, ++next)
            index++
        }

        // Printed only when some lines were left unprinted.
        if (next < (data.length - 1)) {
            println(level, "...")
        }
    }

    /**
     * Prints from startIndex up to, but not including, the next '\n' or the end of the text, and
     * returns that end index.
     */
    private fun printLine(data: String, level: Int, startIndex: Int): Int {
        val to: Int = data.indexOf('\n', startIndex).takeIf { it != -1 } ?: data.length
        val substring = data.substring(startIndex, to)
        println(level, substring)
        return to
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()

        try {
            logRequest(request)
        } catch (e: Exception) {
            Log.e(TAG, "Can't log request", e)
        }

        val response: Response = chain.proceed(request)

        try {
            logResponse(response)
        } catch (e: Exception) {
            Log.e(TAG, "Can't log response", e)
        }

        return response
    }

    @Throws(IOException::class)
    fun logRequest(request: Request) {
        log(Log.INFO, "--> ${request.method} ${request.url}")
        log(Log.VERBOSE, "${request.headers}")
        log(Log.DEBUG, request.bodyAsString())
    }

    @Throws(IOException::class)
    private fun logResponse(response: Response) {
        log(Log.INFO, "<-- ${response.code} ${response.request.method} ${response.request.url}")
        log(Log.VERBOSE, "${response.headers}")
        log(Log.DEBUG, response.bodyAsString())
    }
}

@Throws(IOException::class)
private fun Response.bodyAsString(): String? {
    val responseBody = body ?: return null
    val contentLength = responseBody.contentLength()
    val type = responseBody.contentType()
    val charset: Charset = type?.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8
    // A contentLength of -1 means the length is unknown and the body is still read; only an
    // explicit 0 skips it.
    if (contentLength == 0L) return null
    if (type.isBinaryData()) return "<BINARY DATA>"

    val source = responseBody.source()
    // Buffers the whole body and reads from a clone, so the body stays unread for the code that
    // receives the response.
    source.request(Long.MAX_VALUE)
    var buffer = source.buffer
    // For gzip-encoded bodies the clone is decompressed into a fresh buffer before decoding; the
    // charset falls back to UTF-8 when the content type names none.
    if ("gzip".equals(headers["Content-Encoding"], ignoreCase = true)) {
        GzipSource(buffer.clone()).use { gzippedBody ->
            buffer = Buffer()
            buffer.writeAll(gzippedBody)
        }
    }
    val string = buffer.clone().readString(charset)
    return if (type.isJsonData()) string.prettify() else string
}

@Throws(IOException::class)
private fun Request.bodyAsString(): String? {
    val requestBody = body ?: return null
    val type = requestBody.contentType()
    val charset: Charset = type?.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8
    if (type.isBinaryData()) return "<BINARY DATA>"

    // The request body is serialized into a local Buffer to get its text.
    val buffer = Buffer()
    requestBody.writeTo(buffer)
    val string = buffer.readString(charset)
    return if (type.isJsonData()) string.prettify() else string
}

/**
 * Only the form-data subtype, as in multipart/form-data, is treated as binary; every other type is
 * decoded as text.
 */
private fun MediaType?.isBinaryData(): Boolean = this?.subtype == "form-data"

private fun MediaType?.isJsonData(): Boolean = this?.subtype == "json"

private fun StringBuilder.newLine(indents: Int) {
    append('\n')
    repeat(indents) { append(" ") }
}

/**
 * Indents JSON text; brackets and commas inside quoted strings (escaped quotes included) don't
 * start new lines.
 */
fun String.prettify(): String {
    val prettyString = StringBuilder()
    var indents = 0
    var inQuote = false
    var escaped = false
    for (char in toCharArray()) {
        // A character after a backslash inside a string (such as \") is copied as it is.
        if (escaped) {
            escaped = false
            prettyString.append(char)
            continue
        }
        // The backslash itself is appended by the else branch below; only the character after it
        // skips the bracket and quote handling.
        if (inQuote && char == '\\') escaped = true
        // Example: {"a":[1,2]} becomes { then "a":[ indented by 2, then 1, and 2 indented by 4,
        // then ] at 2 and } at 0, each on its own line.
        when (char) {
            '{', '[' -> {
                if (!inQuote) indents += TAB_SIZE
                prettyString.append(char)
                if (!inQuote) prettyString.newLine(indents)
            }
            '"' -> {
                inQuote = !inQuote
                prettyString.append(char)
            }
            ',' -> {
                prettyString.append(char)
                if (!inQuote) prettyString.newLine(indents)
            }
            '}', ']' -> {
                if (!inQuote) indents -= TAB_SIZE
                if (!inQuote) prettyString.newLine(indents)
                prettyString.append(char)
            }
            else -> prettyString.append(char)
        }
    }
    return prettyString.toString()
}
