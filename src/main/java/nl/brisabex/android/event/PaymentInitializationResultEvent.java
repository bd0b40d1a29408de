/*
 * Event carrying a payment initialization response. It is set through a chaining setter, and
 * getResponse returns null until that setter has been called.
 */
package nl.brisabex.android.event;

import com.evtetec.android.core.eventbus.MpEvent;

import nl.brisabex.android.capi.json.PaymentInitializationResponse;

/**
 * Distributes payment init result to representatives
 */

public class PaymentInitializationResultEvent extends MpEvent {

    private PaymentInitializationResponse response;

    public PaymentInitializationResponse getResponse() {
        return response;
    }

    public PaymentInitializationResultEvent setResponse(PaymentInitializationResponse response) {
        this.response = response;

        return this;
    }
}
