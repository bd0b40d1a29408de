/*
 * Bundles a KYC state, payment properties and payment method into one value, which
 * PaymentDataMediator emits only when all three are non-null.
 */
package nl.brisabex.android.chat.payment.kyc

import com.evtetec.android.core.datamodel.KycState

import nl.brisabex.android.datamodel.chat.payment.PaymentMethod
import nl.brisabex.android.datamodel.chat.payment.PaymentProperties

data class PaymentData(
    val kycState: KycState,
    val paymentProperties: PaymentProperties,
    val paymentMethod: PaymentMethod,
)
