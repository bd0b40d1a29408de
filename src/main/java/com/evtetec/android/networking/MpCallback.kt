package com.evtetec.android.networking

import java.net.HttpURLConnection.HTTP_NOT_MODIFIED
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
