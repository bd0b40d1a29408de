// Stand-in for comScore's publisher configuration (com.comscore.PublisherConfiguration), which no registry reached
// here serves: a plain value with its builder.
package com.comscore;

import java.util.HashMap;
import java.util.Map;

public final class PublisherConfiguration {
    private final String publisherId;
    private final Map<String, String> persistentLabels;
    private final Map<String, String> startLabels;

    private PublisherConfiguration(Builder builder) {
        publisherId = builder.publisherId;
        persistentLabels = builder.persistentLabels;
        startLabels = builder.startLabels;
    }

    public static final class Builder {
        private String publisherId;
        private Map<String, String> persistentLabels = new HashMap<>();
        private Map<String, String> startLabels = new HashMap<>();

        public Builder publisherId(String publisherId) {
            this.publisherId = publisherId;
            return this;
        }

        /**
         * The argument is ignored and nothing is stored, while comScore's builder records this
         * setting.
         */
        public Builder httpRedirectCaching(boolean enabled) {
            return this;
        }

        public Builder persistentLabels(Map<String, String> labels) {
            persistentLabels = new HashMap<>(labels);
            return this;
        }

        public Builder startLabels(Map<String, String> labels) {
            startLabels = new HashMap<>(labels);
            return this;
        }

        public PublisherConfiguration build() {
            return new PublisherConfiguration(this);
        }
    }
}
