/*
 * Defines the one-off actions a large-items checkout can emit. Because the interface is sealed, a
 * `when` over it must handle every case. The data classes carry the payment method, item size,
 * link or modal the action needs.
 */
package com.evtetec.android.feature.p2ppayments.checkout.largeitems

import com.evtetec.android.core.datamodel.payments.PaymentMethod
import com.evtetec.android.core.datamodel.shipping.ItemSize
import unnamed.InfoModalModel

internal sealed interface LargeItemsAction {
    data class OpenBankSelection(val paymentMethod: PaymentMethod) : LargeItemsAction
    data class OpenItemSizeScreen(val data: ItemSize) : LargeItemsAction
    /**
     * GoBack and Dismiss carry no data, so each is a single object instance.
     */
    object GoBack : LargeItemsAction
    object Dismiss : LargeItemsAction
    data class GoToPayment(val paymentLink: String) : LargeItemsAction
    data class ShowInfoModal(val infoModalModel: InfoModalModel) : LargeItemsAction
}
