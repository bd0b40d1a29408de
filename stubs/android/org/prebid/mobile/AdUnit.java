// Stand-in for Prebid Mobile's AdUnit (org.prebid.mobile), which no registry reached here serves: a demand fetch
// asks no server and answers NO_BIDS on the main thread, leaving the ad request as it was.
package org.prebid.mobile;

import android.os.Handler;
import android.os.Looper;

public abstract class AdUnit {
    private final String configId;
    private int autoRefreshMillis;

    protected AdUnit(String configId) {
        this.configId = configId;
    }

    public String getConfigId() {
        return configId;
    }

    public void fetchDemand(Object adObject, OnCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(ResultCode.NO_BIDS));
    }

    public void setAutoRefreshInterval(int seconds) {
        autoRefreshMillis = seconds * 1000;
    }

    public void stopAutoRefresh() {
        autoRefreshMillis = 0;
    }

    public void destroy() {
        stopAutoRefresh();
    }
}
