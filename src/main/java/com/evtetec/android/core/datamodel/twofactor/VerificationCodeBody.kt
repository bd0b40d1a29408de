package com.evtetec.android.core.datamodel.twofactor

import java.io.Serializable

/**
 * The code the user typed for a two-factor check, with this device's parameters and, when the check
 * confirms a pending change, the confirmation's key and magic token.
 */
data class VerificationCodeBody @JvmOverloads constructor(
    val code: String?,
    val verificationParameters: VerificationParameters?,
    val key: String? = null,
    val magicToken: String? = null,
) : Serializable
