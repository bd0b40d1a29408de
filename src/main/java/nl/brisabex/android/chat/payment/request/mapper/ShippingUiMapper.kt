/*
 * Passes the payment request model's shipping service, possibly null, through unchanged as mapped
 * UI state.
 */
package nl.brisabex.android.chat.payment.request.mapper

import com.evtetec.android.core.datamodel.shipping.ShippingService
import com.evtetec.android.core.utils.BaseUiMapper

import nl.brisabex.android.chat.payment.request.model.MakePaymentRequestModel

class ShippingUiMapper : BaseUiMapper<MakePaymentRequestModel, ShippingService?>() {
    override fun map(input: MakePaymentRequestModel) = input.shippingService
}
