/*
 * Builds the terms-and-conditions widget state for a payment request by passing the shipping
 * service and a protection flag to a delegate mapper, by default the seller one.
 */
package nl.brisabex.android.chat.payment.request.mapper

import com.evtetec.android.core.datamodel.shipping.isPickup
import com.evtetec.android.core.utils.BaseUiMapper

import nl.brisabex.android.chat.payment.request.model.MakePaymentRequestModel
import nl.brisabex.android.chat.payment.view.TermsAndConditionsUiMapper
import nl.brisabex.android.chat.payment.view.TermsAndConditionsUiMapperSeller
import nl.brisabex.android.chat.payment.view.TermsAndConditionsWidget

class PaymentRequestTermsAndConditionsUiMapper(
    private val map: TermsAndConditionsUiMapper = TermsAndConditionsUiMapperSeller(),
) : BaseUiMapper<MakePaymentRequestModel, TermsAndConditionsWidget.ViewState>() {

    override fun map(input: MakePaymentRequestModel): TermsAndConditionsWidget.ViewState =
        input.run {
            map.invoke(
                shippingService,
                buyerProtection.isEnabled && shippingService?.isPickup() == false,
            )
        }
}
