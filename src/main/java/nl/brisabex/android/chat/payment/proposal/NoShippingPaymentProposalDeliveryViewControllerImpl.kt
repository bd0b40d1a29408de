/*
 * Delivery view controller for proposals without shipping. It hides its view when it is built, and
 * highlighting and shipping-service updates do nothing, so callers can use it like any other
 * delivery controller.
 */
package nl.brisabex.android.chat.payment.proposal

import android.view.View
import androidx.core.view.isVisible
import com.evtetec.android.core.datamodel.shipping.ShippingService
import nl.brisabex.android.chat.payment.proposal.PaymentProposalDeliveryViewController.ValidationColorSource
import nl.brisabex.android.chat.payment.proposal.PaymentProposalDeliveryViewController.ValidationColorSourceImpl

class NoShippingPaymentProposalDeliveryViewControllerImpl(
    view: View,
    colorSource: ValidationColorSource = ValidationColorSourceImpl(view.context),
) : PaymentProposalDeliveryViewController(view, colorSource) {
    init {
        view.isVisible = false
    }

    override fun highlight(shouldHighlight: Boolean) = Unit

    override fun setShippingService(shippingService: ShippingService?) = Unit
}
