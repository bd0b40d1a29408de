package nl.brisabex.android.event;

import com.evtetec.android.core.eventbus.MpEvent;

/**
 * Event fired when an ad was added to the user's favorites.
 */
public class FavoritesAddedEvent extends MpEvent {
    public String adUrn;

    public FavoritesAddedEvent setAdUrn(final String adUrn) {
        this.adUrn = adUrn;
        return this;
    }

    public String getAdUrn() {
        return adUrn;
    }
}
