/*
 * Converts a retrofit Response into a Resource. Any 2xx code gives success with the body, which
 * may be null. Other codes give an error carrying the HTTP status and a message parsed from the
 * error body in the BFF or CAPi format.
 */
package com.evtetec.android.networking

import com.evtetec.android.core.datamodel.resource.Resource
import retrofit2.Response

fun <T> fromResponse(response: Response<T>, isBffErrorFormat: Boolean = true): Resource<T> {
    return if (response.isSuccessful) {
        Resource.success(response.body())
    } else {
        // In both branches a missing error body leaves msg null, since the parsers are only called
        // on a non-null body.
        if (isBffErrorFormat) {
            val newApiError = response.errorBody()?.let { it.parseBffError() }
            Resource.error(
                msg = newApiError?.message,
                statusCode = response.code(),
                errorCode = newApiError?.code,
            )
        } else {
            Resource.error(
                msg = response.errorBody()?.let { it.parseCapiError() },
                statusCode = response.code(),
            )
        }
    }
}

fun <T> Response<T>?.toResource(isBffErrorFormat: Boolean = true): Resource<T> {
    return if (this == null) {
        Resource.error()
    } else {
        fromResponse(this, isBffErrorFormat)
    }
}
