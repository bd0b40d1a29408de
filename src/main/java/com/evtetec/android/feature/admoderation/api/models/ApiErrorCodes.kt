/*
 * Holds the error code strings as compile-time constants, so callers can compare a returned error
 * code against a shared name.
 */
package com.evtetec.android.feature.admoderation.api.models

object ApiErrorCodes {

    const val INVALID_EMAIL = "INVALID_EMAIL"
    const val CODE_EXPIRED = "CODE_EXPIRED"
    const val INVALID_CODE = "INVALID_CODE"
    const val INVALID_REQUEST = "INVALID_REQUEST"
    const val INVALID_NAME = "INVALID_NAME"

    const val AD_ALREADY_FLAGGED = "INVALID_EMAIL"
    const val AD_DOES_NOT_EXIST = "INVALID_NAME"

}
