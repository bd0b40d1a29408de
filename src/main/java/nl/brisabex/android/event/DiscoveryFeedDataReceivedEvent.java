package nl.brisabex.android.event;

import com.evtetec.android.core.eventbus.MpEvent;

import java.io.Serializable;

/**
 * Indicates that the data of a certain feed was received from the server.
 */

public class DiscoveryFeedDataReceivedEvent extends MpEvent implements Serializable {

    /**
     * The ID of the feed whose feed data has been received.
     */
    public final String feedId;

    /**
     * Listeners compare feedId to tell which feed's data arrived. It is stored as given.
     */
    public DiscoveryFeedDataReceivedEvent(final String feedId) {
        super();
        this.feedId = feedId;
    }

}
