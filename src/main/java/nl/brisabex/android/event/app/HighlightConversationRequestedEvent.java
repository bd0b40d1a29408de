/*
 * Event carrying the id of the conversation to highlight, fixed at construction.
 */
package nl.brisabex.android.event.app;

import com.evtetec.android.core.eventbus.MpEvent;

public class HighlightConversationRequestedEvent extends MpEvent {

    public final String conversationId;

    public HighlightConversationRequestedEvent(String conversationId) {
        this.conversationId = conversationId;
    }
}
