/*
 * Event carrying one message string; setMessage returns the same event so it can be created and
 * filled in one chained expression.
 */
package nl.brisabex.android.bffapi.generic;

import com.evtetec.android.core.eventbus.MpEvent;

public class GenericApiCallResultEvent extends MpEvent {
    private String message;

    public String getMessage() {
        return message;
    }

    public GenericApiCallResultEvent setMessage(String string) {
        message = string;
        return this;
    }
}
