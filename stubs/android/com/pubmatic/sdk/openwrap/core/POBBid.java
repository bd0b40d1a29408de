// Stand-in for PubMatic's POBBid (com.pubmatic.sdk.openwrap.core), which no registry reached here serves: the
// stand-in never has a bid.
package com.pubmatic.sdk.openwrap.core;

public class POBBid {
    public double getPrice() {
        return 0;
    }
}
