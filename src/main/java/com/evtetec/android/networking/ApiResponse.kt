/*
 * Turns Retrofit outcomes into one of three results: a thrown error or an unsuccessful response
 * becomes ApiErrorResponse, a successful response with no body or status 204 becomes
 * ApiEmptyResponse, and any other success becomes ApiSuccessResponse. Both error paths take their
 * message and code from NetworkErrorsUtils.
 */
package com.evtetec.android.networking

import retrofit2.Response

/**
 * Common class used by API responses.
 *
 * @param T the type of the response object
 */
sealed class ApiResponse<T> {
    companion object {
        fun <T> create(error: Throwable): ApiErrorResponse<T> {
            val error = NetworkErrorsUtils.getNewApiError(MpNetworkError(error))
            return ApiErrorResponse(
                null,
                error.message,
                error.code,
            )
        }

        fun <T> create(response: Response<T>): ApiResponse<T> {
            return if (response.isSuccessful) {
                val body = response.body()
                // Checking for null here is what lets ApiSuccessResponse hold a non-null body.
                if (body == null || response.code() == 204) {
                    ApiEmptyResponse()
                } else {
                    ApiSuccessResponse(body = body)
                }
            } else {
                val errorBody = response.errorBody()
                val newMpError = NetworkErrorsUtils.getNewApiError(MpNetworkError(errorBody, response.code()))
                ApiErrorResponse(response.code(), newMpError.message, newMpError.code)
            }
        }
    }
}
