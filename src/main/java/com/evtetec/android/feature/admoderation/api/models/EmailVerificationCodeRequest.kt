/*
 * The body that checks a guest's mailed code against their address.
 */
package com.evtetec.android.feature.admoderation.api.models

data class EmailVerificationCodeRequest(
    val email: String = "",
    val code: String = "",
)
