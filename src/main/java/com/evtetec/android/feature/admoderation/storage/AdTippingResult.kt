/*
 * Models a tipping call's outcome as either a typed success value or an error.
 */
package com.evtetec.android.feature.admoderation.storage

sealed class AdTippingResult<out T> {
    data class Success<T>(val result: T) : AdTippingResult<T>()
    /**
     * Because Error extends AdTippingResult<Unit>, it fits only where the expected type is
     * AdTippingResult<Unit> or a supertype such as Any. Both fields default to empty strings.
     */
    data class Error(val code: String = "", val displayText: String = "") : AdTippingResult<Unit>()
}
