package com.evtetec.android.core.datamodel.twofactor

import java.io.Serializable

/**
 * What a login or a code check tells the identity API about this device, so that a device it
 * already trusts is not asked for a second factor again.
 */
data class VerificationParameters(
    val deviceId: String? = null,
    val trustedDeviceToken: String? = null,
) : Serializable
