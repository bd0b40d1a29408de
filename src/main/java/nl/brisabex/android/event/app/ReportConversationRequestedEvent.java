/*
 * Event carrying a conversation id and user name for a report request; both fields stay public and
 * reassignable.
 */
package nl.brisabex.android.event.app;

import com.evtetec.android.core.eventbus.MpEvent;

public class ReportConversationRequestedEvent extends MpEvent {

    public String conversationId;
    public String userName;

    public ReportConversationRequestedEvent(String conversationId, String userName) {
        this.conversationId = conversationId;
        this.userName = userName;
    }
}
