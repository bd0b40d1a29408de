package nl.brisabex.android.event;

import com.evtetec.android.core.eventbus.MpEvent;

/**
 * Event fired when the results from the CAPI Maps search query have been received.
 */
public class MapSearchResultsReceivedEvent extends MpEvent {

    /**
     * Boxed, so it is null until setSessionId is called, although the setter takes an int.
     */
    public Integer sessionId;

    public MapSearchResultsReceivedEvent setSessionId(int sessionId) {
        this.sessionId = sessionId;
        return this;
    }
}
