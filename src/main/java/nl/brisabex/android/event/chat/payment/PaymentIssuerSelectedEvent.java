/*
 * Event pairing a chosen payment method with the issuer picked for it. Both values are set only by
 * the constructor and read through getters; with no setters, they stay fixed after construction.
 */
package nl.brisabex.android.event.chat.payment;

import com.evtetec.android.core.eventbus.MpEvent;

import nl.brisabex.android.datamodel.chat.payment.PaymentMethod;
import nl.brisabex.android.datamodel.chat.payment.PaymentOptionIssuer;

public class PaymentIssuerSelectedEvent extends MpEvent {
    private PaymentMethod paymentMethod;
    private PaymentOptionIssuer paymentOptionIssuer;

    public PaymentIssuerSelectedEvent(PaymentMethod paymentMethod, PaymentOptionIssuer paymentOptionIssuer) {
        this.paymentMethod = paymentMethod;
        this.paymentOptionIssuer = paymentOptionIssuer;
    }

    public PaymentMethod getPaymentMethod() {
        return paymentMethod;
    }

    public PaymentOptionIssuer getPaymentOptionIssuer() {
        return paymentOptionIssuer;
    }
}
