/*
 * Event subclass without payload; posting its type alone is the message.
 */
package nl.brisabex.android.event.chat;

import com.evtetec.android.core.eventbus.MpEvent;

public class MessageSentEvent extends MpEvent {

    public MessageSentEvent() {

    }

}
