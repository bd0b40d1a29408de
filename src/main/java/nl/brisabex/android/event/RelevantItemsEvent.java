package nl.brisabex.android.event;

import com.evtetec.android.core.eventbus.MpEvent;

import nl.brisabex.android.capi.json.RelevantItemsWrapper;

/**
 * This event is broadcasted when items relevant to an advert have been retrieved.
 */
public class RelevantItemsEvent extends MpEvent {

    /**
     * Ties the items to one advert, so listeners can tell which advert an event is for.
     */
    public String urn;

    public RelevantItemsWrapper relevantItemsWrapper;

    public RelevantItemsEvent setUrn(String urn) {
        this.urn = urn;
        return this;
    }

    public RelevantItemsEvent setRelevantItemsWrapper(RelevantItemsWrapper relevantItemsWrapper) {
        this.relevantItemsWrapper = relevantItemsWrapper;
        return this;
    }
}
