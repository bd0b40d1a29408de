/*
 * Holds one page of a conversations listing: the total the server counts and the conversations
 * sent with it, which is null when the answer carried none.
 */
package nl.brisabex.android.datamodel.chat;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.List;

/**
 * A list of conversations as the api returns it.
 */
public class Conversations implements Serializable {

    public int totalCount;
    @Nullable
    public List<Conversation> conversations;

    public int getTotalCount() {
        return totalCount;
    }

    @Nullable
    public List<Conversation> getConversations() {
        return conversations;
    }
}
