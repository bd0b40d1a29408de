/*
 * Event-bus message carrying an ad URN, a phone number and whether to call right away; each setter
 * returns this, so an instance can be filled in one chained expression.
 */
package nl.brisabex.android.event;

import com.evtetec.android.core.eventbus.MpEvent;

public class CallTrackingOverrideReceivedEvent extends MpEvent {

    private String adUrn;
    private String phoneNumber;
    private boolean callImmediately;

    public String getAdUrn() {
        return adUrn;
    }

    public boolean getCallImmediately() {
        return callImmediately;
    }

    /**
     * The getNumber and setNumber pair reads and writes the phoneNumber field despite the shorter
     * name.
     */
    public String getNumber() {
        return phoneNumber;
    }

    public CallTrackingOverrideReceivedEvent setAdUrn(String adUrn) {
        this.adUrn = adUrn;
        return this;
    }

    public CallTrackingOverrideReceivedEvent setCallImmediately(boolean callImmediately) {
        this.callImmediately = callImmediately;
        return this;
    }

    public CallTrackingOverrideReceivedEvent setNumber(String number) {
        this.phoneNumber = number;
        return this;
    }

}
