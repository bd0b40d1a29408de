/*
 * Success variant of ApiResponse; ApiResponse.create builds it only for a non-null body that is
 * not a 204.
 */
package nl.brisabex.android.bffapi

data class ApiSuccessResponse<T>(val body: T) : ApiResponse<T>()
