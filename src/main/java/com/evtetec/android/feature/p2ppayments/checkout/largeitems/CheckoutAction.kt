/*
 * Defines the closed set of actions the large-items checkout screen can send. Because the
 * interface is sealed, a `when` over CheckoutAction can be checked as exhaustive without an else
 * branch.
 */
package com.evtetec.android.feature.p2ppayments.checkout.largeitems

import com.evtetec.android.core.datamodel.UserAddress
import com.evtetec.android.core.datamodel.chat.payment.BuyerProtection
import com.evtetec.android.core.datamodel.payments.PaymentOptionIssuer
import com.evtetec.android.core.datamodel.shipping.ItemSize
import nl.brisabex.android.datamodel.chat.payment.PaymentCostInfoForBuyer

sealed interface CheckoutAction {
    data class Initialize(
        val paymentCosts: PaymentCostInfoForBuyer,
        val buyerProtection: BuyerProtection?,
    ) : CheckoutAction

    object Dismiss : CheckoutAction

    object Retry : CheckoutAction

    data class OpenItemSizeScreen(val data: ItemSize) : CheckoutAction

    /**
     * Both the address and the list of remaining address ids may be null, so any handler has to
     * accept either being absent.
     */
    data class SetAddress(
        val address: UserAddress?,
        val remainingAddressIds: List<Int>?,
    ) : CheckoutAction

    data class SetIssuer(val issuer: PaymentOptionIssuer) : CheckoutAction

    object Continue : CheckoutAction

    object Back : CheckoutAction

    data class SwitchBuyerProtection(val checked: Boolean) : CheckoutAction
}
