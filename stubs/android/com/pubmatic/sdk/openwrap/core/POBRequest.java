// Stand-in for PubMatic's POBRequest (com.pubmatic.sdk.openwrap.core), which no registry reached here serves:
// keeps its flags.
package com.pubmatic.sdk.openwrap.core;

public class POBRequest {
    private boolean testMode;
    private boolean bidSummary;
    private boolean debugState;

    public void enableTestMode(boolean enabled) {
        testMode = enabled;
    }

    public void enableBidSummary(boolean enabled) {
        bidSummary = enabled;
    }

    public void enableDebugState(boolean enabled) {
        debugState = enabled;
    }

    public boolean isTestModeEnabled() {
        return testMode;
    }
}
