/*
 * Event carrying payment options; the field is public and also reachable through a getter and a
 * chainable setter that returns this.
 */
package nl.brisabex.android.event.chat.payment;

import com.evtetec.android.core.eventbus.MpEvent;

import nl.brisabex.android.datamodel.chat.payment.PaymentOptions;

public class PaymentOptionsEvent extends MpEvent {

    public PaymentOptions paymentOptions;

    public PaymentOptions getPaymentOptions() {
        return paymentOptions;
    }

    public PaymentOptionsEvent setPaymentOptions(PaymentOptions paymentOptions) {
        this.paymentOptions = paymentOptions;
        return this;
    }
}
