package nl.brisabex.android.event.chat;

import nl.brisabex.android.event.MpEvent;

/**
 * Carries no data; receivers act on the event type alone.
 */
public class AddressAddedEvent extends MpEvent {

    public AddressAddedEvent() {

    }

}
