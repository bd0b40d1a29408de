/*
 * Event subclass with no payload; only its type carries meaning.
 */
package nl.brisabex.android.event.chat;

import com.evtetec.android.core.eventbus.MpEvent;

public class AddressAddedEvent extends MpEvent {

    public AddressAddedEvent() {

    }

}
