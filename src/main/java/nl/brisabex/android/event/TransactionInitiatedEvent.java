/*
 * Event carrying a URL and an ad URN for a started transaction, each set through a chained setter
 * and read through a getter, null until set.
 */
package nl.brisabex.android.event;

import com.evtetec.android.core.eventbus.MpEvent;

public class TransactionInitiatedEvent extends MpEvent {
    private String url;
    private String adUrn;

    public TransactionInitiatedEvent setUrl(String url) {
        this.url = url;
        return this;
    }

    public TransactionInitiatedEvent setAdUrn(String adUrn) {
        this.adUrn = adUrn;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public String getAdUrn() {
        return adUrn;
    }

}
