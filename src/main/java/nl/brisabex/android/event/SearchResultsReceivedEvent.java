/*
 * Event carrying a session id; the boxed Integer field stays null until the chainable setter is
 * called.
 */
package nl.brisabex.android.event;

import com.evtetec.android.core.eventbus.MpEvent;

public class SearchResultsReceivedEvent extends MpEvent {

    public Integer sessionId;

    public SearchResultsReceivedEvent setSessionId(int sessionId) {
        this.sessionId = sessionId;
        return this;
    }
}
