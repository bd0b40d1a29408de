/*
 * Event with no fields; its type is the only signal subscribers receive.
 */
package nl.brisabex.android.event;

import com.evtetec.android.core.eventbus.MpEvent;

public class FlagAdResultEvent extends MpEvent {

    public FlagAdResultEvent() {
        super();
    }
}
