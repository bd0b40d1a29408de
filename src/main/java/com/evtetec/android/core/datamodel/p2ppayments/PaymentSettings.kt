package com.evtetec.android.core.datamodel.p2ppayments

import java.io.Serializable

/**
 * The payment settings of the current user: whether payments in chat and buyer protection are on.
 */
data class PaymentSettings(
    val paymentsEnabled: Boolean = false,
    val buyerProtectionEnabled: Boolean = false,
) : Serializable
