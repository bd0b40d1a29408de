// Stand-in for Google Play ads' AdapterStatus (com.google.android.gms.ads.initialization), which no registry
// reached here serves.
package com.google.android.gms.ads.initialization;

public interface AdapterStatus {
    enum State {
        NOT_READY,
        READY
    }

    State getInitializationState();

    String getDescription();

    int getLatency();
}
