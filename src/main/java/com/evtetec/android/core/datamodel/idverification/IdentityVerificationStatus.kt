package com.evtetec.android.core.datamodel.idverification

import java.io.Serializable

/**
 * Which identity checks the payment onboarding still asks for, with the page to do them on: the
 * user's own ID (private sellers), the ID and the company's owners (business sellers), or only the
 * owners once the ID is verified.
 */
sealed class IdentityVerificationStatus(val redirectUrl: String?) : Serializable {

    class Private(redirectUrl: String?) : IdentityVerificationStatus(redirectUrl)

    class Business(redirectUrl: String?) : IdentityVerificationStatus(redirectUrl)

    class BusinessIdVerified(redirectUrl: String?) : IdentityVerificationStatus(redirectUrl)
}
