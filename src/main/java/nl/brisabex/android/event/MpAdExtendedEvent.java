package nl.brisabex.android.event;

import com.evtetec.android.core.eventbus.MpEvent;

import nl.brisabex.android.capi.json.AdWrapper;

/**
 * Event fired when extending an ad finished; updatedAd holds the server's answer (with an order
 * when the extension has to be paid).
 */
public class MpAdExtendedEvent extends MpEvent {
    public AdWrapper updatedAd;
    public String urn;
    public boolean success;

    public MpAdExtendedEvent setAd(final AdWrapper updatedAd) {
        this.updatedAd = updatedAd;
        return this;
    }

    public MpAdExtendedEvent setUrn(final String urn) {
        this.urn = urn;
        return this;
    }

    public MpAdExtendedEvent setSuccess(final boolean success) {
        this.success = success;
        return this;
    }
}
