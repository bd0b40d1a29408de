package com.evtetec.android.core.datamodel.twofactor

import java.io.Serializable

/**
 * Data object that represents a phone number
 */
data class RecoveryPhoneNumber(
    var phoneNumber: String,
    var regionCode: String,
    var key: String? = null,
    var magicToken: String? = null,
) : Serializable
