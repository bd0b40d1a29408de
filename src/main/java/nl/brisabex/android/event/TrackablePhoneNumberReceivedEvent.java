/*
 * Event carrying a phone number for an ad URN and a flag for calling it at once; chainable setters
 * fill it and getters read it back.
 */
package nl.brisabex.android.event;

import com.evtetec.android.core.eventbus.MpEvent;

public class TrackablePhoneNumberReceivedEvent extends MpEvent {
    public String getAdUrn() {
        return adUrn;
    }

    private String adUrn;

    public boolean getCallImmediately() {
        return callImmediately;
    }

    private boolean callImmediately;

    /**
     * The getter and setter are named number while the field is phoneNumber; all three refer to
     * the same value.
     */
    public String getNumber() {
        return phoneNumber;
    }

    private String phoneNumber;

    public TrackablePhoneNumberReceivedEvent setAdUrn(String adUrn) {
        this.adUrn = adUrn;

        return this;
    }

    public TrackablePhoneNumberReceivedEvent setCallImmediately(boolean callImmediately) {
        this.callImmediately = callImmediately;

        return this;

    }

    public TrackablePhoneNumberReceivedEvent setNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;

        return this;
    }
}
