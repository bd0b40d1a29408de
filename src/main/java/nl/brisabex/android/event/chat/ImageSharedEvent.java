/*
 * Event naming the conversation an image message belongs to, with that message wrapped together
 * with its isNew flag; both are fixed when the event is built and only read afterwards.
 */
package nl.brisabex.android.event.chat;

import com.evtetec.android.core.eventbus.MpEvent;

import nl.brisabex.android.datamodel.chat.SharedImageMessage;

public class ImageSharedEvent extends MpEvent {

    public final String conversationId;
    public final SharedImageMessage sharedImageMessage;

    /**
     * An image of the conversation was sent, or downloaded and stored on the device.
     */
    public ImageSharedEvent(String conversationId, SharedImageMessage sharedImageMessage) {
        this.conversationId = conversationId;
        this.sharedImageMessage = sharedImageMessage;
    }

    public String getConversationId() {
        return conversationId;
    }

    public SharedImageMessage getSharedImageMessage() {
        return sharedImageMessage;
    }
}
