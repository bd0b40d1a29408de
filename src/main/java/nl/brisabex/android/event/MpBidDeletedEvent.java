/*
 * Event describing a removed bid, with the bid id, the current minimum bid and an extras bundle;
 * the id and minimum-bid setters return the event for chaining.
 */
package nl.brisabex.android.event;

import android.os.Bundle;

import com.evtetec.android.core.eventbus.MpEvent;

public class MpBidDeletedEvent extends MpEvent {
    private String removedBidId;
    private Long currentMinimumBid;
    /**
     * Created with the event, so getExtras never returns null. putExtras merges into this bundle,
     * ignores a null bundle and overwrites keys already present.
     */
    private final Bundle extras = new Bundle();

    public Long getCurrentMinBid() {
        return this.currentMinimumBid;
    }

    public Bundle getExtras() {
        return this.extras;
    }

    public void putExtras(Bundle bundle) {
        if (bundle != null) {
            this.extras.putAll(bundle);
        }
    }

    public String getRemovedBidId() {
        return this.removedBidId;
    }

    public MpBidDeletedEvent setCurrentMinBid(Long currentBidForChaining) {
        this.currentMinimumBid = currentBidForChaining;
        return this;
    }

    public MpBidDeletedEvent setRemovedBidId(String removedBidIdForChaining) {
        this.removedBidId = removedBidIdForChaining;
        return this;
    }
}
