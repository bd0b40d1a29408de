/*
 * Event that carries a single opted-in flag, which is false until set; the setter returns this for
 * chaining.
 */
package nl.brisabex.android.event;

import com.evtetec.android.core.eventbus.MpEvent;

public class OneClickStatusReceivedEvent extends MpEvent {
    private boolean optedIn;

    public boolean isOptedIn() {
        return optedIn;
    }

    public OneClickStatusReceivedEvent setOptedIn(boolean optedIn) {
        this.optedIn = optedIn;
        return this;
    }
}
