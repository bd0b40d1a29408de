/*
 * Failure result; ApiResponse.create leaves httpStatusCode null when the call threw instead.
 */
package com.evtetec.android.networking

data class ApiErrorResponse<T>(
    val httpStatusCode: Int? = null,
    val errorMessage: String,
    val errorCode: String? = null,
) : ApiResponse<T>()
