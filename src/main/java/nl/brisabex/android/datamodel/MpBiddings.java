/*
 * Holds a list of CapiMpBid bids and a maximum bid, starting as an empty list and 0; the setters
 * replace both references, including with null.
 */
package nl.brisabex.android.datamodel;

import java.util.ArrayList;
import java.util.List;

public class MpBiddings {

    private List<CapiMpBid> bids;
    private Double maxBid;
    
    public MpBiddings() {
        bids = new ArrayList<CapiMpBid>();
        maxBid = 0D;
    }
    
    public void setBids(List<CapiMpBid> bids) {
        this.bids = bids;
    }
    
    public List<CapiMpBid> getBids() {
        return bids;
    }
    
    public void setMaxBid(Double maxBid) {
        this.maxBid = maxBid;
    }
    
    public Double getMaxBid() {
        return maxBid;
    }
}
