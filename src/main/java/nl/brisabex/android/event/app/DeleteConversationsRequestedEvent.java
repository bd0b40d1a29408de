/*
 * Event asking for conversations to be deleted, built through two factories: one wraps a single id
 * in a new list and marks the request as not bulk, the other takes a whole list and marks it bulk.
 */
package nl.brisabex.android.event.app;

import com.evtetec.android.core.eventbus.MpEvent;

import java.util.ArrayList;
import java.util.List;

public class DeleteConversationsRequestedEvent extends MpEvent {

    public final boolean isBulkDelete;
    public List<String> conversationIds;

    public DeleteConversationsRequestedEvent(boolean isBulkDelete) {
        this.isBulkDelete = isBulkDelete;
    }

    public static DeleteConversationsRequestedEvent createFor(String conversationId){
        DeleteConversationsRequestedEvent deleteConversationsRequestedEvent = new DeleteConversationsRequestedEvent(false);
        List<String> conversationIdList = new ArrayList<>();
        conversationIdList.add(conversationId);
        deleteConversationsRequestedEvent.conversationIds = conversationIdList;
        return deleteConversationsRequestedEvent;
    }

    /**
     * The list is stored as given, not copied, so later changes by the caller show in the event;
     * bulk is true even for a one-element list.
     */
    public static DeleteConversationsRequestedEvent createFor(List<String> conversationIds){
        DeleteConversationsRequestedEvent deleteConversationsRequestedEvent = new DeleteConversationsRequestedEvent(true);
        deleteConversationsRequestedEvent.conversationIds = conversationIds;
        return deleteConversationsRequestedEvent;
    }
}
