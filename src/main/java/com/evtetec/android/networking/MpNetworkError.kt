package com.evtetec.android.networking

import okhttp3.ResponseBody

/**
 * A failed network call: either an HTTP error response (status code and error body) or a failure without a response
 * (the cause, or just a message).
 */
class MpNetworkError private constructor(
    message: String?,
    cause: Throwable?,
    val responseBody: ResponseBody?,
    val statusCode: Int?,
) : Exception(message, cause) {

    constructor(responseBody: ResponseBody?, statusCode: Int) : this("HTTP $statusCode", null, responseBody, statusCode)

    constructor(cause: Throwable) : this(cause.message, cause, null, null)

    constructor(message: String?) : this(message, null, null, null)
}
