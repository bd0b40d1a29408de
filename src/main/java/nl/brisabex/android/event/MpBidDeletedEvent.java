package nl.brisabex.android.event;

import com.evtetec.android.core.eventbus.MpEvent;

public class MpBidDeletedEvent extends MpEvent {
    private String removedBidId;
    private Long currentMinimumBid;

    public Long getCurrentMinBid() {
        return this.currentMinimumBid;
    }

    public String getRemovedBidId() {
        return this.removedBidId;
    }

    /**
     * Both setters return this for chaining. Each value stays null until set, so getCurrentMinBid
     * may return null.
     */
    public MpBidDeletedEvent setCurrentMinBid(Long currentBidForChaining) {
        this.currentMinimumBid = currentBidForChaining;
        return this;
    }

    public MpBidDeletedEvent setRemovedBidId(String removedBidIdForChaining) {
        this.removedBidId = removedBidIdForChaining;
        return this;
    }
}
