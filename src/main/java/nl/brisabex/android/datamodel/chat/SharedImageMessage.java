package nl.brisabex.android.datamodel.chat;

import java.io.Serializable;

/**
 * An image message of a conversation, and whether it is still on its way to the server.
 */
public class SharedImageMessage implements Serializable {

    public final Message message;
    public final boolean isSending;

    public SharedImageMessage(Message message, boolean isSending) {
        this.message = message;
        this.isSending = isSending;
    }

    public Message getMessage() {
        return message;
    }

    public boolean isSending() {
        return isSending;
    }
}
