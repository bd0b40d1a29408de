// Stand-in for the AdSense for Shopping native listener (com.google.android.gms.ads.afsn), which no registry
// reached here serves.
package com.google.android.gms.ads.afsn;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
