/*
 * The body that asks the tipping service to mail a guest a code.
 */
package com.evtetec.android.feature.admoderation.api.models

data class EmailVerificationRequest(
    val adId: String? = null,
    val name: String = "",
    val email: String = "",
)
