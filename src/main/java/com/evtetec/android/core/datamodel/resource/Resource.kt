/*
 * Wraps a result with a status of success, error or loading, plus optional data, a message and
 * error details. Factory methods build each state. fromResponse turns a Retrofit response into a
 * success carrying its body, or into an error carrying the HTTP code and details parsed from the
 * error body in one of two formats.
 */
package com.evtetec.android.core.datamodel.resource

import com.evtetec.android.networking.parseBffError
import com.evtetec.android.networking.parseCapiError
import retrofit2.Response

data class Resource<out T>(
    val status: ResourceStatus,
    val data: T?,
    val message: String?,
    val errorStatusCode: Int? = null,
    /*
        when using BFF, there will be more info with error code
     */
    val errorCode: String? = null
) {
    companion object {
        @JvmStatic
        fun <T> success(data: T?): Resource<T> {
            return Resource(ResourceStatus.SUCCESS, data, null, null, null)
        }

        @JvmStatic
        @JvmOverloads
        fun <T> error(msg: String? = null, data: T? = null, httpStatusCode: Int? = null, errorCode: String? = null): Resource<T> {
            return Resource(ResourceStatus.ERROR, data, msg, httpStatusCode, errorCode)
        }

        @JvmStatic
        @JvmOverloads
        fun <T> loading(data: T? = null): Resource<T> {
            return Resource(ResourceStatus.LOADING, data, null, null, null)
        }

        @JvmStatic
        fun <T> fromResponse(
            response: Response<T>,
            isBffErrorFormat: Boolean = true
        ): Resource<T> = if (response.isSuccessful) {
            // The body may be null, for example on an empty 2xx response, and is still wrapped as
            // success.
            success(response.body())
        } else {
            if (isBffErrorFormat) {
                // If there is no error body, apiError is null, e.g. a 404 without a body gives
                // ERROR with null message and code but httpStatusCode 404.
                val apiError = response.errorBody()?.run { parseBffError() }

                error(
                    msg = apiError?.message,
                    data = null,
                    httpStatusCode = response.code(),
                    errorCode = apiError?.code
                )
            } else {
                // The non-BFF parser supplies only a message, so errorCode is always null here.
                error(
                    msg = response.errorBody()?.run { parseCapiError() },
                    data = null,
                    httpStatusCode = response.code(),
                    errorCode = null
                )
            }
        }
    }
}
