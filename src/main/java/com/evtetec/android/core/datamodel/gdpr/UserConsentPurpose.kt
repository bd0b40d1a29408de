/*
 * Serializable purpose id with its consent flag, which defaults to given.
 */
package com.evtetec.android.core.datamodel.gdpr

import java.io.Serializable

class UserConsentPurpose(
        var id: Int? = 0,
        var consentGiven: Boolean? = true,
) : Serializable
