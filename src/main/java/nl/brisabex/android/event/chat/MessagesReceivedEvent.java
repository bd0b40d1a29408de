/*
 * Event describing received messages for one conversation: its id, whether they came from a
 * load-more request, and an integer offset. All three are public fields with chained setters;
 * offset starts at 0 and the flag at false.
 */
package nl.brisabex.android.event.chat;

import com.evtetec.android.core.eventbus.MpEvent;

public class MessagesReceivedEvent extends MpEvent {

    public String conversationId;
    public boolean fromLoadMore;
    public int offset;

    public MessagesReceivedEvent setOffset(int offset) {
        this.offset = offset;
        return this;
    }

    public MessagesReceivedEvent setIsFromLoadMore(boolean fromLoadMore) {
        this.fromLoadMore = fromLoadMore;
        return this;
    }

    public MessagesReceivedEvent setConversationId(String conversationId) {
        this.conversationId = conversationId;
        return this;
    }

}
