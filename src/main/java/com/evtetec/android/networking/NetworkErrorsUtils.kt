/*
 * Turns error response bodies into a message and code for the UI, in two JSON formats: the
 * snake-cased NewApiError format read through Mapper, and the ApiError format, where only its
 * first nested error is used. Paths that can't parse a body, or that find no usable message, fall
 * back to the localized errorTryAgainLater string. The top-level functions take a ResponseBody
 * directly. NetworkErrorsUtils takes an MpNetworkError and never returns null.
 */
package com.evtetec.android.networking

import android.text.TextUtils
import com.fasterxml.jackson.databind.ObjectMapper
import com.evtetec.android.base.BaseApplication
import com.evtetec.android.base.Mapper
import com.evtetec.android.networking.capi.ApiError
import com.evtetec.android.networking.mpapi.NewApiError
import okhttp3.ResponseBody

private fun getFallbackErrorMessage(): String =
    BaseApplication.getAppContext().getString(R.string.errorTryAgainLater)

/**
 * Returns null when the body isn't valid NewApiError JSON. Otherwise the code is kept as it is,
 * and the message is message, then errorDescription, then the fallback; an empty value or the text
 * "null" in any letter case counts as absent.
 */
fun ResponseBody.parseBffError(): NewApiError? {
    val error = try {
        Mapper.getSnakeCased().readValue(byteStream(), NewApiError::class.java)
    } catch (e: Exception) {
        return null
    }
    val message = when {
        !error.message.isNullOrEmpty() && !error.message.equals("null", true) -> error.message
        !error.errorDescription.isNullOrEmpty() && !error.errorDescription.equals("null", true) -> error.errorDescription
        else -> getFallbackErrorMessage()
    }
    return NewApiError(error.code, message)
}

/**
 * A null body, a parse failure, an empty error list or a first error with a blank message all give
 * the fallback string, so the result is never empty.
 */
fun ResponseBody?.parseCapiError(): String {
    if (this == null) return getFallbackErrorMessage()
    val message = try {
        ObjectMapper().readValue(byteStream(), ApiError::class.java)?.baseError?.errors?.firstOrNull()?.message
    } catch (e: Exception) {
        null
    }
    return if (message.isNullOrBlank()) getFallbackErrorMessage() else message
}

object NetworkErrorsUtils {

    // region - CAPi error

    @JvmStatic
    fun getError(error: MpNetworkError): ApiError.Error {
        return parseError(error)
    }

    /**
     * Used when the CAPi body is missing or unparsable, so callers get an empty code rather than
     * null.
     */
    private fun getFallbackApiError(): ApiError.Error {
        val errorBestellen = ApiError.Error()
        errorBestellen.code = ""
        errorBestellen.message = getFallbackErrorMessage()
        return errorBestellen
    }

    private fun parseError(error: MpNetworkError): ApiError.Error {
        return try {
            val body = error.responseBody
            val responseObject =
                if (body != null) ObjectMapper().readValue(body.byteStream(), ApiError::class.java)
                else null
            // Only the first error of the list is returned; any later ones are dropped.
            responseObject?.baseError?.errors?.firstOrNull() ?: getFallbackApiError()
        } catch (throwable: Exception) {
            getFallbackApiError()
        }
    }
    // endregion - CAPi error

    // region - MP Api error
    @JvmStatic
    fun getNewApiError(error: MpNetworkError): NewApiError {
        return parseNewApiError(error)
    }

    private fun parseNewApiError(error: MpNetworkError): NewApiError {
        return try {
            val body = error.responseBody
            val responseObject =
                if (body != null) Mapper.getSnakeCased().readValue(body.byteStream(), NewApiError::class.java)
                else null
            // Unlike parseBffError, a code that is empty or "null" becomes "", and a parse failure
            // gives the fallback error instead of null.
            responseObject?.let {
                NewApiError(
                    getNewApiErrorCode(it),
                    getNewApiErrorMessage(it),
                )
            } ?: getFallbackNewApiError()
        } catch (throwable: Exception) {
            getFallbackNewApiError()
        }
    }

    private fun getNewApiErrorCode(errorObject: NewApiError): String {
        val code: String? = errorObject.code.takeUnless { it.emptyOrNullValue() }
        return code ?: ""
    }

    private fun getNewApiErrorMessage(errorObject: NewApiError): String = when {
        !errorObject.message.emptyOrNullValue() -> errorObject.message
        !errorObject.errorDescription.emptyOrNullValue() -> errorObject.errorDescription
        else -> getFallbackErrorMessage()
    }

    private fun getFallbackNewApiError(): NewApiError {
        return NewApiError("", getFallbackErrorMessage())
    }
    // endregion - MP Api error

    private fun String?.emptyOrNullValue() = this == null || TextUtils.isEmpty(this) || this.equals("null", true)

}
