/*
 * Builds the payment screen's PaymentActivityParams for this order by copying each argument onto a
 * fresh instance. The optional arguments default to no feature involved, no user profile, no urn
 * and a partial ad id of -1.
 */
package unnamed

import nl.brisabex.android.capi.json.Order
import nl.brisabex.android.datamodel.chat.payment.PaymentMethod
import nl.brisabex.android.features.placing.core.adfeatures.PaymentItemType
import nl.brisabex.android.fragment.PaymentOrigin
import nl.brisabex.android.payment.PaymentActivityParams

/** The payment screen's parameters for paying this order; [paymentOrigin] is a [PaymentOrigin] name. */
fun Order.getPaymentActivityParamParcel(
    paymentMethods: List<PaymentMethod>?,
    ocpBlocked: Boolean,
    paymentItemType: PaymentItemType,
    paymentOrigin: String,
    featureInvolved: Boolean = false,
    userProfile: String? = null,
    urn: String? = null,
    partialAdId: Long = -1L,
): PaymentActivityParams = PaymentActivityParams().also {
    it.order = this
    // A new list, so later changes to the caller's list don't reach the params; null stays null.
    it.paymentMethods = paymentMethods?.toMutableList()
    it.ocpBlocked = ocpBlocked
    it.paymentItemType = paymentItemType
    // valueOf throws IllegalArgumentException unless the string is exactly the name of a
    // PaymentOrigin constant.
    it.paymentOrigin = PaymentOrigin.valueOf(paymentOrigin)
    it.featureInvolved = featureInvolved
    it.userProfile = userProfile
    it.adUrn = urn
    it.partialAdId = partialAdId
}
