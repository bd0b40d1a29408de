package nl.brisabex.android.datamodel;

import java.io.Serializable;

/**
 * What placing an ad in a paid category costs: the server's message for it, and the fee in cents.
 */
public class RunningSubscription implements Serializable {

    public final String message;
    public final int feeInCents;

    public RunningSubscription(String message, int feeInCents) {
        this.message = message;
        this.feeInCents = feeInCents;
    }
}
