package com.evtetec.android.networking.mpapi

/**
 * onError has an empty default, so implementers can ignore failures.
 */
interface ApiResponseCallback<Response> {
    /**
     * On success
     *
     * @param response
     */
    fun onLoaded(response: Response)

    /**
     * On an error
     */
    fun onError(message: String? = null) {}
}
