// Stand-in for Google Play ads' AdManagerAdRequest (com.google.android.gms.ads.admanager), which no registry
// reached here serves: keeps the targeting it is given; nothing is sent.
package com.google.android.gms.ads.admanager;

import android.location.Location;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdRequest;

public final class AdManagerAdRequest extends AdRequest {
    @Nullable
    private final String publisherProvidedId;
    @Nullable
    private final Location location;

    private AdManagerAdRequest(Builder builder) {
        super(builder);
        this.publisherProvidedId = builder.publisherProvidedId;
        this.location = builder.location;
    }

    @Nullable
    public String getPublisherProvidedId() {
        return publisherProvidedId;
    }

    @Nullable
    public Location getLocation() {
        return location;
    }

    public static final class Builder extends AdRequest.AbstractBuilder<Builder> {
        @Nullable
        private String publisherProvidedId;
        @Nullable
        private Location location;

        public Builder setPublisherProvidedId(String id) {
            publisherProvidedId = id;
            return this;
        }

        public Builder setLocation(Location location) {
            this.location = location;
            return this;
        }

        /**
         * The category is dropped, whereas the SDK adds it to the request's exclusions.
         */
        public Builder addCategoryExclusion(String category) {
            return this;
        }

        public AdManagerAdRequest build() {
            return new AdManagerAdRequest(this);
        }
    }
}
