package nl.brisabex.android.capi.json;

import java.util.List;

import nl.brisabex.android.datamodel.CapiMpBid;

/**
 * A JsonBidWrapper with the CAPI response
 */
public class JsonBidWrapper{
    public List<CapiMpBid> bids;
    /**
     * Boxed Long, so it stays null when the response omits it.
     */
    public Long currentMinimumBid;
}
