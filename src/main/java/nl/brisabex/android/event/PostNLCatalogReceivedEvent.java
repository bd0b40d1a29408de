package nl.brisabex.android.event;

import com.evtetec.android.core.eventbus.MpEvent;

/**
 * Event without data; subscribers act on its type alone.
 */
public class PostNLCatalogReceivedEvent extends MpEvent {

    public PostNLCatalogReceivedEvent() {
        super();
    }
}
