@file:JvmName("KycUtilKt")

package com.evtetec.android.core.utils.payment

import com.evtetec.android.core.datamodel.KycState
import com.evtetec.android.core.datamodel.MerchantAccountState

/*
 * The steps of the payment onboarding (KYC) as the state names of the payments api tell them.
 */

private const val VERIFIED = "VERIFIED"
private const val NOT_NEEDED = "NOT_NEEDED"
private const val NOT_CREATED = "NOT_CREATED"
private const val PENDING = "PENDING"

val KycState.merchantCreated: Boolean
    get() = merchantState == MerchantAccountState.CREATED.name

val KycState.merchantSuspended: Boolean
    get() = merchantState == MerchantAccountState.SUSPENDED.name

val KycState.merchantBlocked: Boolean
    get() = merchantState == MerchantAccountState.BLOCKED.name

val KycState.merchantTerminated: Boolean
    get() = merchantState == MerchantAccountState.TERMINATED.name

val KycState.twoFactorComplete: Boolean
    get() = twoFactorVerificationState == VERIFIED

val KycState.bankAccountAtLeastCreated: Boolean
    get() = bankAccountState != null && bankAccountState != NOT_CREATED

/**
 * The user did the bank steps: the account is verified, or the verification is with the bank.
 */
val KycState.bankVerificationComplete: Boolean
    get() = bankAccountState == VERIFIED || bankAccountState == PENDING

val KycState.contactStateVerified: Boolean
    get() = contactVerificationState == VERIFIED

val KycState.uboStateVerifiedOrNotNeeded: Boolean
    get() = uboVerificationState == null || uboVerificationState == VERIFIED || uboVerificationState == NOT_NEEDED

/**
 * The user's own ID is asked for and not verified yet.
 */
val KycState.myIdVerificationIncomplete: Boolean
    get() = contactVerificationState != null && contactVerificationState != VERIFIED && contactVerificationState != NOT_NEEDED

/**
 * The owners of the user's company are asked for and not verified yet.
 */
val KycState.myUboVerificationIncomplete: Boolean
    get() = !uboStateVerifiedOrNotNeeded

val KycState.myContactVerificationUrl: String?
    get() = contactVerification?.redirectUrl

val KycState.myUboVerificationUrl: String?
    get() = uboVerification?.redirectUrl

val KycState.bankAccountDisapproved: Boolean
    get() = bankAccountState == "DISAPPROVED"

/**
 * The onboarding checks the Java screens call as KycUtil.isX(kycState); a null state is no onboarding at all.
 */
object KycUtil {

    /** The user did every step and the payment account exists. */
    @JvmStatic
    fun isFullyOnboarded(kycState: KycState?): Boolean =
        kycState != null && kycState.merchantCreated && isKycCompleted(kycState)

    /** The bank, ID and owner checks are all done. */
    @JvmStatic
    fun isKycCompleted(kycState: KycState?): Boolean =
        kycState != null && kycState.bankAccountState == VERIFIED && kycState.contactStateVerified &&
            kycState.uboStateVerifiedOrNotNeeded

    @JvmStatic
    fun isBankVerificationStepsCompletedByUser(kycState: KycState?): Boolean =
        kycState != null && kycState.bankVerificationComplete

    @JvmStatic
    fun isMyContactStateUnverified(kycState: KycState?): Boolean =
        kycState != null && !kycState.contactStateVerified
}
