/*
 * Maps the checkout state's shipping service to the shipping widget's view state. It gives pick-up
 * when there is no service, self-shipping for a DIY service, and otherwise integrated shipping
 * with the carrier's icon and label.
 */
package com.evtetec.android.feature.p2ppayments.checkout.mapper

import com.evtetec.android.core.datamodel.shipping.isDiy
import com.evtetec.android.core.utils.shipping.CarrierIconMapper
import com.evtetec.android.feature.p2ppayments.checkout.State
import com.evtetec.android.feature.p2ppayments.view.CheckoutShippingWidget
import org.koin.core.component.KoinComponent

class ShippingInfoUiMapper(private val getCarrierIcon: CarrierIconMapper) : KoinComponent {

    operator fun invoke(viewState: State): CheckoutShippingWidget.ViewState {
        val shipping = viewState.paymentCosts?.shippingService
        return when {
            // A missing costs object also lands here, because the safe call yields a null service.
            shipping == null -> CheckoutShippingWidget.ViewState.PickUp
            shipping.isDiy() -> CheckoutShippingWidget.ViewState.SelfShipping
            else -> CheckoutShippingWidget.ViewState.IntegratedShipping(
                getCarrierIcon.invoke(shipping.carrierId),
                shipping.label.orEmpty(),
            )
        }
    }
}
