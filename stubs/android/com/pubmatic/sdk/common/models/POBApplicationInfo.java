// Stand-in for PubMatic's POBApplicationInfo (com.pubmatic.sdk.common.models), which no registry reached here serves.
package com.pubmatic.sdk.common.models;

import androidx.annotation.Nullable;

import java.net.URL;

public class POBApplicationInfo {
    @Nullable
    private URL storeURL;

    public void setStoreURL(@Nullable URL url) {
        this.storeURL = url;
    }

    @Nullable
    public URL getStoreURL() {
        return storeURL;
    }
}
