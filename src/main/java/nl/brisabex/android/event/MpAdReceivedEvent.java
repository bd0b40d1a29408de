package nl.brisabex.android.event;

import com.evtetec.android.core.eventbus.MpEvent;

import nl.brisabex.android.datamodel.MpAd;

/**
 * Event fired when an ad has been loaded from the server; urn names the ad that was asked for.
 */
public class MpAdReceivedEvent extends MpEvent {
    public MpAd ad;
    public String urn;

    public MpAdReceivedEvent setMpAd(final MpAd ad) {
        this.ad = ad;
        return this;
    }

    public MpAdReceivedEvent setUrn(final String urn) {
        this.urn = urn;
        return this;
    }
}
