/*
 * Converts a possibly null Retrofit response to a Resource; null gives an empty error.
 */
@file:JvmName("ResourceKt")

package com.evtetec.android.networking

import retrofit2.Response

fun <T> Response<T>?.toResource(isBffErrorFormat: Boolean = true): Resource<T> {
    return when (val resp = this) {
        null -> Resource.error()
        else -> Resource.fromResponse(resp, isBffErrorFormat)
    }
}
