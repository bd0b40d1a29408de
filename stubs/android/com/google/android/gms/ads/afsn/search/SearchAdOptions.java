// Stand-in for the AdSense for Shopping native ad options (com.google.android.gms.ads.afsn.search), which no
// registry reached here serves: keeps the options it is given.
package com.google.android.gms.ads.afsn.search;

import androidx.annotation.Nullable;

public final class SearchAdOptions {
    private final boolean adtest;
    private final int adType;
    private final boolean prefetch;
    @Nullable
    private final String channel;
    private final int numAdsRequested;

    private SearchAdOptions(Builder builder) {
        this.adtest = builder.adtest;
        this.adType = builder.adType;
        this.prefetch = builder.prefetch;
        this.channel = builder.channel;
        this.numAdsRequested = builder.numAdsRequested;
    }

    public boolean getAdtest() {
        return adtest;
    }

    public int getAdType() {
        return adType;
    }

    public boolean getPrefetch() {
        return prefetch;
    }

    @Nullable
    public String getChannel() {
        return channel;
    }

    public int getNumAdsRequested() {
        return numAdsRequested;
    }

    public static final class Builder {
        private boolean adtest;
        private int adType;
        private boolean prefetch;
        @Nullable
        private String channel;
        private int numAdsRequested = 1;

        public Builder setAdtest(boolean adtest) {
            this.adtest = adtest;
            return this;
        }

        public Builder setAdType(int adType) {
            this.adType = adType;
            return this;
        }

        public Builder setPrefetch(boolean prefetch) {
            this.prefetch = prefetch;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setNumAdsRequested(int number) {
            this.numAdsRequested = number;
            return this;
        }

        public SearchAdOptions build() {
            return new SearchAdOptions(this);
        }
    }
}
