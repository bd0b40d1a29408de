package nl.brisabex.android.event;

import com.evtetec.android.core.eventbus.MpEvent;

/**
 * Indicates that PostNL prepare item shipment return url has been received.
 */
public class PostNlPrepareShipmentResponseEvent extends MpEvent {

    public String url;

    /**
     * Returns this for chaining; url is null until this is called.
     */
    public PostNlPrepareShipmentResponseEvent setUrl(String url) {
        this.url = url;
        return this;
    }
}
