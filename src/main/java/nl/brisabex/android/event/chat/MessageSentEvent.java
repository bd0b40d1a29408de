package nl.brisabex.android.event.chat;

import nl.brisabex.android.event.MpEvent;

public class MessageSentEvent extends MpEvent {

    /**
     * Carries no data; receivers act on the event type alone.
     */
    public MessageSentEvent() {

    }

}
