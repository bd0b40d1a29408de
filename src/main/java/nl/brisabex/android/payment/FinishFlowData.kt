/*
 * Bundles the payment type, origin, method, flags and order into one immutable value with
 * generated equality, hashing and copy.
 */
package nl.brisabex.android.payment

import nl.brisabex.android.features.placing.core.adfeatures.PaymentItemType
import nl.brisabex.android.fragment.PaymentOrigin

/**
 * Only adUrn, order and rsDuration may be null; the other five fields must always be supplied.
 */
data class FinishFlowData(
    val adUrn: String?,
    val order: PlacingPaymentRepo.PaymentResponse.Order?,
    val paymentType: PaymentItemType,
    val paymentOrigin: PaymentOrigin,
    val ocpEligible: Boolean,
    val paymentMethod: String,
    val isFeatureInvolved: Boolean,
    val rsDuration: Int?
)
