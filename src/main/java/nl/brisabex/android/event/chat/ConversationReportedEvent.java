/*
 * Event carrying a conversation id and a user name; the id is a public field, the name is private
 * and read through getUserName, and both setters chain.
 */
package nl.brisabex.android.event.chat;

import com.evtetec.android.core.eventbus.MpEvent;

public class ConversationReportedEvent extends MpEvent {

    public String conversationId;
    private String userName;

    public ConversationReportedEvent setConversationId(String id) {
        this.conversationId = id;
        return this;
    }

    public ConversationReportedEvent setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public String getUserName() {
        return userName;
    }
}
