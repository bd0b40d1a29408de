/*
 * Routes a Retrofit response to onSuccess with its nullable body, or else to onFailure with its
 * error body and status code.
 */
package com.evtetec.android.core.networking

import com.evtetec.android.networking.MpNetworkError
import retrofit2.Response

inline fun <T> Response<T>.fold(
    onSuccess: (T?) -> Unit,
    onFailure: (MpNetworkError) -> Unit = {},
) {
    if (isSuccessful) {
        onSuccess(body())
    } else {
        onFailure(MpNetworkError(errorBody(), code()))
    }
}
