/*
 * Callback interface through which bid views ask their host to email, delete or place bids.
 */
package nl.brisabex.android.activity.vip;

import nl.brisabex.android.datamodel.CapiMpBid;

public interface BidActionListener {
  void emailBidder(CapiMpBid toBidder);
  void deleteBid(CapiMpBid mpBid);
  void placeBid(String amount);
}
