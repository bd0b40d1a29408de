package com.evtetec.android.core.utils.payment

import com.evtetec.android.core.datamodel.KycState
import unnamed.KycUtilKt

// The KYC checks of KycUtilKt as Kotlin members of KycState.

val KycState.twoFactorComplete: Boolean
    get() = KycUtilKt.getTwoFactorComplete(this)

val KycState.bankVerificationComplete: Boolean
    get() = KycUtilKt.getBankVerificationComplete(this)

val KycState.merchantBlocked: Boolean
    get() = KycUtilKt.getMerchantBlocked(this)

val KycState.merchantSuspended: Boolean
    get() = KycUtilKt.getMerchantSuspended(this)

val KycState.myIdVerificationIncomplete: Boolean
    get() = KycUtilKt.getMyIdVerificationIncomplete(this)

val KycState.myUboVerificationIncomplete: Boolean
    get() = KycUtilKt.getMyUboVerificationIncomplete(this)

fun KycState.getBankAccountAtLeastCreated(): Boolean = KycUtilKt.getBankAccountAtLeastCreated(this)

fun KycState.getBankAccountDisapproved(): Boolean = KycUtilKt.getBankAccountDisapproved(this)
