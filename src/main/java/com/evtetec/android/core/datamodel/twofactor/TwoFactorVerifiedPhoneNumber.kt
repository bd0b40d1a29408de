package com.evtetec.android.core.datamodel.twofactor

/**
 * The user's two-factor phone number as the server holds it; null or empty while no number is verified.
 */
data class TwoFactorVerifiedPhoneNumber(
    val recoveryPhoneNumber: String? = null,
)
