/*
 * Serializable holder for a required vendor list version, which is nullable and defaults to zero.
 */
package com.evtetec.android.core.datamodel.app

import java.io.Serializable

class UserConsentConfig(
    var requiredVendorListVersion: Int? = 0,
) : Serializable
