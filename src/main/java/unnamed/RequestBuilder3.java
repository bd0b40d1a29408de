/*
 * Fluent builder that collects request parameters, options, load config, native options, an ad
 * listener and a callback, then hands itself to a BuiltRequest.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_common.zzln;

public final class RequestBuilder3 {
    private RequestParams requestParams;
    private zzln options;
    private LoadConfig loadConfig;
    private NativeOptions nativeOptions;
    private AdListenerHolder adListener;
    private BuilderCallback callback;

    /**
     * Static accessors let code in the same package read each collected value from a builder;
     * fields never set read as null.
     */
    static AdListenerHolder getAdListener(RequestBuilder3 builder) {
        return builder.adListener;
    }

    static NativeOptions getNativeOptions(RequestBuilder3 builder) {
        return builder.nativeOptions;
    }

    static BuilderCallback getCallback(RequestBuilder3 builder) {
        return builder.callback;
    }

    static zzln getOptions(RequestBuilder3 builder) {
        return builder.options;
    }

    static LoadConfig getLoadConfig(RequestBuilder3 builder) {
        return builder.loadConfig;
    }

    static RequestParams getRequestParams(RequestBuilder3 builder) {
        return builder.requestParams;
    }

    /**
     * Each setter overwrites the previous value and returns this builder, so calls can be chained
     * in any order.
     */
    public final RequestBuilder3 setAdListener(AdListenerHolder adListener) {
        this.adListener = adListener;
        return this;
    }

    public final RequestBuilder3 setOptions(zzln options) {
        this.options = options;
        return this;
    }

    public final RequestBuilder3 setNativeOptions(NativeOptions nativeOptions) {
        this.nativeOptions = nativeOptions;
        return this;
    }

    public final RequestBuilder3 setCallback(BuilderCallback callback) {
        this.callback = callback;
        return this;
    }

    public final RequestBuilder3 setLoadConfig(LoadConfig loadConfig) {
        this.loadConfig = loadConfig;
        return this;
    }

    public final RequestBuilder3 setRequestParams(RequestParams requestParams) {
        this.requestParams = requestParams;
        return this;
    }

    public final BuiltRequest build() {
        // The new request receives this builder itself along with a null second argument.
        return new BuiltRequest(this, null);
    }
}
