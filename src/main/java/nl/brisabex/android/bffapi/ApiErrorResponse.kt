/*
 * Failure variant of ApiResponse, carrying an optional HTTP status, a message and an optional
 * error code.
 */
package nl.brisabex.android.bffapi

data class ApiErrorResponse<T>(
    val httpStatusCode: Int? = null,
    val errorMessage: String,
    val errorCode: String? = null
) : ApiResponse<T>()
