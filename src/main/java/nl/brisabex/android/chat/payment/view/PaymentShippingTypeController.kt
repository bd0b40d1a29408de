/*
 * Connects the shipment and pickup radio buttons to a ShippingTypeClickListener, forwarding each
 * click. It also lets the caller read whether shipment is checked and preset both buttons from a
 * PaymentProposal.
 */
package nl.brisabex.android.chat.payment.view

import android.view.View
import android.widget.RadioButton

import nl.brisabex.android.R
import nl.brisabex.android.datamodel.chat.payment.PaymentProposal
import nl.brisabex.android.datamodel.chat.payment.isShipping

class PaymentShippingTypeController(private val container: View,
                                    private val shippingTypeClickListener: ShippingTypeClickListener) {

    init {
        // These are click listeners, not check-change listeners, so setViewFromInitPaymentProposal
        // changes the buttons without notifying the listener.
        container.findViewById<RadioButton>(R.id.shipmentView).setOnClickListener { shippingTypeClickListener.onShippingSelected() }
        container.findViewById<RadioButton>(R.id.pickupView).setOnClickListener { shippingTypeClickListener.onPickupSelected() }
    }

    fun isShippingChecked(): Boolean = container.findViewById<RadioButton>(R.id.shipmentView).isChecked

    fun setViewFromInitPaymentProposal(paymentProposal: PaymentProposal) {
        // Both buttons are set from one isShipping result, so exactly one ends up checked whatever
        // their earlier state.
        container.findViewById<RadioButton>(R.id.shipmentView).isChecked = isShipping(paymentProposal)
        container.findViewById<RadioButton>(R.id.pickupView).isChecked = isShipping(paymentProposal).not()
    }

    interface ShippingTypeClickListener {
        fun onPickupSelected()
        fun onShippingSelected()
    }
}
