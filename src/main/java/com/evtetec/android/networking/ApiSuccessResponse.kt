/*
 * Success result; ApiResponse.create builds it only for non-null bodies outside status 204.
 */
package com.evtetec.android.networking

data class ApiSuccessResponse<T>(val body: T) : ApiResponse<T>()
