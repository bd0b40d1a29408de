/*
 * Event carrying a list of conversation id strings, stored in a public field by a chained setter.
 */
package nl.brisabex.android.event.chat;

import java.util.List;

import com.evtetec.android.core.eventbus.MpEvent;

public class ConversationsDeletedEvent extends MpEvent {

    public List<String> conversationIds;

    public ConversationsDeletedEvent setConversationIds(List<String> conversationIds) {
        this.conversationIds = conversationIds;
        return this;
    }

}
