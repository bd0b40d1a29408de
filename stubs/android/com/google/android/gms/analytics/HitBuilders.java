// Stand-in for Google Analytics v4's hit builders (com.google.android.gms.analytics.HitBuilders), which no registry
// reached here serves: build the same parameter maps (&t, &ec, &ea, &el, &ev, &cdN, &cmN) as the SDK.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Setters each put one "&" key, later calls overwrite, and build returns a copy.
 */
public class HitBuilders {

    public static class HitBuilder<T extends HitBuilder<T>> {
        private final Map<String, String> map = new HashMap<>();

        @SuppressWarnings("unchecked")
        protected T put(String key, String value) {
            map.put(key, value);
            return (T) this;
        }

        public T setCustomDimension(int index, String dimension) {
            return put("&cd" + index, dimension);
        }

        public T setCustomMetric(int index, float metric) {
            return put("&cm" + index, Float.toString(metric));
        }

        /**
         * Keeps the URL whole under &dl; the SDK parses campaign parameters from it.
         */
        public T setCampaignParamsFromUrl(String url) {
            return put("&dl", url);
        }

        public Map<String, String> build() {
            return new HashMap<>(map);
        }
    }

    public static class EventBuilder extends HitBuilder<EventBuilder> {
        public EventBuilder() {
            put("&t", "event");
        }

        public EventBuilder setCategory(String category) {
            return put("&ec", category);
        }

        public EventBuilder setAction(String action) {
            return put("&ea", action);
        }

        public EventBuilder setLabel(String label) {
            return put("&el", label);
        }

        public EventBuilder setValue(long value) {
            return put("&ev", Long.toString(value));
        }
    }

    public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {
        public ScreenViewBuilder() {
            put("&t", "screenview");
        }
    }
}
