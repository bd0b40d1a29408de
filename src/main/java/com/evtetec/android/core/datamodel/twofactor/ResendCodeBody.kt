package com.evtetec.android.core.datamodel.twofactor

import java.io.Serializable

/**
 * Asks for a new two-factor code; for a pending confirmation it names the confirmation's key and
 * magic token.
 */
data class ResendCodeBody @JvmOverloads constructor(
    val key: String? = null,
    val magicToken: String? = null,
) : Serializable
