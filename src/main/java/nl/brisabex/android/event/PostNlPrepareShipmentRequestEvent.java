package nl.brisabex.android.event;

import com.evtetec.android.core.eventbus.MpEvent;

/**
 * Indicates that PostNL prepare item shipment was requested by the user.
 */
public class PostNlPrepareShipmentRequestEvent extends MpEvent {

    public String adId;

    /**
     * userData is false unless setUserData is called, and adId stays null unless set.
     */
    public boolean userData;

    public PostNlPrepareShipmentRequestEvent setAdId(String adId) {
        this.adId = adId;
        return this;
    }

    public PostNlPrepareShipmentRequestEvent setUserData(boolean userData) {
        this.userData = userData;
        return this;
    }
}
