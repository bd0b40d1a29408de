package com.evtetec.android.core.datamodel

import java.io.Serializable

/**
 * The payments overview of the current user: his payment onboarding (KYC) state, the page of the
 * payment provider where his payments are listed, and how many payments he has had.
 */
data class MyPaymentOverview(
    var myKycState: KycState? = null,
    var redirectUrl: String? = null,
    var numberOfPayments: Int = 0,
) : Serializable {

    fun hasPayments(): Boolean = numberOfPayments > 0
}
