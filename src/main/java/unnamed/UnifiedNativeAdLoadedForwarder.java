/*
 * Receives a loaded remote native ad, wraps it in a UnifiedNativeAdWrapper and passes it to the
 * listener given at construction.
 */
package unnamed;

public final class UnifiedNativeAdLoadedForwarder extends NativeAdLoadedListenerStub {
    private final com.google.android.gms.ads.formats.b.a listener;

    public UnifiedNativeAdLoadedForwarder(com.google.android.gms.ads.formats.b.a listener) {
        this.listener = listener;
    }

    @Override
    public final void onNativeAdLoaded(RemoteNativeAd remoteNativeAd) {
        this.listener.onUnifiedNativeAdLoaded(new UnifiedNativeAdWrapper(remoteNativeAd));
    }
}
