/*
 * Turns Retrofit results and thrown errors into one of three outcomes: success with a body, empty,
 * or error.
 */
package nl.brisabex.android.bffapi

import com.evtetec.android.networking.MpNetworkError
import com.evtetec.android.networking.NetworkErrorsUtils
import retrofit2.Response

/**
 * Common class used by API responses.
 * @param T the type of the response object
 */
sealed class ApiResponse<T> {
  companion object {
    /**
     * Used for thrown failures, so no HTTP status is set, and the message and code come from
     * NetworkErrorsUtils.
     */
    fun <T> create(error: Throwable): ApiErrorResponse<T> {
      val newApiError = NetworkErrorsUtils.getNewApiError(MpNetworkError(error))
      return ApiErrorResponse(errorMessage = newApiError.message, errorCode = newApiError.code)
    }

    fun <T> create(response: Response<T>): ApiResponse<T> = if (response.isSuccessful) {
      val body = response.body()
      // A 204 counts as empty even if a body object was produced, and so does a successful
      // response with a null body.
      if (body == null || response.code() == 204) {
        ApiEmptyResponse()
      } else {
        ApiSuccessResponse(body)
      }
    } else {
      val errorBody = response.errorBody()
      val code = response.code()
      // The error body and status both feed the error mapping, and the status is also kept on the
      // result.
      val newApiError = NetworkErrorsUtils.getNewApiError(MpNetworkError(errorBody, code))
      ApiErrorResponse(
          httpStatusCode = response.code(),
          errorMessage = newApiError.message,
          errorCode = newApiError.code)
    }
  }
}
