package com.evtetec.android.networking

import java.net.HttpURLConnection.HTTP_NOT_MODIFIED
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The header lookup is case-insensitive, so "ETag" and "Etag" both match.
 */
fun Response<*>.etag(): String? {
    return headers().get("Etag")
}

fun Response<*>.isSuccessfulOrNotModified(): Boolean = isSuccessful || code() == HTTP_NOT_MODIFIED

/**
 * Any code except 304, error codes included, counts as modified.
 */
fun Response<*>.wasModified(): Boolean = code() != HTTP_NOT_MODIFIED

/**
 * A retrofit Callback that hands a successful (or not modified) response to onSuccess, with its ETag, and an error
 * response or a failure to onError as an MpNetworkError.
 */
abstract class MpCallback<T> : Callback<T> {

    abstract fun onSuccess(call: Call<T>, responseData: T?, wasModified: Boolean, etag: String?)

    abstract fun onError(call: Call<T>, error: MpNetworkError)

    override fun onResponse(call: Call<T>, response: Response<T>) {
        if (response.isSuccessfulOrNotModified()) {
            onSuccess(call, response.body(), response.wasModified(), response.etag())
        } else {
            onError(call, MpNetworkError(response.errorBody(), response.code()))
        }
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        onError(call, MpNetworkError(t))
    }
}
