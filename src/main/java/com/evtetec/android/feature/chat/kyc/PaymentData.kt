package com.evtetec.android.feature.chat.kyc

import com.evtetec.android.core.datamodel.KycState
import com.evtetec.android.core.datamodel.p2ppayments.PaymentProperties
import com.evtetec.android.core.datamodel.payments.PaymentMethod

/**
 * Convenience data for KYC module functions
 */
data class PaymentData(
    val kycState: KycState,
    val paymentProperties: PaymentProperties,
    val paymentMethod: PaymentMethod,
)
