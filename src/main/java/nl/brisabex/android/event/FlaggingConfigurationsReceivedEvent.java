/*
 * Data-less event; posting it is the whole message subscribers match.
 */
package nl.brisabex.android.event;

import com.evtetec.android.core.eventbus.MpEvent;

public class FlaggingConfigurationsReceivedEvent extends MpEvent {

    public FlaggingConfigurationsReceivedEvent() {
        super();
    }

}
