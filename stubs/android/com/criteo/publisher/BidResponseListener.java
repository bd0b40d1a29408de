// Stand-in for Criteo's BidResponseListener (com.criteo.publisher), which no registry reached here serves.
package com.criteo.publisher;

import androidx.annotation.Nullable;

public interface BidResponseListener {
    void onResponse(@Nullable Bid bid);
}
