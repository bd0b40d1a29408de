/*
 * Event carrying a payment link string, set through a setter that returns the same event.
 */
package nl.brisabex.android.event.chat.payment;

import com.evtetec.android.core.eventbus.MpEvent;

public class IssuerPaymentLinkEvent extends MpEvent {

    public String paymentLink;

    public IssuerPaymentLinkEvent setPaymentLink(String paymentLink) {
        this.paymentLink = paymentLink;
        return this;
    }
}
