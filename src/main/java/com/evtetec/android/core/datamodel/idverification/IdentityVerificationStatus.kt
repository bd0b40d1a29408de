package com.evtetec.android.core.datamodel.idverification

import java.io.Serializable

/**
 * Which identity checks payment onboarding still asks for, with the page the user continues on.
 */
sealed class IdentityVerificationStatus(open val redirectUrl: String?) : Serializable {

    /** A private seller whose own ID check is incomplete. */
    data class Private(override val redirectUrl: String?) : IdentityVerificationStatus(redirectUrl)

    /** A business seller with both the ID and the UBO check incomplete. */
    data class Business(override val redirectUrl: String?) : IdentityVerificationStatus(redirectUrl)

    /** A business seller whose ID is verified and whose UBO check is incomplete. */
    data class BusinessIdVerified(override val redirectUrl: String?) : IdentityVerificationStatus(redirectUrl)
}
