// Stand-in for Google Play ads' AdRequest (com.google.android.gms.ads), which no registry reached here serves:
// keeps what the builder is given; nothing is sent.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AdRequest {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;
    public static final int ERROR_CODE_APP_ID_MISSING = 8;
    public static final String DEVICE_ID_EMULATOR = "B3EEABB8EE11C2BE770B684D95219ECB";
    public static final int MAX_CONTENT_URL_LENGTH = 512;

    private final Set<String> keywords;
    @Nullable
    private final String contentUrl;
    private final List<String> neighboringContentUrls;
    private final Map<Class<?>, Bundle> networkExtras;
    protected final Bundle customTargeting;

    protected AdRequest(AbstractBuilder<?> builder) {
        this.keywords = new HashSet<>(builder.keywords);
        this.contentUrl = builder.contentUrl;
        this.neighboringContentUrls = new ArrayList<>(builder.neighboringContentUrls);
        this.networkExtras = new HashMap<>(builder.networkExtras);
        this.customTargeting = new Bundle(builder.customTargeting);
    }

    public Set<String> getKeywords() {
        return keywords;
    }

    @Nullable
    public String getContentUrl() {
        return contentUrl;
    }

    public List<String> getNeighboringContentUrls() {
        return neighboringContentUrls;
    }

    @Nullable
    public Bundle getNetworkExtrasBundle(Class<?> adapterClass) {
        return networkExtras.get(adapterClass);
    }

    public Bundle getCustomTargeting() {
        return customTargeting;
    }

    /**
     * Always false, whereas the SDK checks whether this device is registered as a test device.
     */
    public boolean isTestDevice(Context context) {
        return false;
    }

    @SuppressWarnings("unchecked")
    public abstract static class AbstractBuilder<T extends AbstractBuilder<T>> {
        final Set<String> keywords = new HashSet<>();
        @Nullable
        String contentUrl;
        final List<String> neighboringContentUrls = new ArrayList<>();
        final Map<Class<?>, Bundle> networkExtras = new HashMap<>();
        final Bundle customTargeting = new Bundle();

        public T addKeyword(String keyword) {
            keywords.add(keyword);
            return (T) this;
        }

        /**
         * There is no check here, whereas the SDK's builder rejects a null or empty URL and one
         * longer than MAX_CONTENT_URL_LENGTH.
         */
        public T setContentUrl(String url) {
            contentUrl = url;
            return (T) this;
        }

        public T setNeighboringContentUrls(@Nullable List<String> urls) {
            neighboringContentUrls.clear();
            if (urls != null) neighboringContentUrls.addAll(urls);
            return (T) this;
        }

        public T addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            networkExtras.put(adapterClass, extras);
            return (T) this;
        }

        /**
         * This and setRequestAgent drop their argument, whereas the SDK applies both to the
         * request.
         */
        public T setHttpTimeoutMillis(int millis) {
            return (T) this;
        }

        public T setRequestAgent(String requestAgent) {
            return (T) this;
        }

        public T addCustomTargeting(String key, String value) {
            customTargeting.putString(key, value);
            return (T) this;
        }

        public T addCustomTargeting(String key, List<String> values) {
            if (values != null) customTargeting.putString(key, String.join(",", values));
            return (T) this;
        }
    }

    public static class Builder extends AbstractBuilder<Builder> {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
