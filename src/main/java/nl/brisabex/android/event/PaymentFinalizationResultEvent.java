package nl.brisabex.android.event;

import com.evtetec.android.core.eventbus.MpEvent;

import nl.brisabex.android.capi.json.PaymentResult;

/**
 * This event indicates if the payment has been finalized successfully or not.
 */
public class PaymentFinalizationResultEvent extends MpEvent {

    private PaymentResult result;

    /**
     * Returns this so the event can be built and posted in one expression; result is null
     * otherwise.
     */
    public PaymentFinalizationResultEvent setResult(PaymentResult response) {
        this.result = response;
        return this;
    }

    public PaymentResult getResult() {
        return result;
    }
}
