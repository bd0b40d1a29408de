package nl.brisabex.android.datamodel.chat;

import java.io.Serializable;

/**
 * An image message of a conversation, and whether it was just added (still on its way to the server).
 */
public class SharedImageMessage implements Serializable {

    public final Message message;
    public final boolean isNew;

    public SharedImageMessage(Message message, boolean isNew) {
        this.message = message;
        this.isNew = isNew;
    }

    public Message getMessage() {
        return message;
    }

    public boolean isNew() {
        return isNew;
    }
}
