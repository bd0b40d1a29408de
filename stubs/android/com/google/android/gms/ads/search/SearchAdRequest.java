// Stand-in for Google Play ads' SearchAdRequest (AdSense for search, com.google.android.gms.ads.search), which no
// registry reached here serves: keeps the query; nothing is sent.
package com.google.android.gms.ads.search;

import androidx.annotation.Nullable;

public final class SearchAdRequest {
    @Nullable
    private final String query;

    private SearchAdRequest(Builder builder) {
        this.query = builder.query;
    }

    @Nullable
    public String getQuery() {
        return query;
    }

    public static final class Builder {
        @Nullable
        private String query;

        public Builder setQuery(String query) {
            this.query = query;
            return this;
        }

        public SearchAdRequest build() {
            return new SearchAdRequest(this);
        }
    }
}
